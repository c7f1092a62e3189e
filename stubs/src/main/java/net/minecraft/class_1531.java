// Stand-in for entity.decoration.ArmorStandEntity (yarn name): a stand that wears equipment, with a posable head, optional arms and base plate.
package net.minecraft;

public class class_1531 extends class_1309 {
	private class_2379 headRotation = new class_2379(0.0F, 0.0F, 0.0F);
	private boolean hideBasePlate;
	private boolean showArms;

	public class_1531(class_1937 world, double x, double y, double z) { // constructor
		super(class_1299.ARMOR_STAND, world);
		this.method_5814(x, y, z);
	}

	/**
	 * The real armor stand keeps these in tracked data synced to clients.
	 */
	public void method_6919(class_2379 rotation) { this.headRotation = rotation; } // setHeadRotation

	public class_2379 getHeadRotation() { return this.headRotation; }

	public void method_6907(boolean hide) { this.hideBasePlate = hide; } // setHideBasePlate

	public boolean shouldHideBasePlate() { return this.hideBasePlate; }

	public void method_6913(boolean show) { this.showArms = show; } // setShowArms

	public boolean shouldShowArms() { return this.showArms; }
}
