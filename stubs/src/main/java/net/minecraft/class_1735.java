// Stand-in for screen.slot.Slot (yarn name): one slot of an inventory shown at a pixel position in a screen.
package net.minecraft;

public class class_1735 {
	public final class_1263 inventory;
	public final int index;
	public int field_7872; // y
	public int field_7873; // x

	public class_1735(class_1263 inventory, int index, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.field_7873 = x;
		this.field_7872 = y;
	}

	public class_1799 getStack() { return this.inventory.method_5438(this.index); }

	/**
	 * No markDirty call here, unlike Minecraft.
	 */
	public void setStack(class_1799 stack) { this.inventory.method_5447(this.index, stack); }
}
