/*
 * Creates the items declared here and registers each one from its static field initializer, then
 * adds dispenser behaviours, a fuel entry and creative-tab listings once register() runs. Field
 * initializers run in declaration order the first time ModItems is used, so every item is already
 * in the item registry before the public no-argument register() body executes. The tab listeners
 * call addCustomEnchantmentBooks, which uses addBooksFor to look up each enchantment by id when
 * the tab is built. Because of that lookup, the books listed come from whatever the display
 * context's registry holds.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.enchantment.AllayBottleEnchantments;
import fr.telreza.gadgetarsenal.enchantment.CartoonBagEnchantments;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ProtectoLunarBubbleEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.enchantment.ScarletLightningEnchantments;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_2315;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9300;
import net.minecraft.class_9334;

public final class ModItems {

	// Grapin
	public static final ChopperHookItem IRON_CHOPPER_HOOK = register(HookTier.IRON);
	/**
	 * Each hook is built entirely from its HookTier, which supplies both the registry id and the
	 * settings, so a tier needs only its enum value here.
	 */
	public static final ChopperHookItem GOLDEN_CHOPPER_HOOK = register(HookTier.GOLD);
	public static final ChopperHookItem DIAMOND_CHOPPER_HOOK = register(HookTier.DIAMOND);
	public static final ChopperHookItem NETHERITE_CHOPPER_HOOK = register(HookTier.NETHERITE);

	// Fire Flower
	public static final FireFlowerItem FIRE_FLOWER = register("fire_flower",
		new FireFlowerItem(ModBlocks.FIRE_FLOWER,
			new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907)));

	// Fireball Core
	public static final class_1792 FIREBALL_CORE = register("fireball_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

	// Ice Flower
	public static final IceFlowerItem ICE_FLOWER = register("ice_flower",
		new IceFlowerItem(ModBlocks.ICE_FLOWER,
			new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907)));

	// Iceball Core
	public static final class_1792 ICEBALL_CORE = register("iceball_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

	// Green Lantern
	public static final GreenLanternItem GREEN_LANTERN = register("green_lantern",
		new GreenLanternItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

	// Cartoon Bag
	public static final CartoonBagItem CARTOON_BAG = register("cartoon_bag",
		new CartoonBagItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

	// Scarlet Lightning Boots
	public static final ScarletLightningBootsItem SCARLET_LIGHTNING_BOOTS = register("scarlet_lightning_boots",
		new ScarletLightningBootsItem(new class_1792.class_1793()
			.method_7895(195)
			.method_7894(class_1814.field_8903)));

	// Protecto Lunar Bubble
	public static final ProtectoLunarBubbleItem PROTECTO_LUNAR_BUBBLE = register("protecto_lunar_bubble",
		new ProtectoLunarBubbleItem(new class_1792.class_1793()
			.method_7895(165)
			.method_7894(class_1814.field_8903)));

	// Enchanted Book Page
	public static final class_1792 ENCHANTED_BOOK_PAGE = register("enchanted_book_page",
		new class_1792(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)));

	// Allay Harmony Vial
	public static final AllayHarmonyVialItem ALLAY_HARMONY_VIAL = register("allay_harmony_vial",
		new AllayHarmonyVialItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903)));

	// Allay Bottle
	public static final AllayBottleItem ALLAY_BOTTLE = register("allay_bottle",
		new AllayBottleItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));

	// Ricochet Arrows
	public static final RicochetArrowItem COPPER_ARROW = register("copper_arrow",
		new RicochetArrowItem(1, 0.78D, new class_1792.class_1793().method_7889(64)));
	/**
	 * The two ricochet arrows differ only in their two leading constructor arguments, and neither
	 * sets a rarity. Both are also given dispenser handling in register().
	 */
	public static final RicochetArrowItem IRON_ARROW = register("iron_arrow",
		new RicochetArrowItem(2, 0.86D, new class_1792.class_1793().method_7889(64)));

	// Gadget Guide Book
	public static final GadgetGuideBookItem GADGET_GUIDE_BOOK = register("gadget_guide_book",
		new GadgetGuideBookItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

	// Scarlet Hood
	public static final ScarletHoodItem SCARLET_HOOD = register("scarlet_hood",
		new ScarletHoodItem(true, new class_1792.class_1793()
			.method_7895(384)
			.method_7894(class_1814.field_8904)));

	// Recruit Hood
	public static final ScarletRecruitHoodItem SCARLET_RECRUIT_HOOD = register("scarlet_recruit_hood",
		new ScarletRecruitHoodItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)));
	/**
	 * Unlike SCARLET_HOOD, this variant passes false to the constructor and sets no durability.
	 * Instead it attaches a data component built with false through method_57349.
	 */
	public static final ScarletHoodItem SCARLET_ZOMBIE_HOOD = register("scarlet_zombie_hood",
		new ScarletHoodItem(false, new class_1792.class_1793()
			.method_57349(class_9334.field_49630, new class_9300(false))
			.method_7894(class_1814.field_8907)));

	// Cartoon Bag Cores
	public static final class_1792 CARTOON_BOMB_CORE = register("cartoon_bomb_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	/**
	 * Like every core field here, this single-stack item is registered but never listed in any tab
	 * by register().
	 */
	public static final class_1792 DYNAMITE_CORE = register("dynamite_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 CREAM_PIE_CORE = register("cream_pie_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 CARTOON_HAMMER_CORE = register("cartoon_hammer_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 CARTOON_ANVIL_CORE = register("cartoon_anvil_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 SPRING_FIST_CORE = register("spring_fist_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 SPRING_CHAIN_CORE = register("spring_chain_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 FRYING_PAN_CORE = register("frying_pan_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 MECHANICAL_JAW_CORE = register("mechanical_jaw_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
	public static final class_1792 WOLF_TRAP_CLOSED_CORE = register("wolf_trap_closed_core",
		new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

	/**
	 * Private so the class is never instantiated; it only holds static constants and helpers.
	 */
	private ModItems() {}

	/**
	 * Meant to be called once during initialization, because each call attaches another full set
	 * of tab listeners and dispenser behaviours.
	 */
	public static void register() {
		// Fabric's FuelRegistry counts burn time in game ticks, so the fire flower burns for 1600
		// ticks.
		FuelRegistry.INSTANCE.add(FIRE_FLOWER, 1600);
		// Each flower gets its own behaviour object, so a dispenser holding it runs that class's
		// logic instead of the default.
		class_2315.method_10009(FIRE_FLOWER, new FireFlowerDispenserBehavior());
		class_2315.method_10009(ICE_FLOWER, new IceFlowerDispenserBehavior());
		// The arrows go through method_58681, a different hook from the flowers', which takes only
		// the item and no behaviour object.
		class_2315.method_58681(COPPER_ARROW);
		class_2315.method_58681(IRON_ARROW);

		// This tab gets the fullest list: all gadgets, both arrows, then the enchanted books.
		// Entries appear in the order of these add calls.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
			entries.method_45421(IRON_CHOPPER_HOOK);
			entries.method_45421(GOLDEN_CHOPPER_HOOK);
			entries.method_45421(DIAMOND_CHOPPER_HOOK);
			entries.method_45421(NETHERITE_CHOPPER_HOOK);
			entries.method_45421(FIRE_FLOWER);
			entries.method_45421(ICE_FLOWER);
			entries.method_45421(GREEN_LANTERN);
			entries.method_45421(CARTOON_BAG);
			entries.method_45421(SCARLET_LIGHTNING_BOOTS);
			entries.method_45421(PROTECTO_LUNAR_BUBBLE);
			entries.method_45421(SCARLET_HOOD);
			entries.method_45421(SCARLET_RECRUIT_HOOD);
			entries.method_45421(COPPER_ARROW);
			entries.method_45421(IRON_ARROW);
			addCustomEnchantmentBooks(entries);
		});

		// Same gadgets as the previous tab, in the same order, but without the arrows or books.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
			entries.method_45421(IRON_CHOPPER_HOOK);
			entries.method_45421(GOLDEN_CHOPPER_HOOK);
			entries.method_45421(DIAMOND_CHOPPER_HOOK);
			entries.method_45421(NETHERITE_CHOPPER_HOOK);
			entries.method_45421(FIRE_FLOWER);
			entries.method_45421(ICE_FLOWER);
			entries.method_45421(GREEN_LANTERN);
			entries.method_45421(CARTOON_BAG);
			entries.method_45421(SCARLET_LIGHTNING_BOOTS);
			entries.method_45421(PROTECTO_LUNAR_BUBBLE);
			entries.method_45421(SCARLET_HOOD);
			entries.method_45421(SCARLET_RECRUIT_HOOD);
		});

		// Only the two flowers are listed in this tab.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
			entries.method_45421(FIRE_FLOWER);
			entries.method_45421(ICE_FLOWER);
		});

		// A method reference works here because addCustomEnchantmentBooks takes exactly the single
		// entries argument the listener receives.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
			.register(ModItems::addCustomEnchantmentBooks);
	}

	/**
	 * Books are appended in this fixed order. The maxLevel arguments add up to 37 books when every
	 * id resolves; for example, IMPACT_SNARE with 3 yields levels 1, 2 and 3. Levels are passed
	 * here, not read from the enchantment, so a changed maximum needs an edit here.
	 */
	private static void addCustomEnchantmentBooks(FabricItemGroupEntries entries) {
		addBooksFor(entries, HookEnchantments.IMPACT_SNARE, 3);
		addBooksFor(entries, HookEnchantments.BRUTAL_PULL, 3);
		addBooksFor(entries, HookEnchantments.ORE_RETRIEVAL, 1);
		addBooksFor(entries, HookEnchantments.ARACHNID_SWING, 1);
		addBooksFor(entries, HookEnchantments.WILL_BRIDGE, 1);
		addBooksFor(entries, ScarletHoodEnchantments.SCARLET_COMMAND, 3);
		addBooksFor(entries, ScarletHoodEnchantments.MUTANT_DOMINION, 1);
		addBooksFor(entries, ScarletHoodEnchantments.SCARLET_MARCH, 3);
		addBooksFor(entries, ScarletHoodEnchantments.BLOOD_BURST, 1);
		addBooksFor(entries, ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1);
		addBooksFor(entries, ScarletLightningEnchantments.KINETIC_ENDURANCE, 4);
		addBooksFor(entries, ScarletLightningEnchantments.VELOCITY_SURGE, 3);
		addBooksFor(entries, ProtectoLunarBubbleEnchantments.GRAVITY_ANCHOR, 3);
		addBooksFor(entries, ProtectoLunarBubbleEnchantments.GRAVITATIONAL_UNBURDENING, 3);
		addBooksFor(entries, ProtectoLunarBubbleEnchantments.LIQUID_RICOCHET, 3);
		addBooksFor(entries, AllayBottleEnchantments.DISTANT_RECALL, 1);
		addBooksFor(entries, CartoonBagEnchantments.CARTOON_DEMOLITION, 1);
		addBooksFor(entries, CartoonBagEnchantments.RAPID_RUMMAGE, 1);
	}

	private static void addBooksFor(
		FabricItemGroupEntries entries,
		class_2960 enchantmentId,
		int maxLevel
	) {
		// The plain id becomes a key in the enchantment registry. The key is resolved against the
		// registry lookup of the tab's display context, so the lookup happens each time entries
		// are built, not at class load.
		class_5321<class_1887> key =
			class_5321.method_29179(class_7924.field_41265, enchantmentId);
		var enchantmentRegistry = entries.getContext().comp_1253().method_46762(class_7924.field_41265);
		class_6880.class_6883<class_1887> enchantment = enchantmentRegistry.method_46746(key).orElse(null);

		// An id missing from that registry only logs a warning and skips its own books. The
		// remaining calls in addCustomEnchantmentBooks still add theirs.
		if (enchantment == null) {
			GadgetArsenal.LOGGER.warn("Enchantement introuvable dans le registre dynamique : {}", enchantmentId);
			return;
		}

		// Adds one book per level from 1 to maxLevel inclusive, so a maxLevel of 0 or less adds
		// nothing. Each book is a stack carrying the enchantment at that level, so it goes through
		// method_45420 rather than the item-taking method_45421 used above.
		for (int level = 1; level <= maxLevel; level++) {
			class_1799 book = class_1772.method_7808(new class_1889(enchantment, level));
			entries.method_45420(book);
		}
	}

	/**
	 * Shared by the four hook fields. tier.id() becomes the registry path, so it must differ
	 * between tiers.
	 */
	private static ChopperHookItem register(HookTier tier) {
		return register(tier.id(), new ChopperHookItem(tier, tier.createSettings()));
	}

	/**
	 * Registers the item under GadgetArsenal.id(id) and returns the same instance. The generic T
	 * lets each field keep its exact subtype, and every id passed in must be unique.
	 */
	private static <T extends class_1792> T register(String id, T item) {
		return class_2378.method_10230(class_7923.field_41178, GadgetArsenal.id(id), item);
	}
}
