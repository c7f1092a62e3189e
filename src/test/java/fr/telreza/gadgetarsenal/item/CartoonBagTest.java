/*
 * Tests the cartoon bag's random effects by seeding the world's random just before each use, which
 * fixes the wheel's shuffle, and by reading the drawn effect from the last message key the player
 * received. Each test instance creates its own server and world and stops them after the test.
 * arena lays a dirt floor at y -1 and adds a player "p" holding the bag, and zombieAt spawns
 * zombies on that floor. Targeted effects need a zombie on the player's line of sight along +Z;
 * with none in view, or when looking down, the untargeted effects come up. Tests that need two
 * setups either make their own server or disconnect the player before calling arena again.
 */
package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.lastMessageKey;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.enchantment.CartoonBagEnchantments;
import fr.telreza.gadgetarsenal.entity.CartoonExplosiveEntity;
import fr.telreza.gadgetarsenal.entity.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.class_4466;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CartoonBagTest {
	/**
	 * Prefix of the announcement keys; use strips it, so a key ending in "anvil" comes back as
	 * "anvil".
	 */
	private static final String EFFECT = "item.gadgetarsenal.cartoon_bag.effect.";
	// Seeds of the world's random whose shuffle puts the named effect first on a fresh wheel.
	private static final long TARGETED_ANVIL = 11, TARGETED_CACTUS = 12, TARGETED_PIE = 1, TARGETED_BEES = 10, UNTARGETED_BOMB = 3, UNTARGETED_DYNAMITE = 1;

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own server.
	 */
	private final MinecraftServer server = new MinecraftServer();
	private final class_3218 world = server.getOverworld();

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	@Test
	void theAnvilFallsOnTheLookedAtMobAfterFiftyTicksHurtsAndFlattensIt() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		// Five blocks ahead, on the line the player looks along.
		class_1642 zombie = zombieAt(5.5);
		assertEquals("anvil", use(player, TARGETED_ANVIL));
		class_1531 anvil = visualWearing(ModItems.CARTOON_ANVIL_CORE);
		// For 50 ticks the zombie keeps 20 health. On tick 51 the hit takes 12, one tick later the
		// pose becomes field_18079, and within 4 more ticks the anvil is removed.
		tick(server, 50);
		assertEquals(20.0F, zombie.method_6032());
		tick(server, 1);
		assertEquals(8.0F, zombie.method_6032());
		tick(server, 1);
		assertEquals(class_4050.field_18079, zombie.method_18376());
		tick(server, 4);
		assertTrue(anvil.method_31481());
	}

	@Test
	void theCactusAppearsUnderTheMobPopsItUpAndIsGone32TicksLater() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		class_1642 zombie = zombieAt(5.5);
		assertEquals("cactus", use(player, TARGETED_CACTUS));
		// Block position of the zombie's feet, read before the pop moves it.
		class_2338 feet = zombie.method_24515();
		assertEquals(ModBlocks.TEMPORARY_CACTUS, world.method_8320(feet).method_26204());
		// The 5 damage, from 20 down to 15, is applied within the use itself.
		assertEquals(15.0F, zombie.method_6032());
		tick(server, 1);
		assertTrue(zombie.method_23318() > 0.5);
		// The cactus is still there 31 ticks after the use and is gone on tick 32.
		tick(server, 30);
		assertEquals(ModBlocks.TEMPORARY_CACTUS, world.method_8320(feet).method_26204());
		tick(server, 1);
		assertTrue(world.method_8320(feet).method_26215());
	}

	@Test
	void aCactusWithNoRoomAtTheFeetFailsWithoutCooldownAndTheNextUseDrawsOn() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		class_1642 zombie = zombieAt(5.5);
		// Dirt in the feet block leaves the cactus no room.
		world.method_8652(zombie.method_24515(), class_2246.DIRT.method_9564(), 3);
		// A failed draw sends no message, so use returns null. Seeding with the same value again
		// then gives another effect, so the wheel moved past cactus instead of reshuffling.
		assertNull(use(player, TARGETED_CACTUS));
		String next = use(player, TARGETED_CACTUS);
		assertTrue(next != null && !next.equals("cactus"));
	}

	@Test
	void thePieBlindsSlowsAndHurtsTheMobItHits() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		class_1642 zombie = zombieAt(5.5);
		assertEquals("pie", use(player, TARGETED_PIE));
		// Ten ticks let the pie reach the zombie 5 blocks away. It then has 17 of 20 health, has
		// field_5919, and has field_5909 at amplifier 1.
		tick(server, 10);
		assertEquals(17.0F, zombie.method_6032());
		assertTrue(zombie.hasStatusEffect(class_1294.field_5919));
		assertEquals(1, zombie.getStatusEffect(class_1294.field_5909).getAmplifier());
	}

	@Test
	void angryCartoonBeesStingTheMobAndLeaveOnceItIsDead() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		class_1642 zombie = zombieAt(5.5);
		assertEquals("bees", use(player, TARGETED_BEES));
		// Only entities of the CARTOON_BEE type are counted, not every entity of that class.
		List<class_4466> bees = world.method_8390(class_4466.class, around(), bee -> bee.method_5864() == ModEntities.CARTOON_BEE);
		assertEquals(4, bees.size());
		assertEquals(10.0F, bees.getFirst().method_6063());
		assertEquals(5.0, bees.getFirst().getAttributeValue(class_5134.field_23721));
		// Up to 200 ticks for the bees to kill the zombie; the loop stops as soon as it dies.
		for (int i = 0; i < 200 && zombie.method_5805(); i++) {
			tick(server, 1);
		}
		assertFalse(zombie.method_5805());
		// One tick after the death, no entity of that class of any type is left in the box.
		tick(server, 1);
		assertTrue(world.method_8390(class_4466.class, around(), bee -> true).isEmpty());
	}

	@Test
	void theBombGoesOffAtTheEndOfItsFuseAndBreaksBlocksOnlyWithDemolition() {
		// Each pass makes its own local server, shadowing the field, and stops it at the end; the
		// field's server is still stopped after the test.
		for (boolean demolition : new boolean[] {false, true}) {
			MinecraftServer server = new MinecraftServer();
			class_3218 world = server.getOverworld();
			class_1799 bag = demolition ? enchanted(ModItems.CARTOON_BAG, CartoonBagEnchantments.CARTOON_DEMOLITION, 1) : new class_1799(ModItems.CARTOON_BAG);
			class_3222 player = arena(server, bag);
			player.setCreative(true);
			// Looking down at the floor: no mob is looked at, and the bomb lands at the feet.
			player.setPitch(90.0F);
			// Two blocks to the side of the player, within reach of the blast, as the health check
			// below requires.
			class_1642 zombie = zombieAt(world, 2.5, 0.5);
			assertEquals("bomb", use(player, UNTARGETED_BOMB));
			// The player steps aside so the bomb bouncing up and down stays clear of them.
			player.method_5814(-3.5, 0, 0.5);
			CartoonExplosiveEntity bomb = world.method_8390(CartoonExplosiveEntity.class, around(), e -> true).getFirst();
			// After 49 ticks the bomb is still there and the zombie unhurt; the 50th tick sets it
			// off.
			tick(server, 49);
			assertFalse(bomb.method_31481());
			assertEquals(20.0F, zombie.method_6032());
			server.tick();
			assertTrue(bomb.method_31481());
			assertTrue(zombie.method_6032() < 20.0F);
			// The floor block under the player's start turns to air only with demolition and stays
			// dirt without it.
			assertEquals(demolition, world.method_8320(new class_2338(0, -1, 0)).method_26215());
			server.stop();
		}
	}

	@Test
	void lookingAtNothingDrawsOnlyBombDynamiteAndPieNeverTheSameTwiceInARow() {
		// Rapid rummage cuts the cooldown to 40 ticks, so waiting 40 ticks between uses lets each
		// use draw.
		class_3222 player = arena(enchanted(ModItems.CARTOON_BAG, CartoonBagEnchantments.RAPID_RUMMAGE, 1));
		player.setCreative(true);
		List<String> drawn = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			// Seeds 0 to 5 with no zombie in view; the six draws must be two each of bomb,
			// dynamite and pie.
			drawn.add(use(player, i));
			tick(server, 40);
		}
		for (String effect : List.of("bomb", "dynamite", "pie")) {
			assertEquals(2, drawn.stream().filter(effect::equals).count(), drawn.toString());
		}
		// Each draw must differ from the one before it.
		for (int i = 1; i < drawn.size(); i++) {
			assertNotEquals(drawn.get(i - 1), drawn.get(i), drawn.toString());
		}
	}

	@Test
	void theCooldownBlocksUsesUntilItRunsOutAndRapidRummageShortensIt() {
		for (boolean rapid : new boolean[] {false, true}) {
			// Cooldown in ticks without rapid rummage and with it.
			int cooldown = rapid ? 40 : 100;
			class_3222 player = arena(rapid ? enchanted(ModItems.CARTOON_BAG, CartoonBagEnchantments.RAPID_RUMMAGE, 1) : new class_1799(ModItems.CARTOON_BAG));
			player.setCreative(true);
			assertTrue(use(player, 0) != null);
			// A use during the cooldown announces nothing.
			assertNull(use(player, 0));
			// One tick short of the cooldown still blocks, and the final tick frees the bag.
			tick(server, cooldown - 1);
			assertNull(use(player, 0));
			tick(server, 1);
			assertTrue(use(player, 0) != null);
			// Disconnecting before the next pass lets arena add a new player under the same name
			// in the same server.
			server.method_3760().disconnectPlayer(player);
		}
	}

	@Test
	void theWheelIsKeptWhileConnectedAndDroppedOnDisconnect() {
		class_3222 player = arena(new class_1799(ModItems.CARTOON_BAG));
		player.setCreative(true);
		// The first draw of a new wheel with this seed.
		String first = use(player, UNTARGETED_DYNAMITE);
		tick(server, 100);
		// The same seed does not reshuffle a wheel that still holds draws.
		assertNotEquals(first, use(player, UNTARGETED_DYNAMITE));
		server.method_3760().disconnectPlayer(player);
		class_3222 rejoined = arena(new class_1799(ModItems.CARTOON_BAG));
		// After the disconnect the rejoined player's wheel is built anew, so the same seed gives
		// the first draw again.
		assertEquals(first, use(rejoined, UNTARGETED_DYNAMITE));
	}

	// A dirt floor under y = 0 and player "p" in its middle, looking along +Z with the bag in hand.
	private class_3222 arena(class_1799 bag) {
		return arena(server, bag);
	}

	/**
	 * The floor spans x -8 to 8 and z -8 to 24 at y -1, 17 by 33 blocks.
	 */
	private static class_3222 arena(MinecraftServer server, class_1799 bag) {
		fill(server.getOverworld(), class_2246.DIRT, -8, -1, -8, 8, -1, 24);
		class_3222 player = server.createPlayer("p");
		player.method_5808(0.5, 0, 0.5, 0, 0);
		player.method_5673(class_1304.field_6173, bag);
		return player;
	}

	private class_1642 zombieAt(double z) {
		return zombieAt(world, 0.5, z);
	}

	private static class_1642 zombieAt(class_3218 world, double x, double z) {
		class_1642 zombie = class_1299.ZOMBIE.create(world);
		zombie.method_5808(x, 0, z, 180, 0);
		world.method_8649(zombie);
		return zombie;
	}

	// Seeds the world's random, right-clicks with the bag and returns the effect it announced (null: none).
	private static String use(class_3222 player, long seed) {
		// Seeding right before the use fixes the shuffle; comparing the message count before and
		// after shows whether the use announced anything.
		player.method_37908().method_8409().method_43052(seed);
		int before = player.getMessages().size();
		player.useItem(class_1268.field_5808);
		if (player.getMessages().size() == before) {
			return null;
		}
		// The part of the key after EFFECT is the effect's name.
		return lastMessageKey(player).substring(EFFECT.length());
	}

	private class_1531 visualWearing(Object item) {
		// The entity whose field_6169 slot holds the item; getFirst throws if none is found.
		return world.method_8390(class_1531.class, around(), stand -> stand.method_6118(class_1304.field_6169).method_7909() == item).getFirst();
	}

	private static class_238 around() {
		// A 64-block cube centred on the origin, wide enough for every entity these tests spawn.
		return new class_238(-32, -32, -32, 32, 32, 32);
	}
}
