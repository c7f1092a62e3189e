// Stand-in for entity.mob.ZombieEntity (yarn name): the plain zombie, a melee monster that turns into a drowned when held under water.
package net.minecraft;

public class class_1642 extends class_1588 {
	// 30 seconds with its eyes under water and 15 seconds of shaking make a drowned of a zombie.
	private static final int WATER_CONVERSION_TICKS = 900;

	private int submergedTicks;

	public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); } // constructor

	// Drowned are already what water makes of a zombie.
	protected boolean canConvertInWater() {
		return true;
	}

	@Override
	protected void baseTick() {
		super.baseTick();
		if (this.method_37908().method_8608() || !this.method_5805() || !this.canConvertInWater()) {
			return;
		}
		// Leaving the water starts the count again.
		this.submergedTicks = this.isEyeInWater() ? this.submergedTicks + 1 : 0;
		// Leaving the water resets the count here even during the last 300 ticks. A real zombie
		// keeps converting once it starts shaking.
		if (this.submergedTicks >= WATER_CONVERSION_TICKS) {
			this.method_29243(class_1299.DROWNED, true);
		}
	}

	private boolean isEyeInWater() {
		double eyeY = this.method_23318() + this.method_5751();
		class_2338 pos = class_2338.method_49637(this.method_23317(), eyeY, this.method_23321());
		class_3610 fluid = this.method_37908().method_8316(pos);
		return fluid.method_15767(class_3486.field_15517) && eyeY < pos.method_10264() + fluid.method_15763(this.method_37908(), pos);
	}
}
