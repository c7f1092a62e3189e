// Stand-in for registry.tag.ItemTags (yarn name): the vanilla item tags the mod names, with the vanilla items they list.
package net.minecraft;

public class class_3489 {
	public static final class_6862<class_1792> field_42613 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "hoes")).add( // HOES
		"minecraft:wooden_hoe", "minecraft:stone_hoe", "minecraft:iron_hoe", "minecraft:golden_hoe", "minecraft:diamond_hoe",
		"minecraft:netherite_hoe");
}
