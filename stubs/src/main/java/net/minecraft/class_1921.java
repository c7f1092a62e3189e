// Stand-in for client.render.RenderLayer (yarn name): a named way of drawing (solid, cutout, translucent, or an entity texture's layer).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
	private static final class_1921 SOLID = new class_1921("solid", null);
	private static final class_1921 CUTOUT = new class_1921("cutout", null);
	private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);
	// One layer per texture, so the same texture always gives the same layer.
	private static final Map<class_2960, class_1921> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

	private final String name;
	private final class_2960 texture;

	private class_1921(String name, class_2960 texture) {
		this.name = name;
		this.texture = texture;
	}

	public static class_1921 getSolid() {
		return SOLID;
	}

	public static class_1921 method_23581() { return CUTOUT; } // getCutout

	public static class_1921 method_23583() { return TRANSLUCENT; } // getTranslucent

	public static class_1921 method_23578(class_2960 texture) { // getEntityCutoutNoCull
		return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, key -> new class_1921("entity_cutout_no_cull", key));
	}

	/** The texture the layer draws with; null for the block layers, which draw from the block atlas. */
	public class_2960 getTexture() {
		return this.texture;
	}

	@Override
	public String toString() {
		return this.texture == null ? this.name : this.name + "[" + this.texture + "]";
	}
}
