// Stand-in for entity.passive.BeeEntity (yarn name): a flying mob that, while angry, stings its target once.
package net.minecraft;

import java.util.UUID;

public class class_4466 extends class_1308 implements class_5354 {
	private int angerTime;
	private UUID angryAt;
	private boolean hasStung;
	private int cannotEnterHiveTicks;

	public class_4466(class_1299<? extends class_4466> type, class_1937 world) { // constructor
		super(type, world);
		// Bees fly: they hover and their move control steers them up and down too.
		this.method_5875(true);
	}

	public static class_5132.class_5133 method_26880() { // createBeeAttributes
		return class_1308.createMobAttributes()
				.add(class_5134.MAX_HEALTH, 10.0D)
				.add(class_5134.FLYING_SPEED, 0.6D)
				.add(class_5134.field_23719, 0.3D)
				.add(class_5134.field_23721, 2.0D)
				.add(class_5134.FOLLOW_RANGE, 48.0D);
	}

	public boolean method_21785() { return this.hasStung; } // hasStung

	public void method_21807(int ticks) { this.cannotEnterHiveTicks = ticks; } // setCannotEnterHiveTicks

	public int getCannotEnterHiveTicks() { return this.cannotEnterHiveTicks; }

	@Override
	public void method_29513(UUID uuid) { this.angryAt = uuid; } // setAngryAt

	@Override
	public void method_29514(int ticks) { this.angerTime = ticks; } // setAngerTime

	public int getAngerTime() { return this.angerTime; }

	// A bee has one sting.
	@Override
	public boolean method_6121(class_1297 target) { // tryAttack
		// The game's bee also poisons a living target on normal and hard difficulty and stops its
		// anger.
		if (this.hasStung || !super.method_6121(target)) return false;
		this.hasStung = true;
		return true;
	}

	@Override
	public void method_5773() { // tick
		if (this.cannotEnterHiveTicks > 0) this.cannotEnterHiveTicks--;
		if (!this.method_37908().method_8608()) this.tickAnger();
		super.method_5773();
	}

	// An angry bee targets whom it is angry at; when the anger wears off it calms down.
	private void tickAnger() {
		if (this.angerTime > 0 && --this.angerTime == 0) {
			this.angryAt = null;
			this.method_5980(null);
		}
		if (this.angryAt != null && this.method_5968() == null && this.method_37908() instanceof class_3218 world
				&& world.method_14190(this.angryAt) instanceof class_1309 living) {
			this.method_5980(living);
		}
	}
}
