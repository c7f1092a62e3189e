// Stand-in for registry.tag.BlockTags (yarn name): the vanilla block tags the stand-in uses; their blocks are listed in the stand-in's data/minecraft/tags/block files.
package net.minecraft;

public class class_3481 {
	public static final class_6862<class_2248> field_20341 = of("crops"); // CROPS
	// What a pickaxe mines and drops: stone-like blocks and the ores.
	public static final class_6862<class_2248> PICKAXE_MINEABLE = of("mineable/pickaxe");
	// What an axe mines: logs and planks.
	public static final class_6862<class_2248> AXE_MINEABLE = of("mineable/axe");

	private static class_6862<class_2248> of(String path) {
		return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
	}
}
