/*
 * Drives the chopper hook through one scenario per test. world lays a dirt floor and places a
 * player at (0.5, 1, 0.5) facing +Z and holding the stack; each test then uses or attacks with the
 * hook, ticks the server and reads back mobs, blocks, chain entities and the hook's cooldown. The
 * server field is shared: world stops any earlier server before making a new one, and stop closes
 * the last one after each test, so a test may call world twice. chains looks for HookChainEntity
 * instances in a fixed box and treats their presence as a shot or pull still in progress.
 */
package fr.telreza.gadgetarsenal.hook;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.config.GadgetConfig;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.item.HookTier;
import fr.telreza.gadgetarsenal.item.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChopperHookTest {
	/**
	 * Set by world and stopped after each test, so every test must call world before it touches
	 * the server.
	 */
	private MinecraftServer server;
	private class_3218 world;
	private class_3222 player;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	@Test
	void aHookedMobIsPulledToThePlayerAndTheHookCoolsDown() {
		class_1799 hook = new class_1799(ModItems.IRON_CHOPPER_HOOK);
		world(hook);
		// The zombie stands ten blocks straight ahead on the player's line of sight, turned to
		// face back toward the player.
		class_1642 zombie = class_1299.ZOMBIE.create(world);
		zombie.method_5808(0.5, 1.0, 10.5, 180.0F, 0.0F);
		world.method_8649(zombie);

		// The first use returns CONSUME, sets method_7919 on the stack to 1, starts the cooldown
		// and spawns exactly one chain.
		assertEquals(class_1269.CONSUME, player.useItem(class_1268.field_5808));
		assertEquals(1, hook.method_7919());
		assertTrue(player.method_7357().method_7904(ModItems.IRON_CHOPPER_HOOK));
		assertEquals(1, chains().size());
		// While the hook cools down a second use does nothing.
		assertEquals(class_1269.field_5811, player.useItem(class_1268.field_5808));
		assertEquals(1, hook.method_7919());

		// Distance value taken before the pull; the check below needs it to fall under a quarter
		// of this.
		double start = zombie.method_5858(player);
		int ticks = 0;
		// Ticks until the chain is gone, capped at 40 so that a chain which never goes away fails
		// the next check instead of looping forever.
		while (!chains().isEmpty() && ticks++ < 40) {
			server.tick();
		}
		// The shot flies, the pull lasts at most the tier's pull ticks, then the chain goes away.
		assertTrue(ticks <= 12 + HookTier.IRON.pullDurationTicks(GadgetConfig.get()), "ticks " + ticks);
		assertTrue(zombie.method_5858(player) < start / 4, "zombie at " + zombie.method_19538());
		// The cooldown counts from the use, and ticks of it have already run. After cooldown -
		// ticks - 1 more ticks the hook must still be cooling, and one tick later it must be free.
		int cooldown = HookTier.IRON.cooldownTicks(GadgetConfig.get());
		tick(server, cooldown - ticks - 1);
		assertTrue(player.method_7357().method_7904(ModItems.IRON_CHOPPER_HOOK));
		tick(server, 1);
		assertFalse(player.method_7357().method_7904(ModItems.IRON_CHOPPER_HOOK));
	}

	@Test
	void aWallBeforeTheMobTakesTheShotAsAMiss() {
		world(new class_1799(ModItems.IRON_CHOPPER_HOOK));
		// Dirt at z 5, two blocks up, lies on the line from the player's eyes to the zombie at z
		// 10.5.
		world.method_8652(new class_2338(0, 2, 5), class_2246.DIRT.method_9564(), 3);
		class_1642 zombie = class_1299.ZOMBIE.create(world);
		zombie.method_5808(0.5, 1.0, 10.5, 180.0F, 0.0F);
		world.method_8649(zombie);
		player.useItem(class_1268.field_5808);
		tick(server, 20);
		// A miss leaves the zombie's z where it was, leaves 0 on the stack's method_7919 and
		// leaves no chain after 20 ticks.
		assertEquals(10.5, zombie.method_23321(), 1.0E-6);
		assertEquals(0, player.method_6047().method_7919());
		assertTrue(chains().isEmpty());
	}

	@Test
	void oreRetrievalBringsTheOreToThePlayerAndWithoutItTheShotMisses() {
		// An ore block six blocks ahead at eye height, placed at the same spot for both shots.
		class_2338 orePos = new class_2338(0, 2, 6);
		class_1799 plain = new class_1799(ModItems.IRON_CHOPPER_HOOK);
		world(plain);
		world.method_8652(orePos, class_2246.COAL_ORE.method_9564(), 3);
		player.useItem(class_1268.field_5808);
		tick(server, 20);
		assertSame(class_2246.COAL_ORE, world.method_8320(orePos).method_26204());
		assertEquals(0, plain.method_7919());
		// Without the enchantment the ore stays in place and the inventory holds none of it.
		assertEquals(0, count(class_2246.COAL_ORE.method_8389()));

		// world stops the first server, so the second shot starts from a new world and a new
		// player.
		world(enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.ORE_RETRIEVAL, 1));
		world.method_8652(orePos, class_2246.COAL_ORE.method_9564(), 3);
		player.useItem(class_1268.field_5808);
		tick(server, 20);
		assertTrue(world.method_8320(orePos).method_26215());
		assertEquals(1, count(class_2246.COAL_ORE.method_8389()));
		assertEquals(1, player.method_6047().method_7919());
		assertTrue(chains().isEmpty());
	}

	@Test
	void anArachnidSwingAnchorsOnTheCeilingThrowsThePlayerAlongTheRopeAndASecondUseReleasesIt() {
		world(enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.ARACHNID_SWING, 1));
		// A dirt ceiling at y 9 over the line x 0, z 0 to 15 gives the swing a surface to anchor
		// on.
		fill(world, class_2246.DIRT, 0, 9, 0, 0, 9, 15);
		player.setPitch(-45.0F);
		assertEquals(class_1269.CONSUME, player.useItem(class_1268.field_5808));
		tick(server, 4);
		// Looking up at 45 degrees from eyes at y 2.62, the ray meets the ceiling's underside 6.38 blocks ahead.
		assertEquals(1, chains().size());
		// The expected end is (0.5, 9.0, 6.88): the gap from eye height 2.62 up to 9 is 6.38, and
		// at 45 degrees the ray advances as far as it rises, so z is 0.5 + 6.38.
		assertTrue(chains().get(0).getEndPosition(1.0F).method_1022(new class_243(0.5, 9.0, 6.88)) < 1.0E-6);
		// Attaching clears the cooldown and throws the player off the ground toward the anchor.
		assertFalse(player.method_7357().method_7904(ModItems.IRON_CHOPPER_HOOK));
		assertTrue(player.method_23318() > 1.0 && player.method_23321() > 2.0, "player at " + player.method_19538());

		// A second use while the hook is attached still returns CONSUME, and it removes the chain.
		assertEquals(class_1269.CONSUME, player.useItem(class_1268.field_5808));
		assertTrue(chains().isEmpty());
	}

	@Test
	void impactSnareSlowsAMobHitInTheAirOnceItLands() {
		world(enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.IMPACT_SNARE, 1));
		class_1642 zombie = class_1299.ZOMBIE.create(world);
		// The zombie is placed four blocks up and 1.5 ahead, so the player's hit lands while it is
		// still in the air.
		zombie.method_5808(0.5, 4.0, 2.0, 180.0F, 0.0F);
		world.method_8649(zombie);
		class_1324 speed = zombie.method_5996(class_5134.field_23719);
		double base = speed.method_6194();

		player.attack(zombie);
		// An attack marks the stack with 2, where a hooking use marked it with 1.
		assertEquals(2, player.method_6047().method_7919());
		int ticks = 0;
		// Ticks until the zombie is on the ground, capped at 40.
		while (!zombie.method_24828() && ticks++ < 40) {
			server.tick();
		}
		// Right after landing, the attribute equals base times (1 - impactSnareBaseSlow). It holds
		// for impactSnareDurationTicks counting the landing tick, then returns to base.
		assertEquals(base * (1.0 - GadgetConfig.get().impactSnareBaseSlow), speed.method_6194(), 1.0E-9);
		tick(server, GadgetConfig.get().impactSnareDurationTicks - 1);
		assertEquals(base * (1.0 - GadgetConfig.get().impactSnareBaseSlow), speed.method_6194(), 1.0E-9);
		tick(server, 1);
		assertEquals(base, speed.method_6194(), 1.0E-9);
	}

	// A fresh server with a dirt floor, and a player standing at its edge looking along +Z holding the stack.
	private void world(class_1799 held) {
		// Stops the server from an earlier call in the same test, so only one runs at a time.
		if (server != null) {
			server.stop();
		}
		server = new MinecraftServer();
		world = server.getOverworld();
		fill(world, class_2246.DIRT, -3, 0, -3, 3, 0, 16);
		player = server.createPlayer("Hooker");
		player.method_5808(0.5, 1.0, 0.5, 0.0F, 0.0F);
		player.method_5673(class_1304.field_6173, held);
	}

	private List<HookChainEntity> chains() {
		// Any chain within 100 blocks of the origin on each axis counts.
		return world.method_8390(HookChainEntity.class, new class_238(-100, -100, -100, 100, 100, 100), chain -> true);
	}

	private int count(class_1792 item) {
		int count = 0;
		// Adds up the counts of every slot that holds the item, so stacks split across slots are
		// summed.
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			count += stack.method_7909() == item ? stack.method_7947() : 0;
		}
		return count;
	}
}
