// Stand-in for entity.projectile.ProjectileEntity (yarn name): an owned flying entity that hits the blocks and entities along its motion.
package net.minecraft;

import java.util.Optional;

public abstract class class_1676 extends class_1297 implements class_8046 {
	private class_1297 owner;
	// Until it has flown clear of its owner's box, a projectile passes through its owner.
	private boolean leftOwner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); } // constructor

	@Override
	public class_1297 method_24921() { return this.owner; } // getOwner

	public void setOwner(class_1297 owner) { this.owner = owner; }

	// Aims along the shooter's pitch and yaw (roll tilts it up or down) and adds the shooter's own motion.
	public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) { // setVelocity
		double pitchRad = Math.toRadians(pitch);
		double yawRad = Math.toRadians(yaw);
		this.method_7485(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(yawRad) * Math.cos(pitchRad), speed, divergence);
		class_243 shooterVelocity = shooter.method_18798();
		this.method_18799(this.method_18798().method_1031(shooterVelocity.field_1352, shooter.method_24828() ? 0.0D : shooterVelocity.field_1351, shooterVelocity.field_1350));
	}

	// Launches along (x, y, z) at speed blocks per tick, each axis spread at random by up to divergence degrees.
	public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
		double spread = Math.toRadians(divergence);
		class_243 direction = new class_243(x, y, z).method_1029().method_1031(this.randomSpread(spread), this.randomSpread(spread), this.randomSpread(spread));
		this.method_18799(direction.method_1021(speed));
		this.method_26962();
		this.prevYaw = this.method_36454();
		this.prevPitch = this.method_36455();
	}

	// Triangular around 0: more often small than large.
	private double randomSpread(double spread) {
		return spread * (this.field_5974.method_43058() - this.field_5974.method_43058());
	}

	// Faces along the velocity: yaw measured from +Z toward +X, pitch up positive, as projectile models expect.
	public void method_26962() { // updateRotation
		class_243 velocity = this.method_18798();
		double horizontal = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
		// Pitch and yaw are set outright here. A real projectile eases them a fifth of the way
		// toward these values each tick.
		this.setPitch((float) Math.toDegrees(Math.atan2(velocity.field_1351, horizontal)));
		this.method_36456((float) Math.toDegrees(Math.atan2(velocity.field_1352, velocity.field_1350)));
	}

	// Something hittable and alive, and not the owner while the projectile is still inside it.
	protected boolean method_26958(class_1297 entity) { // canHit
		return entity.method_5863() && entity.method_5805() && !entity.method_7325() && (entity != this.owner || this.leftOwner);
	}

	// The nearest entity whose box, grown by half this projectile's width, the segment enters; null if none.
	public class_3966 method_7434(class_243 start, class_243 end) { // getEntityCollision
		class_238 swept = this.method_5829().method_18804(end.method_1020(start)).method_1014(1.0D);
		double margin = this.method_17681() / 2.0D;
		class_3966 nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (class_1297 entity : this.method_37908().method_8333(this, swept, this::method_26958)) {
			class_238 box = entity.method_5829().method_1014(margin);
			Optional<class_243> point = box.method_1006(start) ? Optional.of(start) : box.method_992(start, end);
			if (point.isPresent() && start.method_1025(point.get()) < nearestDistance) {
				nearestDistance = start.method_1025(point.get());
				nearest = new class_3966(entity, point.get());
			}
		}
		return nearest;
	}

	protected void method_7454(class_3966 hit) { } // onEntityHit: what a hit does is up to each projectile

	protected void method_24920(class_3965 hit) { } // onBlockHit: what a hit does is up to each projectile

	@Override
	protected void tickMovement() {
		if (!this.leftOwner) {
			this.leftOwner = this.owner == null || !this.owner.method_5829().method_994(this.method_5829().method_1014(0.5D));
		}
		class_239 hit = this.findHit();
		if (hit instanceof class_3966 entityHit) {
			this.method_7454(entityHit);
		} else if (hit instanceof class_3965 blockHit) {
			this.method_24920(blockHit);
		}
		if (!this.method_31481()) this.fly();
	}

	// What this tick's motion runs into first: an entity before the first block, else that block; null if nothing.
	protected class_239 findHit() {
		class_243 start = this.method_19538();
		class_243 end = start.method_1019(this.method_18798());
		class_3965 blockHit = this.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333;
		class_3966 entityHit = this.method_7434(start, hitBlock ? blockHit.method_17784() : end);
		return entityHit != null ? entityHit : hitBlock ? blockHit : null;
	}

	// Moves by the velocity the hits left it, then slows by air or water drag and falls by its gravity.
	protected void fly() {
		class_243 velocity = this.method_18798();
		this.method_5814(this.method_23317() + velocity.field_1352, this.method_23318() + velocity.field_1351, this.method_23321() + velocity.field_1350);
		this.method_26962();
		// Water drag is 0.8 for every projectile here. A real arrow keeps only 0.6 of its speed
		// per tick in water.
		class_243 slowed = velocity.method_1021(this.method_5799() ? 0.8D : 0.99D);
		this.method_18799(this.hasNoGravity() ? slowed : slowed.method_1031(0.0D, -this.method_7490(), 0.0D));
	}
}
