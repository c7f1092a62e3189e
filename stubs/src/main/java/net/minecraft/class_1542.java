// Stand-in for entity.ItemEntity (yarn name): an item stack lying in the world that falls and that a player touching it picks up.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 implements class_8046 {
	// Half a second before a dropped item may be picked up.
	private static final int DEFAULT_PICKUP_DELAY = 10;

	private final class_1799 stack;
	private int pickupDelay;
	// When set, only this player may pick the item up.
	private UUID owner;

	// Dropped with a small random sideways push and a hop.
	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) { // constructor
		this(world, x, y, z, stack, world.method_8409().method_43058() * 0.2D - 0.1D, 0.2D, world.method_8409().method_43058() * 0.2D - 0.1D);
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) { // constructor
		super(class_1299.ITEM, world);
		this.stack = stack;
		this.method_5814(x, y, z);
		this.method_18800(vx, vy, vz);
	}

	public class_1799 method_6983() { return this.stack; } // getStack

	public void method_6975() { this.pickupDelay = 0; } // resetPickupDelay

	public void method_6988() { this.pickupDelay = DEFAULT_PICKUP_DELAY; } // setToDefaultPickupDelay

	public void method_48349(UUID owner) { this.owner = owner; } // setOwner

	@Override
	public class_1297 method_24921() { return this.owner != null && this.method_37908() instanceof class_3218 world ? world.method_14190(this.owner) : null; } // getOwner

	@Override
	protected double method_7490() { return 0.04D; } // getGravity

	@Override
	public void method_5773() { // tick
		super.method_5773();
		// Air drag, and ground friction on top of it.
		double friction = this.method_24828() ? 0.98D * 0.6D : 0.98D;
		this.method_18800(this.method_18798().field_1352 * friction, this.method_18798().field_1351 * 0.98D, this.method_18798().field_1350 * friction);
		if (this.pickupDelay > 0) this.pickupDelay--;
		if (this.pickupDelay == 0 && !this.method_37908().method_8608()) this.offerToPlayers();
		if (this.stack.method_7960()) this.method_31472();
	}

	// Each player touching the item takes as much of the stack as fits in their inventory.
	private void offerToPlayers() {
		for (class_1657 player : this.method_37908().method_8390(class_1657.class, this.method_5829().method_1014(1.0D), class_1297::method_5805)) {
			if (this.stack.method_7960()) return;
			if (this.owner == null || this.owner.equals(player.method_5667())) player.method_31548().method_7394(this.stack);
		}
	}
}
