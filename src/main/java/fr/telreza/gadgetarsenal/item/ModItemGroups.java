/*
 * Registers the mod's creative tab, shown with a green lantern icon, and fills it with the mod's
 * items followed by enchanted books for its enchantments. Entries are built by a callback that
 * receives a display context, and the books are resolved from that context's enchantment lookup,
 * one book per level up to a fixed maximum. Registration runs in the static initializer, so the
 * tab exists once the class is loaded, which calling register triggers while it also logs a
 * message.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.AllayBottleEnchantments;
import fr.telreza.gadgetarsenal.enchantment.CartoonBagEnchantments;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ProtectoLunarBubbleEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ScarletLightningEnchantments;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItemGroups {
	public static final class_5321<class_1761> GADGET_ARSENAL_KEY =
		class_5321.method_29179(class_7924.field_44688, GadgetArsenal.id("gadget_arsenal"));

	/**
	 * Uses GADGET_ARSENAL_KEY, which is declared above so it is already initialized when this line
	 * runs.
	 */
	public static final class_1761 GADGET_ARSENAL = class_2378.method_39197(
		class_7923.field_44687,
		GADGET_ARSENAL_KEY,
		FabricItemGroup.builder()
			.method_47321(class_2561.method_43471("itemGroup.gadgetarsenal"))
			.method_47320(() -> new class_1799(ModItems.GREEN_LANTERN))
			.method_47317((context, entries) -> {
				// Items appear in the tab in the order they are added here.
				entries.method_45421(ModItems.IRON_CHOPPER_HOOK);
				entries.method_45421(ModItems.GOLDEN_CHOPPER_HOOK);
				entries.method_45421(ModItems.DIAMOND_CHOPPER_HOOK);
				entries.method_45421(ModItems.NETHERITE_CHOPPER_HOOK);
				entries.method_45421(ModItems.FIRE_FLOWER);
				entries.method_45421(ModItems.ICE_FLOWER);
				entries.method_45421(ModItems.GREEN_LANTERN);
				entries.method_45421(ModItems.CARTOON_BAG);
				entries.method_45421(ModItems.SCARLET_LIGHTNING_BOOTS);
				entries.method_45421(ModItems.PROTECTO_LUNAR_BUBBLE);
				entries.method_45421(ModItems.ENCHANTED_BOOK_PAGE);
				entries.method_45421(ModItems.ALLAY_HARMONY_VIAL);
				// The allay bottle is added as a prebuilt stack from AllayBottleItem instead of a
				// plain item.
				entries.method_45420(AllayBottleItem.createCreativeStack());
				entries.method_45421(ModItems.GADGET_GUIDE_BOOK);
				entries.method_45421(ModItems.SCARLET_HOOD);
				entries.method_45421(ModItems.SCARLET_RECRUIT_HOOD);
				entries.method_45421(ModItems.COPPER_ARROW);
				entries.method_45421(ModItems.IRON_ARROW);

				// Enchantments come from the lookup supplied with this build of the entries, not
				// from a static registry, so the books match the enchantments available at that
				// moment.
				class_7225.class_7226<class_1887> enchantments =
					context.comp_1253().method_46762(class_7924.field_41265);
				// The number is the highest level listed: 3 adds books for levels 1, 2 and 3.
				addBooks(entries, enchantments, HookEnchantments.IMPACT_SNARE, 3);
				addBooks(entries, enchantments, HookEnchantments.BRUTAL_PULL, 3);
				addBooks(entries, enchantments, HookEnchantments.ORE_RETRIEVAL, 1);
				addBooks(entries, enchantments, HookEnchantments.ARACHNID_SWING, 1);
				addBooks(entries, enchantments, HookEnchantments.WILL_BRIDGE, 1);
				addBooks(entries, enchantments, ScarletHoodEnchantments.SCARLET_COMMAND, 3);
				addBooks(entries, enchantments, ScarletHoodEnchantments.MUTANT_DOMINION, 1);
				addBooks(entries, enchantments, ScarletHoodEnchantments.SCARLET_MARCH, 3);
				addBooks(entries, enchantments, ScarletHoodEnchantments.BLOOD_BURST, 1);
				addBooks(entries, enchantments, ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1);
				addBooks(entries, enchantments, ScarletLightningEnchantments.KINETIC_ENDURANCE, 4);
				addBooks(entries, enchantments, ScarletLightningEnchantments.VELOCITY_SURGE, 3);
				addBooks(entries, enchantments, ProtectoLunarBubbleEnchantments.GRAVITY_ANCHOR, 3);
				addBooks(
					entries,
					enchantments,
					ProtectoLunarBubbleEnchantments.GRAVITATIONAL_UNBURDENING,
					3
				);
				addBooks(entries, enchantments, ProtectoLunarBubbleEnchantments.LIQUID_RICOCHET, 3);
				addBooks(entries, enchantments, AllayBottleEnchantments.DISTANT_RECALL, 1);
				addBooks(entries, enchantments, CartoonBagEnchantments.CARTOON_DEMOLITION, 1);
				addBooks(entries, enchantments, CartoonBagEnchantments.RAPID_RUMMAGE, 1);
			})
			.method_47324()
	);

	private ModItemGroups() {
	}

	/**
	 * Adds one enchanted book per level for the enchantment whose identifier is given, turning the
	 * identifier into an enchantment registry key to look it up.
	 */
	private static void addBooks(
		class_1761.class_7704 entries,
		class_7225.class_7226<class_1887> registry,
		class_2960 id,
		int maxLevel
	) {
		class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, id);
		class_6880.class_6883<class_1887> enchantment = registry.method_46746(key).orElse(null);
		// An identifier missing from the lookup adds nothing and raises no error, so the rest of
		// the tab still builds.
		if (enchantment == null) {
			return;
		}

		// A maxLevel of 0 or less adds no books, and levels above the enchantment's own maximum
		// are not checked here.
		for (int level = 1; level <= maxLevel; level++) {
			entries.method_45420(class_1772.method_7808(new class_1889(enchantment, level)));
		}
	}

	public static void register() {
		GadgetArsenal.LOGGER.info("Onglet créatif de Aditions Nawak enregistré.");
	}
}
