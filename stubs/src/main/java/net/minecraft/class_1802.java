// Stand-in for item.Items (yarn name): the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft;

public class class_1802 {
	// Items whose own classes the stand-in does not have (bow, crossbow, shears...) are plain items with their vanilla durability.
	// What empty stacks hold; also the item registry's default.
	public static final class_1792 AIR = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
	public static final class_1792 field_8102 = register("bow", new class_1792(new class_1792.class_1793().method_7895(384))); // BOW
	public static final class_1792 field_8107 = register("arrow", new class_1744(new class_1792.class_1793())); // ARROW
	public static final class_1792 field_8280 = register("glass", new class_1747(class_2246.field_10033, new class_1792.class_1793())); // GLASS
	public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1766(class_1834.field_8930, class_3481.PICKAXE_MINEABLE, // DIAMOND_PICKAXE
		new class_1792.class_1793().method_57348(class_1766.method_57346(class_1834.field_8930, 1.0F, -2.8F))));
	public static final class_1792 field_8399 = register("crossbow", new class_1792(new class_1792.class_1793().method_7895(465) // CROSSBOW
		.method_57349(class_9334.field_49649, class_9278.EMPTY)));
	public static final class_1792 field_8511 = register("rotten_flesh", new class_1792(new class_1792.class_1793())); // ROTTEN_FLESH
	public static final class_1792 field_8598 = register("enchanted_book", new class_1772(new class_1792.class_1793().method_7889(1) // ENCHANTED_BOOK
		.method_7894(class_1814.field_8907).method_57349(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY)));
	public static final class_1792 field_8725 = register("redstone", new class_1792(new class_1792.class_1793())); // REDSTONE
	public static final class_1792 field_8810 = register("torch", new class_1747(class_2246.field_10336, new class_1792.class_1793())); // TORCH
	public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().method_7895(238))); // SHEARS
	public static final class_1792 field_19058 = register("red_wool", new class_1792(new class_1792.class_1793())); // RED_WOOL
	public static final class_1792 TRIDENT = register("trident", new class_1835(new class_1792.class_1793().method_7894(class_1814.field_8904).method_7895(250)));
	public static final class_1792 field_22001 = register("soul_torch", new class_1747(class_2246.field_22092, new class_1792.class_1793())); // SOUL_TORCH

	private static class_1792 register(String path, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
	}
}
