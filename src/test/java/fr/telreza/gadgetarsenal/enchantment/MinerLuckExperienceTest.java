/*
 * Breaks blocks with a player holding a tool that carries miner luck, then sums the amounts of the
 * experience orbs found near the block. This checks the range of the bonus and the cases that give
 * none. Each break makes its own server inside experienceFromBreaking and stops it there, so orbs
 * from one break never count toward another.
 */
package fr.telreza.gadgetarsenal.enchantment;

import static fr.telreza.gadgetarsenal.GameHelper.enchantment;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MinerLuckExperienceTest {
	/**
	 * Identifier of the vanilla silk touch enchantment, resolved through GameHelper.enchantment
	 * when a tool needs it.
	 */
	private static final class_2960 SILK_TOUCH = class_2960.method_60655("minecraft", "silk_touch");

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void breakingATaggedOreWithMinerLuckThreeSpawnsLevelToFourTimesLevelExperience() {
		int level = 3;
		// The bonus is random, so its range is checked over twenty breaks; at level 3 every sum
		// must lie between 3 and 12.
		for (int i = 0; i < 20; i++) {
			int experience = experienceFromBreaking(class_2246.COAL_ORE, tool(class_1802.field_8377, level, false), false);
			assertTrue(experience >= level && experience <= 4 * level, "experience " + experience);
		}
	}

	@Test
	void silkTouchCreativeAnUntaggedBlockOrAnUnsuitedToolGiveNoBonus() {
		// Each line changes one thing from the passing case: silk touch added, creative mode,
		// stone instead of the ore, and field_8868 in place of field_8377.
		assertEquals(0, experienceFromBreaking(class_2246.COAL_ORE, tool(class_1802.field_8377, 3, true), false));
		assertEquals(0, experienceFromBreaking(class_2246.COAL_ORE, tool(class_1802.field_8377, 3, false), true));
		assertEquals(0, experienceFromBreaking(class_2246.STONE, tool(class_1802.field_8377, 3, false), false));
		assertEquals(0, experienceFromBreaking(class_2246.COAL_ORE, tool(class_1802.field_8868, 3, false), false));
	}

	// A player holding the tool breaks the block; the experience of the orbs then around it (the stand-in's blocks drop none of their own).
	private static int experienceFromBreaking(class_2248 block, class_1799 tool, boolean creative) {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		class_3222 player = server.createPlayer("Miner");
		player.setCreative(creative);
		player.method_5673(class_1304.field_6173, tool);
		class_2338 pos = new class_2338(2, 10, 2);
		world.method_8652(pos, block.method_9564(), 3);
		// The break must succeed; otherwise a sum of 0 below would pass the no-bonus checks for
		// the wrong reason.
		assertTrue(world.breakBlockByPlayer(player, pos));
		// Orbs are gathered in the block's box grown by 2 in each direction and their amounts
		// summed; if none are found the sum is 0.
		int experience = world.method_8390(class_1303.class, new class_238(pos).method_1014(2.0), orb -> true).stream().mapToInt(class_1303::getAmount).sum();
		// The server is stopped before returning, so no call leaves one running.
		server.stop();
		return experience;
	}

	// The item enchanted with miner luck at the level, and with silk touch if asked.
	private static class_1799 tool(class_1935 item, int level, boolean silkTouch) {
		class_1799 stack = new class_1799(item);
		// Starting from the empty enchantment set means the tool carries only miner luck, plus
		// silk touch at level 1 when it is asked for.
		class_9304 enchantments = class_9304.EMPTY.with(enchantment(MinerLuckEnchantments.MINER_LUCK), level);
		stack.method_57379(class_9334.ENCHANTMENTS, silkTouch ? enchantments.with(enchantment(SILK_TOUCH), 1) : enchantments);
		return stack;
	}
}
