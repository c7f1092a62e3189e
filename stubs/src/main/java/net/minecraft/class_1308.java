// Stand-in for Minecraft's entity.mob.MobEntity (yarn name): a living entity with a target, navigation, a move control and melee attacks.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 implements class_9460, class_8152 {
	private final class_1408 navigation = new class_1408(this);
	private final class_1335 moveControl = new class_1335(this);
	private final Map<class_1304, Float> equipmentDropChances = new EnumMap<>(class_1304.class);
	private class_1309 target;
	private boolean canPickUpLoot;
	private boolean persistent;
	private boolean aiDisabled;
	private boolean attacking;
	private int attackCooldown;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); } // constructor

	/** The living attributes plus the attack damage mobs hit with. */
	public static class_5132.class_5133 createMobAttributes() {
		return class_1309.createLivingAttributes().add(class_5134.field_23721);
	}

	public class_1408 method_5942() { return this.navigation; } // getNavigation

	public class_1335 method_5962() { return this.moveControl; } // getMoveControl

	@Override
	public class_1309 method_5968() { return this.target; } // getTarget

	public void method_5980(class_1309 target) { this.target = target; } // setTarget

	public void method_19540(boolean attacking) { this.attacking = attacking; } // setAttacking

	public boolean isAttacking() {
		return this.attacking;
	}

	public void method_5952(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; } // setCanPickUpLoot

	public boolean canPickUpLoot() {
		return this.canPickUpLoot;
	}

	public void method_5971() { this.persistent = true; } // setPersistent

	public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; } // setAiDisabled

	public boolean isAiDisabled() {
		return this.aiDisabled;
	}

	@Override
	public void method_5946(class_1304 slot, float chance) { this.equipmentDropChances.put(slot, chance); } // setEquipmentDropChance

	/** The chance the slot's stack drops on death; Minecraft's default is 8.5%. */
	public float getEquipmentDropChance(class_1304 slot) {
		return this.equipmentDropChances.getOrDefault(slot, 0.085F);
	}

	/** On death, each equipped stack drops, by its slot's drop chance, where the mob died. */
	@Override
	protected void dropEquipment(class_1282 source) {
		for (class_1304 slot : class_1304.values()) {
			class_1799 stack = this.method_6118(slot);
			// Minecraft also needs a player kill unless the chance exceeds 1, and skips stacks
			// with curse of vanishing.
			if (!stack.method_7960() && this.field_5974.method_43057() < this.getEquipmentDropChance(slot)) {
				this.method_5699(stack, 0.0F);
			}
		}
	}

	@Override
	protected void tickMovement() {
		// A mob without AI still falls and slides, but steers nowhere.
		if (!this.aiDisabled) {
			if (this.target != null && !this.target.method_5805()) {
				this.method_5980(null);
			}
			// Minecraft's mobs chase a target only through their goals; here any mob with a target
			// walks at it and attacks.
			if (this.target != null) {
				this.chaseAndAttack(this.target);
			} else {
				this.method_19540(false);
			}
			this.navigation.tick();
			this.moveControl.tick();
		}
		super.tickMovement();
	}

	/** Walks toward the target and hits it once a second while it is in reach and in sight. */
	private void chaseAndAttack(class_1309 target) {
		this.method_19540(true);
		this.navigation.method_6335(target, 1.0D);
		if (this.attackCooldown > 0) {
			this.attackCooldown--;
		}
		double reach = this.method_17681() * 2.0D;
		if (this.attackCooldown <= 0 && this.method_5858(target) <= reach * reach + target.method_17681() && this.method_6057(target)) {
			this.method_6104(class_1268.field_5808);
			this.method_6121(target);
			this.attackCooldown = 20;
		}
	}

	/** Hits the target with the mob's attack damage; true when the hit landed. */
	public boolean method_6121(class_1297 target) { return this.meleeHit(target, this.method_48923().mobAttack(this)); } // tryAttack

	/**
	 * Replaces this mob with a new one of the given type at the same place, keeping its name,
	 * age, AI and persistence state and, if asked, its equipment; null if this mob is gone.
	 */
	public <T extends class_1308> T method_29243(class_1299<T> entityType, boolean keepEquipment) { // convertTo
		if (this.method_31481()) {
			return null;
		}
		T converted = entityType.create(this.method_37908());
		if (converted == null) {
			return null;
		}
		converted.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
		converted.setBaby(this.method_6109());
		converted.method_5977(this.aiDisabled);
		converted.method_5665(this.method_5797());
		converted.method_5684(this.isInvulnerable());
		if (this.persistent) {
			converted.method_5971();
		}
		if (keepEquipment) {
			converted.method_5952(this.canPickUpLoot);
			for (class_1304 slot : class_1304.values()) {
				class_1799 stack = this.method_6118(slot);
				if (!stack.method_7960()) {
					converted.method_5673(slot, stack.method_7972());
					converted.method_5946(slot, this.getEquipmentDropChance(slot));
					this.method_5673(slot, class_1799.field_8037);
				}
			}
		}
		this.method_37908().method_8649(converted);
		if (this.method_5765()) {
			converted.startRiding(this.getVehicle());
			this.method_5848();
		}
		this.method_31472();
		return converted;
	}
}
