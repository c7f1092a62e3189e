// Stand-in for entity.mob.AbstractSkeletonEntity (yarn name): a monster that shoots arrows from its bow.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
	protected class_1547(class_1299<? extends class_1547> type, class_1937 world) { super(type, world); } // constructor

	// Skeletons never run out of arrows: an arrow held in the off hand, else a plain one.
	@Override
	public class_1799 method_18808(class_1799 weapon) { // getProjectileType
		class_1799 offHand = this.method_6079();
		return offHand.method_7909() instanceof class_1744 ? offHand : new class_1799(class_1802.field_8107);
	}

	// The arrow item makes the projectile; the draw (damageModifier, 0 to 1) scales its damage.
	protected class_1665 method_6996(class_1799 arrow, float damageModifier, class_1799 shotFrom) { // createArrowProjectile
		class_1744 item = arrow.method_7909() instanceof class_1744 arrowItem ? arrowItem : (class_1744) class_1802.field_8107;
		class_1665 projectile = item.method_7702(this.method_37908(), arrow, this, shotFrom);
		projectile.method_59955(damageModifier);
		return projectile;
	}

	// What the game's ranged attack does once the bow is drawn: shoots at the target, aiming a
	// little above it in proportion to the distance to make up for the arrow's fall.
	public void shootAt(class_1309 target, float pullProgress) {
		class_1799 bow = this.method_6047();
		class_1665 arrow = this.method_6996(this.method_18808(bow), pullProgress, bow);
		double dx = target.method_23317() - this.method_23317();
		double dy = target.method_23323(1.0D / 3.0D) - arrow.method_23318();
		double dz = target.method_23321() - this.method_23321();
		// Divergence is fixed at 6 here. The real skeleton uses 14 minus 4 per difficulty level.
		arrow.method_7485(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, 6.0F);
		this.method_37908().method_8649(arrow);
	}
}
