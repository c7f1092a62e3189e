/*
 * Builds the entries of the mod's tab and of four vanilla tabs with a given registry lookup, and
 * compares them with expected lists made from the constants below. Entries are written as item ids
 * or as "enchantment level" strings. books expands ENCHANTMENTS into one entry per level and can
 * skip one enchantment; concat joins lists in order, so the expected order matters. The second
 * test wraps the lookup so that impact_snare is absent and expects only its books to disappear.
 */
package fr.telreza.gadgetarsenal.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CreativeTabsTest {
	private static final List<String> GADGETS = List.of("chopper_hook", "golden_chopper_hook", "diamond_chopper_hook", "netherite_chopper_hook",
		"fire_flower", "ice_flower", "green_lantern", "cartoon_bag", "scarlet_lightning_boots", "protecto_lunar_bubble");
	private static final List<String> HOODS_AND_ARROWS = List.of("scarlet_hood", "scarlet_recruit_hood", "copper_arrow", "iron_arrow");
	/**
	 * Mod tab order: the gadgets, then four other items, then hoods and arrows; the books follow
	 * all of these.
	 */
	private static final List<String> MOD_TAB_ITEMS = concat(GADGETS, List.of("enchanted_book_page", "allay_harmony_vial", "allay_bottle",
		"gadget_guide_book"), HOODS_AND_ARROWS);
	// Each mod enchantment with its highest level, in the order the tabs list their books.
	private static final Object[] ENCHANTMENTS = {"impact_snare", 3, "brutal_pull", 3, "ore_retrieval", 1, "arachnid_swing", 1, "will_bridge", 1,
		"scarlet_command", 3, "mutant_dominion", 1, "scarlet_march", 3, "blood_burst", 1, "molecular_vibration", 1, "kinetic_endurance", 4,
		"velocity_surge", 3, "gravity_anchor", 3, "gravitational_unburdening", 3, "liquid_ricochet", 3, "distant_recall", 1,
		"cartoon_demolition", 1, "rapid_rummage", 1};

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void theModsTabListsItsItemsThenABookPerLevelAndTheVanillaTabsGetTheGadgets() {
		class_7225.class_7874 lookup = class_5455.instance();
		List<String> books = books("");
		assertEquals(concat(MOD_TAB_ITEMS, books), entries(ModItemGroups.GADGET_ARSENAL, lookup));
		// field_40202 gets the gadgets, the hoods and arrows, and the books; field_41060 gets the
		// gadgets and only the two hoods (subList 0 to 2); field_40743 gets only the two flowers;
		// field_41062 gets only the books.
		assertEquals(concat(GADGETS, HOODS_AND_ARROWS, books), entries(tab(class_7706.field_40202), lookup));
		assertEquals(concat(GADGETS, HOODS_AND_ARROWS.subList(0, 2)), entries(tab(class_7706.field_41060), lookup));
		assertEquals(List.of("fire_flower", "ice_flower"), entries(tab(class_7706.field_40743), lookup));
		assertEquals(books, entries(tab(class_7706.field_41062), lookup));
	}

	@Test
	void anEnchantmentMissingFromTheWorldsDataLeavesOutOnlyItsBooks() {
		// The world's registries as a data pack removing impact_snare leaves them.
		class_7225.class_7874 lookup = new class_7225.class_7874() {
			@Override
			public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
				// Every lookup goes to the real registries; only the getter that comes back is
				// wrapped.
				class_7225.class_7226<T> registry = class_5455.instance().method_46762(key);
				// Looking up impact_snare's key returns empty, and every other key passes through.
				return entry -> entry.method_29177().equals(HookEnchantments.IMPACT_SNARE) ? Optional.empty() : registry.method_46746(entry);
			}
		};
		List<String> books = books("impact_snare");
		assertEquals(concat(MOD_TAB_ITEMS, books), entries(ModItemGroups.GADGET_ARSENAL, lookup));
		assertEquals(books, entries(tab(class_7706.field_41062), lookup));
	}

	// One "id level" line per level of each mod enchantment but the one left out.
	private static List<String> books(String leftOut) {
		List<String> books = new ArrayList<>();
		for (int i = 0; i < ENCHANTMENTS.length; i += 2) {
			// A left-out id makes the condition false at once, so it adds no levels. Otherwise
			// impact_snare, with top level 3, gives "impact_snare 1" through "impact_snare 3".
			for (int level = 1; !ENCHANTMENTS[i].equals(leftOut) && level <= (Integer) ENCHANTMENTS[i + 1]; level++) {
				books.add(ENCHANTMENTS[i] + " " + level);
			}
		}
		return books;
	}

	private static class_1761 tab(class_5321<class_1761> key) {
		return class_7923.field_44687.get(key.method_29177());
	}

	// The tab's entries as the creative inventory builds them: an item by its id, an enchanted book by its enchantment and level.
	private static List<String> entries(class_1761 tab, class_7225.class_7874 lookup) {
		return tab.buildEntries(new class_1761.class_8128(lookup)).stream().map(CreativeTabsTest::describe).toList();
	}

	private static String describe(class_1799 stack) {
		class_9304 stored = stack.method_57824(class_9334.STORED_ENCHANTMENTS);
		// A stack without stored enchantments is named by its item's registry path.
		if (stored == null) {
			return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
		}
		// Only the first stored enchantment is read; the path of its key and its level make up the
		// string.
		var entry = stored.method_57539().iterator().next();
		return ((class_6880.class_6883<?>) entry.getKey()).registryKey().method_29177().method_12832() + " " + entry.getIntValue();
	}

	@SafeVarargs
	private static List<String> concat(List<String>... parts) {
		// Keeps the parts in order and returns an unmodifiable list from Stream.toList.
		return Stream.of(parts).flatMap(List::stream).toList();
	}
}
