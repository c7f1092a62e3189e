// Stand-in for registry.tag.BlockTags (yarn name): the vanilla block tags the stand-in uses, with the vanilla blocks they list.
package net.minecraft;

public class class_3481 {
	public static final class_6862<class_2248> field_20341 = of("crops").add( // CROPS
		"minecraft:beetroots", "minecraft:carrots", "minecraft:potatoes", "minecraft:wheat", "minecraft:melon_stem",
		"minecraft:pumpkin_stem", "minecraft:torchflower_crop", "minecraft:pitcher_crop");
	// What a pickaxe mines and drops: stone-like blocks and the ores.
	public static final class_6862<class_2248> PICKAXE_MINEABLE = of("mineable/pickaxe").add(
		"minecraft:stone", "minecraft:cobblestone", "minecraft:deepslate", "minecraft:basalt", "minecraft:netherrack",
		"minecraft:obsidian", "minecraft:ice", "minecraft:packed_ice", "minecraft:blue_ice", "minecraft:chain",
		"minecraft:coal_ore", "minecraft:deepslate_coal_ore", "minecraft:iron_ore", "minecraft:deepslate_iron_ore",
		"minecraft:copper_ore", "minecraft:deepslate_copper_ore", "minecraft:gold_ore", "minecraft:deepslate_gold_ore",
		"minecraft:redstone_ore", "minecraft:deepslate_redstone_ore", "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore",
		"minecraft:lapis_ore", "minecraft:deepslate_lapis_ore", "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore",
		"minecraft:nether_gold_ore", "minecraft:nether_quartz_ore", "minecraft:ancient_debris");
	// What an axe mines: logs and planks.
	public static final class_6862<class_2248> AXE_MINEABLE = of("mineable/axe").add(
		"minecraft:oak_log", "minecraft:spruce_log", "minecraft:birch_log", "minecraft:jungle_log", "minecraft:acacia_log",
		"minecraft:dark_oak_log", "minecraft:oak_planks", "minecraft:spruce_planks", "minecraft:birch_planks",
		"minecraft:jungle_planks", "minecraft:acacia_planks", "minecraft:dark_oak_planks");

	private static class_6862<class_2248> of(String path) {
		return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
	}
}
