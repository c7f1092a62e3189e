// Stand-in for Minecraft's entity.attribute.EntityAttribute (yarn name): a numeric property of living entities with a default and a range.
package net.minecraft;

public class class_1320 {
	private final double fallback;
	private final double min;
	private final double max;

	public class_1320(double fallback, double min, double max) {
		this.fallback = fallback;
		this.min = min;
		this.max = max;
	}

	public double getDefaultValue() {
		return this.fallback;
	}

	/** Keeps a computed value inside the attribute's range. */
	public double clamp(double value) {
		return Double.isNaN(value) ? this.min : Math.max(this.min, Math.min(this.max, value));
	}
}
