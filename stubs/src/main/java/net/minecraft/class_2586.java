// Stand-in for Minecraft's block.entity.BlockEntity (yarn name): extra data kept at a block's position, in the world that placed it.
package net.minecraft;

public abstract class class_2586 {
	private final class_2338 pos;
	private class_2680 cachedState;
	private class_1937 world;

	protected class_2586(class_2338 pos, class_2680 state) { // constructor
		this.pos = pos.method_10062();
		this.cachedState = state;
	}

	// The stand-in saves nothing, so there is nothing to mark for saving.
	public void method_5431() { } // markDirty

	public class_1937 method_10997() { return this.world; } // getWorld

	/** Called by the world that keeps this block entity. */
	public void setWorld(class_1937 world) {
		this.world = world;
	}

	public class_2680 method_11010() { return this.cachedState; } // getCachedState

	/** Called by the world when the block changes to another state of the same block. */
	public void setCachedState(class_2680 state) {
		this.cachedState = state;
	}

	public class_2338 method_11016() { return this.pos; } // getPos
}
