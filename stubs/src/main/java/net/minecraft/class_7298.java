// Stand-in for entity.passive.AllayEntity (yarn name): a small flying mob that can hold an item.
package net.minecraft;

public class class_7298 extends class_1308 {
	public class_7298(class_1299<? extends class_7298> type, class_1937 world) { // constructor
		super(type, world);
		// Allays fly: they hover and their move control steers them up and down too.
		this.method_5875(true);
	}

	// The four overrides below add nothing of their own: they are declared here because mixins can
	// only inject into methods the allay class itself declares.
	@Override
	protected void method_5693(class_2945.class_9222 builder) { super.method_5693(builder); } // initDataTracker

	@Override
	public void method_5773() { super.method_5773(); } // tick

	@Override
	protected void method_5652(class_2487 nbt) { super.method_5652(nbt); } // writeCustomDataToNbt

	@Override
	protected void method_5749(class_2487 nbt) { super.method_5749(nbt); } // readCustomDataFromNbt
}
