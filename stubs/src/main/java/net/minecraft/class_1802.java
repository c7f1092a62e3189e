// Stand-in for item.Items (yarn name): the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft;

public class class_1802 {
	// Items whose own classes the stand-in does not have (shears...) are plain items with their vanilla durability.
	// What empty stacks hold; also the item registry's default.
	public static final class_1792 AIR = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
	public static final class_1792 BONE_MEAL = register("bone_meal", new BoneMeal(new class_1792.class_1793()));
	public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.class_1793().method_7895(384))); // BOW
	public static final class_1792 field_8107 = register("arrow", new class_1744(new class_1792.class_1793())); // ARROW
	public static final class_1792 COAL_ORE = register("coal_ore", new class_1747(class_2246.COAL_ORE, new class_1792.class_1793()));
	public static final class_1792 field_8280 = register("glass", new class_1747(class_2246.field_10033, new class_1792.class_1793())); // GLASS
	public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1766(class_1834.field_8930, class_3481.PICKAXE_MINEABLE, // DIAMOND_PICKAXE
		new class_1792.class_1793().method_57348(class_1766.method_57346(class_1834.field_8930, 1.0F, -2.8F))));
	public static final class_1792 field_8399 = register("crossbow", new class_1764(new class_1792.class_1793().method_7895(465) // CROSSBOW
		.method_57349(class_9334.field_49649, class_9278.EMPTY)));
	/**
	 * No food component here, so unlike vanilla this rotten flesh cannot be eaten.
	 */
	public static final class_1792 field_8511 = register("rotten_flesh", new class_1792(new class_1792.class_1793())); // ROTTEN_FLESH
	public static final class_1792 field_8598 = register("enchanted_book", new class_1772(new class_1792.class_1793().method_7889(1) // ENCHANTED_BOOK
		.method_7894(class_1814.field_8907).method_57349(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY)));
	public static final class_1792 field_8725 = register("redstone", new class_1792(new class_1792.class_1793())); // REDSTONE
	/**
	 * Vanilla torches also place on walls; this block item places only the standing torch.
	 */
	public static final class_1792 field_8810 = register("torch", new class_1747(class_2246.field_10336, new class_1792.class_1793())); // TORCH
	public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().method_7895(238))); // SHEARS
	public static final class_1792 field_19058 = register("red_wool", new class_1792(new class_1792.class_1793())); // RED_WOOL
	public static final class_1792 TRIDENT = register("trident", new class_1835(new class_1792.class_1793().method_7894(class_1814.field_8904).method_7895(250)));
	public static final class_1792 field_22001 = register("soul_torch", new class_1747(class_2246.field_22092, new class_1792.class_1793())); // SOUL_TORCH
	public static final class_1792 IRON_HOE = register("iron_hoe", new class_1792(new class_1792.class_1793().method_7895(250)));
	// Wheat seeds plant the wheat crop, which yields wheat once mature.
	public static final class_1792 WHEAT_SEEDS = register("wheat_seeds", new class_1747(class_2246.WHEAT, new class_1792.class_1793()));
	public static final class_1792 WHEAT = register("wheat", new class_1792(new class_1792.class_1793()));
	public static final class_1792 RED_DYE = register("red_dye", new class_1769(class_1767.RED, new class_1792.class_1793()));

	private static class_1792 register(String path, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
	}

	// Bone meal makes a fertilizable block grow, if the block agrees, and is used up (not in creative).
	private static final class BoneMeal extends class_1792 {
		BoneMeal(class_1792.class_1793 settings) {
			super(settings);
		}

		@Override
		public class_1269 useOnBlock(class_1937 world, class_1657 user, class_1268 hand, class_3965 hit) {
			class_2338 pos = hit.method_17777();
			class_2680 state = world.method_8320(pos);
			if (!(state.method_26204() instanceof class_2256 fertilizable) || !fertilizable.method_9651(world, pos, state)) {
				// Vanilla bone meal also grows seagrass and coral in water; here nothing happens
				// there.
				return class_1269.field_5811;
			}
			if (world instanceof class_3218 serverWorld) {
				if (fertilizable.method_9650(world, world.method_8409(), pos, state)) {
					fertilizable.method_9652(serverWorld, world.method_8409(), pos, state);
				}
				if (!user.method_7337()) {
					user.method_5998(hand).method_7934(1);
				}
			}
			return class_1269.field_5812;
		}
	}
}
