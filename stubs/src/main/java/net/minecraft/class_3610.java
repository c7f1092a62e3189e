// Stand-in for Minecraft's fluid.FluidState (yarn name): the fluid in a block, its level (8 for a source) and whether it is a source.
package net.minecraft;

public final class class_3610 {
	public static final class_3610 EMPTY = new class_3610(class_3611.EMPTY, 0, false);
	public static final class_3610 WATER_SOURCE = new class_3610(class_3611.WATER, 8, true);
	public static final class_3610 LAVA_SOURCE = new class_3610(class_3611.LAVA, 8, true);

	private final class_3611 fluid;
	private final int level;
	private final boolean still;

	private class_3610(class_3611 fluid, int level, boolean still) {
		this.fluid = fluid;
		this.level = level;
		this.still = still;
	}

	// Fluid with the same fluid above fills its block; otherwise it fills level ninths of it.
	public float method_15763(class_1922 world, class_2338 pos) { // getHeight
		if (this.fluid != class_3611.EMPTY && world.method_8316(pos.method_10084()).fluid == this.fluid) {
			return 1.0F;
		}
		return this.level / 9.0F;
	}

	public boolean method_15767(class_6862<class_3611> tag) { return tag.contains(this.fluid); } // isIn

	public boolean method_15769() { return this.fluid == class_3611.EMPTY; } // isEmpty

	public boolean method_15771() { return this.still; } // isStill
}
