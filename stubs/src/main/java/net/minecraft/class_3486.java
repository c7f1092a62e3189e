// Stand-in for registry.tag.FluidTags (yarn name): the vanilla fluid tags; each lists its still and flowing fluid in the stand-in's data/minecraft/tags/fluid files.
package net.minecraft;

public class class_3486 {
	public static final class_6862<class_3611> field_15517 = of("water"); // WATER
	public static final class_6862<class_3611> field_15518 = of("lava"); // LAVA

	private static class_6862<class_3611> of(String path) {
		return class_6862.method_40092(class_7924.FLUID, class_2960.method_60655("minecraft", path));
	}
}
