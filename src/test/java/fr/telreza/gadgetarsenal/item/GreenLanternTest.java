/*
 * Exercises the green lantern on a fresh server per test, loading the mod once beforehand and
 * stopping each server afterwards. Using the lantern should lay a three-by-three platform of
 * lantern constructs ahead of and below the player, in the dye colour nearest the stack's colour.
 * Like-coloured neighbours link, and the platform is removed after its lifetime. The tests also
 * cover a blocked use, recolouring by sneaking with a dye in the off hand, and Will Bridge
 * building ahead of a walking player. The helpers place the player, build the expected square and
 * scan a fixed box for constructs.
 */
package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.lastMessageKey;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import fr.telreza.gadgetarsenal.block.LanternConstructBlock;
import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GreenLanternTest {
	private MinecraftServer server;
	private class_3218 world;

	@BeforeAll
	static void loadMod() {
		// Runs once before any server is created, so every test sees the mod's items and blocks
		// registered.
		GameLoader.start();
	}

	@BeforeEach
	void startServer() {
		// A new server per test keeps blocks placed by one test out of the next.
		this.server = new MinecraftServer();
		this.world = this.server.getOverworld();
	}

	@AfterEach
	void stopServer() {
		this.server.stop();
	}

	@Test
	void aLanternPlacesANineBlockPlatformOfItsNearestDyeThatLinksAndVanishesAfterItsLifetime() {
		// One step off blue's colour still reads as blue. A red construct already stands east of the platform.
		class_3222 player = this.holder(dyed(class_1767.BLUE.method_7790() + 0x010101), -45.0F, 30.0F);
		// This sits at x 5, right beside the platform's east edge at x 4, so a linking rule that
		// ignored colour would show up here.
		class_2680 red = ModBlocks.LANTERN_CONSTRUCT.method_9564().method_11657(LanternConstructBlock.COLOR, class_1767.RED);
		this.world.method_8652(new class_2338(5, -1, 3), red, 3);

		player.useItem(class_1268.field_5808);
		// Looking half way between +x and +z, the centre is 4 blocks ahead: floor(0.5 + 4 * sin 45°) = 3, one below the feet.
		Set<class_2338> platform = this.constructs();
		// Only the lantern's nine blocks are compared below; the pre-placed red construct is taken
		// out first.
		platform.remove(new class_2338(5, -1, 3));
		// The square centred on (3, -1, 3) spans x 2 to 4 and z 2 to 4.
		assertEquals(this.square(3, -1, 3), platform);
		for (class_2338 pos : platform) {
			class_2680 state = this.world.method_8320(pos);
			assertEquals(class_1767.BLUE, state.method_11654(LanternConstructBlock.COLOR));
			// A side flag is expected to be set exactly when the neighbour on that side is part of
			// the platform: all four at the centre, two at a corner, three along an edge.
			assertEquals(platform.contains(pos.method_10095()), state.method_11654(LanternConstructBlock.NORTH), pos + " north");
			assertEquals(platform.contains(pos.method_10078()), state.method_11654(LanternConstructBlock.EAST), pos + " east");
			assertEquals(platform.contains(pos.method_10072()), state.method_11654(LanternConstructBlock.SOUTH), pos + " south");
			assertEquals(platform.contains(pos.method_10067()), state.method_11654(LanternConstructBlock.WEST), pos + " west");
		}
		// The west neighbour of the red block is the blue block at (4, -1, 3), yet the red block's
		// west flag stays off.
		assertFalse(this.world.method_8320(new class_2338(5, -1, 3)).method_11654(LanternConstructBlock.WEST), "other colours never link");
		assertFalse(this.world.breakBlockByPlayer(player, new class_2338(3, -1, 3)));

		// Turned around during the cooldown, a second use places nothing.
		player.method_5808(0.5, 0.0, 0.5, 135.0F, 30.0F);
		player.useItem(class_1268.field_5808);
		// Ten is the nine platform blocks plus the red one, so the second use added nothing.
		assertEquals(10, this.constructs().size());

		// All ten remain one tick before the lifetime ends. The last tick removes just the nine
		// placed by the lantern, leaving the red one that was set directly.
		tick(this.server, GreenLanternItem.PLATFORM_LIFETIME_TICKS - 1);
		assertEquals(10, this.constructs().size());
		tick(this.server, 1);
		assertEquals(Set.of(new class_2338(5, -1, 3)), this.constructs());
	}

	@Test
	void aUseWithEverySpotTakenFailsWithAMessageAndNoCooldown() {
		class_3222 player = this.holder(new class_1799(ModItems.GREEN_LANTERN), 0.0F, 0.0F);
		// Facing +z with yaw 0, the centre is 4 blocks ahead, so this stone fills every cell from
		// x -1 to 1 and z 3 to 5.
		for (class_2338 pos : this.square(0, -1, 4)) {
			this.world.method_8652(pos, class_2246.STONE.method_9564(), 3);
		}
		player.useItem(class_1268.field_5808);
		assertTrue(this.constructs().isEmpty());
		assertEquals("item.gadgetarsenal.green_lantern.no_space", lastMessageKey(player));
		// A failed use sets no cooldown, so the player can retry at once.
		assertFalse(player.method_7357().method_7904(ModItems.GREEN_LANTERN));
	}

	@Test
	void sneakingWithADyeInTheOtherHandRecoloursTheLanternUsingTheDyeOutsideCreative() {
		class_3222 player = this.holder(new class_1799(ModItems.GREEN_LANTERN), 0.0F, 0.0F);
		player.method_6122(class_1268.field_5810, new class_1799(class_1802.RED_DYE, 2));
		player.setSneaking(true);
		player.useItem(class_1268.field_5808);
		assertEquals(class_1767.RED.method_7790(), player.method_6047().method_57824(class_9334.field_49644).rgb());
		// Of the two red dyes, one is spent on the recolour.
		assertEquals(1, player.method_6079().method_7947());
		assertTrue(this.constructs().isEmpty());

		player.setCreative(true);
		player.useItem(class_1268.field_5808);
		// In creative the second recolour leaves the dye count at 1.
		assertEquals(1, player.method_6079().method_7947());
	}

	@Test
	void walkingOnAConstructWithAWillBridgeLanternBuildsAPlatformAheadAndWithoutItNone() {
		// Walking toward +x along a row of constructs.
		class_3222 player = this.holder(new class_1799(ModItems.GREEN_LANTERN), -90.0F, 0.0F);
		for (int x = -2; x <= 2; x++) {
			this.world.method_8652(new class_2338(x, -1, 0), ModBlocks.LANTERN_CONSTRUCT.method_9564(), 3);
		}
		player.forwardSpeed = 1.0F;
		// Without the enchanted lantern, three ticks of walking on constructs add none.
		tick(this.server, 3);
		assertEquals(5, this.constructs().size());

		player.method_6122(class_1268.field_5810, enchanted(ModItems.GREEN_LANTERN, HookEnchantments.WILL_BRIDGE, 1));
		tick(this.server, 1);
		// Centred 3.8 blocks ahead of where the player now stands, level with the construct underfoot.
		Set<class_2338> expected = this.square((int) Math.floor(player.method_23317() + 3.8), -1, 0);
		assertTrue(this.constructs().containsAll(expected), () -> "constructs " + this.constructs());
	}

	@Test
	void theClientTintsTheConstructWithItsColourAndTheLanternLayerWithItsOpaqueRgb() {
		class_2680 red = ModBlocks.LANTERN_CONSTRUCT.method_9564().method_11657(LanternConstructBlock.COLOR, class_1767.RED);
		// With a null world and position, tint index 0 is expected to give red's colour value.
		assertEquals(class_1767.RED.method_7787(), class_310.method_1551().method_1505().method_1697(red, null, null, 0));
		// Layer 1 gets the stack's dyed rgb with full alpha added: 0x3355AA becomes 0xFF3355AA.
		assertEquals(0xFF3355AA, ColorProviderRegistry.ITEM.get(ModItems.GREEN_LANTERN).getColor(dyed(0x3355AA), 1));
	}

	// ---- helpers ----

	private static class_1799 dyed(int rgb) {
		class_1799 stack = new class_1799(ModItems.GREEN_LANTERN);
		stack.method_57379(class_9334.field_49644, new class_9282(rgb, false));
		return stack;
	}

	// A player at the origin on a stone block, holding the stack, looking along yaw and pitch.
	private class_3222 holder(class_1799 stack, float yaw, float pitch) {
		// The stone under the origin gives the player something to stand on at y 0.
		this.world.method_8652(new class_2338(0, -1, 0), class_2246.STONE.method_9564(), 3);
		class_3222 player = this.server.createPlayer("Lantern");
		player.method_5808(0.5, 0.0, 0.5, yaw, pitch);
		player.method_6122(class_1268.field_5808, stack);
		return player;
	}

	private Set<class_2338> square(int x, int y, int z) {
		Set<class_2338> square = new HashSet<>();
		// Each position is copied to an immutable one because the iteration reuses a single
		// mutable position.
		class_2338.method_10094(x - 1, y, z - 1, x + 1, y, z + 1).forEach(pos -> square.add(pos.method_10062()));
		return square;
	}

	private Set<class_2338> constructs() {
		Set<class_2338> found = new HashSet<>();
		// Only constructs from -10 to 10 on x and z and from -3 to 2 on y are found; anything
		// outside this box is missed.
		for (class_2338 pos : class_2338.method_10094(-10, -3, -10, 10, 2, 10)) {
			if (this.world.method_8320(pos).method_27852(ModBlocks.LANTERN_CONSTRUCT)) {
				found.add(pos.method_10062());
			}
		}
		return found;
	}
}
