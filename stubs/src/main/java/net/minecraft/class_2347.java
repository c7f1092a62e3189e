// Stand-in for Minecraft's block.dispenser.ItemDispenserBehavior (yarn name): a behaviour that by default throws one item out of the dispenser's face.
package net.minecraft;

public class class_2347 implements class_2357 {
	// The click sound and smoke a real dispenser shows are client world events the stand-in does not model.
	@Override
	public final class_1799 dispense(class_2342 pointer, class_1799 stack) {
		return this.method_10135(pointer, stack);
	}

	protected class_1799 method_10135(class_2342 pointer, class_1799 stack) { // dispenseSilently
		class_2350 facing = pointer.comp_1969().method_11654(class_2315.field_10918);
		class_243 out = class_2315.outputLocation(pointer);
		class_1799 thrown = stack.method_7971(1);
		// Fixed launch here. The game randomizes the item's speed and spread.
		class_1542 item = new class_1542(pointer.comp_1967(), out.field_1352, out.field_1351, out.field_1350, thrown,
				facing.method_10148() * 0.3, facing.method_10164() * 0.3 + 0.1, facing.method_10165() * 0.3);
		pointer.comp_1967().method_8649(item);
		return stack;
	}
}
