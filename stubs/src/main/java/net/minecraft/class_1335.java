// Stand-in for entity.ai.control.MoveControl (yarn name): steers its mob one step toward the position last asked for.
package net.minecraft;

public class class_1335 {
	protected final class_1308 entity;
	private class_243 wanted;
	private double speed;

	public class_1335(class_1308 entity) { this.entity = entity; }

	public void method_6239(double x, double y, double z, double speed) { // moveTo
		this.wanted = new class_243(x, y, z);
		this.speed = speed;
	}

	// Run from the mob's tick: sets its velocity toward the wanted position (vertically too for a mob
	// without gravity) and faces it; the wish is used up, so callers ask again each tick.
	public void tick() {
		if (this.wanted == null) return;
		class_243 delta = this.wanted.method_1020(this.entity.method_19538());
		this.wanted = null;
		boolean flying = this.entity.hasNoGravity();
		class_243 direction = flying ? delta : new class_243(delta.field_1352, 0.0D, delta.field_1350);
		double length = direction.method_1033();
		if (length < 1.0E-4D) return;
		class_243 step = direction.method_1021(Math.min(this.speed * this.entity.getAttributeValue(class_5134.field_23719), length) / length);
		// Sets velocity outright; Minecraft's move control sets the mob's forward speed instead.
		this.entity.method_18800(step.field_1352, flying ? step.field_1351 : this.entity.method_18798().field_1351, step.field_1350);
		this.entity.method_36456((float) Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350)));
	}
}
