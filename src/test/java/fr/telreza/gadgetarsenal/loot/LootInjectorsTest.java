/*
 * Checks how the mod's loot injectors change tables: the built-in ones load through the mod's
 * modify hook, and data pack copies stay untouched. rate rolls a table ROLLS times from a fixed
 * seed and returns the share of rolls that yield a wanted stack. The tests compare that share with
 * the expected chance within a tolerance, so each result repeats from run to run. Predicates built
 * by book match stored enchantments by id and level.
 */
package fr.telreza.gadgetarsenal.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.telreza.gadgetarsenal.enchantment.MinerLuckEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.item.ModItems;
import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LootInjectorsTest {
	/**
	 * With 20000 rolls, a tolerance of 0.01 allows 200 hits either way.
	 */
	private static final int ROLLS = 20000;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void endCityTreasureYieldsAGreenLanternAboutOneTimeInTenAndOtherTablesNever() {
		Predicate<class_1799> lantern = stack -> stack.method_31574(ModItems.GREEN_LANTERN);
		assertEquals(0.10, rate(load("chests/end_city_treasure"), lantern), 0.01);
		for (String other : List.of("chests/stronghold_library", "chests/simple_dungeon", "chests/village/village_fletcher")) {
			assertEquals(0.0, rate(load(other), lantern), other);
		}
	}

	@Test
	void strongholdChestsOfAnyNamespaceYieldAMutantDominionBookAtTheirTiersChance() {
		// Tables from other namespaces count when their path marks a stronghold library, corridor
		// or crossing kind; their chances match the tier.
		Map<String, Double> chances = Map.of("chests/stronghold_library", 0.22, "chests/stronghold_corridor", 0.09,
			"chests/stronghold_crossing", 0.12, "strongholds_mod:chests/archive", 0.22, "strongholds_mod:hallway_loot", 0.09,
			"strongholds_mod:rooms/cell", 0.12);
		chances.forEach((table, chance) -> assertEquals(chance, rate(load(table), book(ScarletHoodEnchantments.MUTANT_DOMINION, 1)), 0.01, table));
	}

	@Test
	void dungeonLikeChestsYieldMinerLuckBooksWeighted70To25To5AtTheirChance() {
		class_52 dungeon = load("chests/simple_dungeon");
		// 0.04 × 0.70 = 0.028 of rolls yield level I, within 0.004 (80 rolls).
		assertEquals(0.04 * 0.70, rate(dungeon, book(MinerLuckEnchantments.MINER_LUCK, 1)), 0.004);
		assertEquals(0.04 * 0.25, rate(dungeon, book(MinerLuckEnchantments.MINER_LUCK, 2)), 0.003);
		assertEquals(0.04 * 0.05, rate(dungeon, book(MinerLuckEnchantments.MINER_LUCK, 3)), 0.001);
		// A valuable marker in the path raises the chance; ids are matched with '-' read as '_'.
		for (String treasure : List.of("chests/end_city_treasure", "somemod:chests/ancient-city", "chests/trial_chambers/reward_ominous")) {
			// Level 0 counts a book at any level, so this tests the total chance, raised from 0.04
			// to 0.06 for these paths.
			assertEquals(0.06, rate(load(treasure), book(MinerLuckEnchantments.MINER_LUCK, 0)), 0.01, treasure);
		}
		// A crypt chest carries no raised marker and keeps the base 0.04.
		assertEquals(0.04, rate(load("somemod:chests/crypt_chest"), book(MinerLuckEnchantments.MINER_LUCK, 0)), 0.01);
	}

	@Test
	void aTableTheInjectorsDoNotNameIsUnchanged() {
		// The stand-in builds none of vanilla's own pools, so an unchanged table yields nothing.
		for (String table : List.of("chests/village/village_weaponsmith", "chests/shipwreck_treasure", "archaeology/desert_pyramid",
			"strongholds_mod:entities/guard")) {
			// A predicate that accepts everything measures whether the table yields anything at
			// all.
			assertEquals(0.0, rate(load(table), stack -> true), table);
		}
	}

	@Test
	void ricochetArrowsComeFourCopperToOneIronInBuiltInTargetTablesOnly() {
		List<class_1799> arrows = new ArrayList<>();
		class_52 fletcher = load("chests/village/village_fletcher");
		// A random of its own, seeded 7, separate from the one rate uses.
		class_5819 random = class_5819.method_43049(7L);
		for (int i = 0; i < ROLLS; i++) {
			arrows.addAll(fletcher.generateLoot(random));
		}
		IntSummaryStatistics copper = count(arrows, ModItems.COPPER_ARROW);
		IntSummaryStatistics iron = count(arrows, ModItems.IRON_ARROW);
		// About 0.08 stacks per roll, counting every stack the table yields.
		assertEquals(0.08, arrows.size() / (double) ROLLS, 0.01);
		assertEquals(4.0 / 5.0, copper.getCount() / (double) arrows.size(), 0.03);
		// The smallest and largest stack sizes: copper 2 to 5, iron 1 to 3.
		assertEquals(List.of(2, 5, 1, 3), List.of(copper.getMin(), copper.getMax(), iron.getMin(), iron.getMax()));
		// The same id given by a data pack is left as its author wrote it.
		assertEquals(0.0, rate(class_52.load(key("chests/village/village_fletcher"), LootTableSource.DATA_PACK), stack -> true));
	}

	@Test
	void withoutTheirEnchantmentInTheRegistriesTheBookTablesAreLeftUnchanged() {
		class_7225.class_7874 withoutEnchantments = new class_7225.class_7874() {
			@Override
			@SuppressWarnings("unchecked")
			public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry) {
				// The enchantment registry finds no entry for any key, and every other registry
				// passes through unchanged.
				return registry.equals(class_7924.field_41265) ? entry -> Optional.empty() : class_5455.instance().method_46762(registry);
			}
		};
		for (String table : List.of("chests/stronghold_library", "chests/simple_dungeon")) {
			class_52.class_53 builder = new class_52.class_53();
			// Runs the modify event directly on an empty builder, so anything the built table
			// yields could only have come from the injectors.
			LootTableEvents.MODIFY.invoker().modifyLootTable(key(table), builder, LootTableSource.VANILLA, withoutEnchantments);
			assertEquals(0.0, rate(builder.build(), stack -> true), table);
		}
	}

	private static class_5321<class_52> key(String id) {
		// The id is parsed by class_5455.parseId, so a path with no namespace still gives a full
		// key.
		return class_5321.method_29179(class_7924.field_50079, class_5455.parseId(id));
	}

	// The built-in table, built as the game loads it.
	private static class_52 load(String id) {
		return class_52.load(key(id), LootTableSource.VANILLA);
	}

	// The share of the table's rolls, from a seeded random, that yield a stack the test passes.
	private static double rate(class_52 table, Predicate<class_1799> wanted) {
		// The fixed seed 42 gives every call the same sequence, so a table's rate repeats.
		class_5819 random = class_5819.method_43049(42L);
		int hits = 0;
		for (int i = 0; i < ROLLS; i++) {
			if (table.generateLoot(random).stream().anyMatch(wanted)) {
				hits++;
			}
		}
		return hits / (double) ROLLS;
	}

	// An enchanted book storing the enchantment at the level, or at any level for 0.
	private static Predicate<class_1799> book(class_2960 enchantment, int level) {
		// A stack with no stored enchantments reads as the empty component and matches nothing.
		return stack -> stack.method_57825(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY).method_57539().stream()
			.anyMatch(entry -> entry.getKey().method_40226(enchantment) && (level == 0 || entry.getIntValue() == level));
	}

	private static IntSummaryStatistics count(List<class_1799> stacks, class_1792 item) {
		// Sums over the stacks of one item: the count is the number of stacks, and min and max are
		// their sizes.
		return stacks.stream().filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).summaryStatistics();
	}
}
