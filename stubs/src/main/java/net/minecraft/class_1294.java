// Stand-in for Minecraft's entity.effect.StatusEffects (yarn name): the vanilla status effects the mod applies.
package net.minecraft;

public class class_1294 {
	public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291() // SLOWNESS
			// Each level slows walking by 15%.
			.addAttributeModifier(class_5134.field_23719, class_2960.method_60655("minecraft", "effect.slowness"), -0.15D, class_1322.class_1323.field_6331));
	// Blindness only darkens the view, which the stand-in does not render.
	public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291()); // BLINDNESS

	private static class_6880<class_1291> register(String path, class_1291 effect) {
		return class_2378.method_47985(class_7923.STATUS_EFFECT, class_2960.method_60655("minecraft", path), effect);
	}
}
