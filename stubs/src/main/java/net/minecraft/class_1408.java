// Stand-in for entity.ai.pathing.EntityNavigation (yarn name): walks its mob in a straight line toward a position or an entity.
package net.minecraft;

public class class_1408 {
	// Squared distance at which the target counts as reached.
	private static final double REACHED_SQUARED = 0.5D * 0.5D;

	protected final class_1308 entity;
	private class_1297 targetEntity;
	private class_243 targetPos;
	private double speed;

	public class_1408(class_1308 entity) { this.entity = entity; }

	public boolean method_6335(class_1297 target, double speed) { // startMovingTo
		if (target.method_37908() != this.entity.method_37908() || !this.canStandAt(target.method_19538())) return false;
		this.targetEntity = target;
		this.targetPos = null;
		this.speed = speed;
		return true;
	}

	public boolean method_6337(double x, double y, double z, double speed) { // startMovingTo
		class_243 pos = new class_243(x, y, z);
		if (!this.canStandAt(pos)) return false;
		this.targetEntity = null;
		this.targetPos = pos;
		this.speed = speed;
		return true;
	}

	public void method_6340() { // stop
		this.targetEntity = null;
		this.targetPos = null;
	}

	public boolean method_6357() { return this.targetEntity == null && this.targetPos == null; } // isIdle

	// A destination inside a block's collision shape cannot be reached.
	private boolean canStandAt(class_243 pos) {
		class_1937 world = this.entity.method_37908();
		class_2338 blockPos = class_2338.method_49638(pos);
		return world.method_8320(blockPos).method_26194(world, blockPos, class_3726.method_16195(this.entity)).method_1110();
	}

	// Run from the mob's tick before its move control: asks it to head for the target until reached.
	public void tick() {
		if (this.targetEntity != null && this.targetEntity.method_31481()) this.method_6340();
		if (this.method_6357()) return;
		// Heads straight for the goal; Minecraft's navigation follows a path found around blocks.
		class_243 goal = this.targetEntity != null ? this.targetEntity.method_19538() : this.targetPos;
		if (this.entity.method_19538().method_1025(goal) <= REACHED_SQUARED) {
			this.method_6340();
			return;
		}
		this.entity.method_5962().method_6239(goal.field_1352, goal.field_1351, goal.field_1350, this.speed);
	}
}
