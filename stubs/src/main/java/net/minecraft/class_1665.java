// Stand-in for entity.projectile.PersistentProjectileEntity (yarn name): an arrow-like projectile that sticks in blocks, damages what it hits and can be picked up.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
	public class_1665.class_1666 field_7572 = class_1665.class_1666.DISALLOWED; // pickupType
	public int field_7574; // shake
	public int field_7576; // inGroundTime
	public boolean field_7588; // inGround
	private double damage = 2.0D;
	// The item it was shot as; null when made from its type alone.
	private class_1799 stack;
	private class_2338 stuckIn;

	protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); } // constructor

	// Shot by an entity: leaves from just under its eyes, and players may pick it back up.
	protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) { // constructor
		this(type, owner.method_23317(), owner.method_33571().field_1351 - 0.1D, owner.method_23321(), world, stack, shotFrom);
		this.setOwner(owner);
		if (owner instanceof class_1657) this.field_7572 = class_1665.class_1666.field_7593;
	}

	// The weapon (shotFrom) only matters for its enchantments, which the stand-in does not apply.
	protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack, class_1799 shotFrom) { // constructor
		this(type, world);
		this.stack = stack.method_7972();
		this.method_5814(x, y, z);
	}

	public void method_7438(double damage) { this.damage = damage; } // setDamage

	public double getDamage() { return this.damage; }

	public void method_59955(float modifier) { this.damage *= modifier; } // applyDamageModifier

	protected abstract class_1799 method_57314(); // getDefaultItemStack

	// The stack a player gets back on pickup.
	public class_1799 asItemStack() { return this.stack != null ? this.stack.method_7972() : this.method_57314(); }

	// A projectile stuck in a block hits no one.
	@Override
	protected boolean method_26958(class_1297 entity) { return !this.field_7588 && super.method_26958(entity); } // canHit

	// Deals damage scaled by its speed and is used up; a target that takes no damage knocks it back.
	@Override
	protected void method_7454(class_3966 hit) { // onEntityHit
		// There is no critical bonus or piercing here. A real critical arrow adds random extra
		// damage.
		float amount = (float) Math.ceil(this.method_18798().method_1033() * this.damage);
		if (hit.method_17782().method_5643(this.method_48923().method_48811(this, this.method_24921()), amount)) {
			this.method_31472();
		} else {
			this.method_18799(this.method_18798().method_1021(-0.1D));
		}
	}

	// Sticks just short of the hit point, in the block it hit.
	@Override
	protected void method_24920(class_3965 hit) { // onBlockHit
		class_243 back = this.method_18798().method_1029().method_1021(0.05D);
		this.method_5814(hit.method_17784().field_1352 - back.field_1352, hit.method_17784().field_1351 - back.field_1351, hit.method_17784().field_1350 - back.field_1350);
		this.method_18799(class_243.field_1353);
		this.stuckIn = hit.method_17777();
		this.field_7588 = true;
		this.field_7576 = 0;
		this.field_7574 = 7;
	}

	@Override
	protected void tickMovement() {
		if (this.field_7574 > 0) this.field_7574--;
		// Once the block it sticks in is gone, it falls again.
		if (this.field_7588 && this.stuckIn != null && this.method_37908().method_8320(this.stuckIn).method_26215()) {
			this.field_7588 = false;
			this.field_7576 = 0;
		}
		if (this.field_7588) {
			// This projectile is never removed here. A real one despawns after 1200 ticks in the
			// ground.
			this.field_7576++;
			this.offerToPlayers();
		} else {
			super.tickMovement();
		}
	}

	// Only a flying projectile moves.
	@Override
	protected void fly() {
		if (!this.field_7588) super.fly();
	}

	// A player touching the stuck projectile takes it if its pickup rule allows.
	private void offerToPlayers() {
		if (this.method_37908().method_8608() || this.field_7574 > 0) return;
		for (class_1657 player : this.method_37908().method_8390(class_1657.class, this.method_5829().method_1014(1.0D), class_1297::method_5805)) {
			if (this.method_34713(player)) {
				this.method_31472();
				return;
			}
		}
	}

	protected boolean method_34713(class_1657 player) { // tryPickup
		return this.field_7572 == class_1665.class_1666.field_7593 && player.method_31548().method_7394(this.asItemStack());
	}

	@Override
	protected double method_7490() { return 0.05D; } // getGravity

	// Stand-in for entity.projectile.PersistentProjectileEntity$PickupPermission (yarn name): who may pick the projectile up.
	public static enum class_1666 {
		DISALLOWED,
		/**
		 * The real enum also has a creative-only choice that lets only creative players take the
		 * projectile.
		 */
		field_7593; // ALLOWED
	}
}
