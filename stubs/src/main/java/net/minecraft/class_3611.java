// Stand-in for Minecraft's fluid.Fluid (yarn name): a kind of fluid, registered in the fluid registry; its tags list it by id.
package net.minecraft;

public class class_3611 {
	public static final class_3611 EMPTY = register("empty");
	public static final class_3611 WATER = register("water");
	public static final class_3611 LAVA = register("lava");

	private class_3611() { }

	private static class_3611 register(String path) {
		return class_2378.method_10230(class_7923.FLUID, class_2960.method_60655("minecraft", path), new class_3611());
	}
}
