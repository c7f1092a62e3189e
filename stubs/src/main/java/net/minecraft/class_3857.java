// Stand-in for entity.projectile.thrown.ThrownItemEntity (yarn name): a thrown projectile that shows an item stack.
package net.minecraft;

public abstract class class_3857 extends class_1676 implements class_3856 {
	// Null until set: the projectile then shows its default item.
	private class_1799 stack;

	public class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); } // constructor

	// Starts at the owner's eyes, a little lower, so it leaves from the face.
	public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) { // constructor
		this(type, world);
		this.method_5814(owner.method_23317(), owner.method_33571().field_1351 - 0.1D, owner.method_23321());
		this.setOwner(owner);
	}

	public void method_16940(class_1799 stack) { this.stack = stack.method_7972(); } // setItem

	@Override
	public class_1799 method_7495() { return this.stack != null ? this.stack : new class_1799(this.method_16942()); } // getStack

	protected abstract class_1792 method_16942(); // getDefaultItem

	// Thrown items fall a little slower than arrows.
	@Override
	protected double method_7490() { return 0.03D; } // getGravity
}
