// Stand-in for Minecraft's entity.LivingEntity (yarn name): an entity with health, attributes, status effects, equipment and walking movement.
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public abstract class class_1309 extends class_1297 {
	private static final class_2960 SPRINTING_SPEED_ID = class_2960.method_60655("minecraft", "sprinting");
	// Ticks an attacker or attack target is remembered.
	private static final int ATTACK_MEMORY_TICKS = 100;
	// Ticks of a hand swing.
	private static final int HAND_SWING_DURATION = 6;

	public float field_6220; // prevBodyYaw
	public float field_6283; // bodyYaw
	public float sidewaysSpeed;
	public float upwardSpeed;
	public float forwardSpeed;
	public boolean handSwinging;
	public int handSwingTicks;
	public class_1268 preferredHand = class_1268.field_5808;
	// Damage cooldown: while above 10, a hit only deals what exceeds lastDamageTaken.
	public int timeUntilRegen;
	public float lastDamageTaken;

	private final Map<class_6880<class_1320>, class_1324> attributes;
	private final Map<class_6880<class_1291>, class_1293> statusEffects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	// What each slot held when changes were last announced.
	private final Map<class_1304, class_1799> announcedEquipment = new EnumMap<>(class_1304.class);
	private float health;
	private class_1799 activeItem = class_1799.field_8037;
	private class_1268 activeHand = class_1268.field_5808;
	private int itemUseTicks;
	private class_1309 attacker;
	private int lastAttackedTime;
	private class_1309 attacking;
	private int lastAttackTime;
	private boolean baby;
	private boolean fallFlying;
	private class_1306 mainArm = class_1306.field_6183;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		this.attributes = class_5132.forType(type).createInstances();
		this.health = this.method_6063();
		// The box was first computed before the scale attribute existed.
		this.method_5814(this.method_23317(), this.method_23318(), this.method_23321());
	}

	/** The attributes every living entity has, at their defaults. */
	public static class_5132.class_5133 createLivingAttributes() {
		return new class_5132.class_5133()
				.add(class_5134.MAX_HEALTH)
				.add(class_5134.field_23719)
				.add(class_5134.field_49078)
				.add(class_5134.field_49077)
				.add(class_5134.SAFE_FALL_DISTANCE)
				.add(class_5134.SCALE);
	}

	// ---- attributes and size ----

	public class_1324 method_5996(class_6880<class_1320> attribute) { return this.attributes.get(attribute); } // getAttributeInstance

	/** The attribute's value, or 0 when this entity lacks the attribute. */
	public double getAttributeValue(class_6880<class_1320> attribute) {
		class_1324 instance = this.method_5996(attribute);
		return instance == null ? 0.0D : instance.method_6194();
	}

	public float method_55693() { // getScale
		// Entity's constructor sizes the box before the attributes exist.
		class_1324 scale = this.attributes == null ? null : this.method_5996(class_5134.SCALE);
		double value = scale == null ? 1.0D : scale.method_6194();
		return (float) (this.baby ? value * 0.5D : value);
	}

	@Override
	public float method_17681() { return super.method_17681() * this.method_55693(); } // getWidth

	@Override
	public float method_17682() { return super.method_17682() * this.method_55693(); } // getHeight

	@Override
	public float method_5751() { return super.method_5751() * this.method_55693(); } // getStandingEyeHeight

	public boolean method_6109() { return this.baby; } // isBaby

	public void setBaby(boolean baby) {
		this.baby = baby;
		this.method_5814(this.method_23317(), this.method_23318(), this.method_23321());
	}

	@Override
	protected double method_7490() { // getGravity
		return this.hasNoGravity() ? 0.0D : this.getAttributeValue(class_5134.field_49078);
	}

	@Override
	public void setSprinting(boolean sprinting) {
		super.setSprinting(sprinting);
		// Sprinting speeds walking up by 30% through a movement speed modifier.
		class_1324 speed = this.method_5996(class_5134.field_23719);
		if (speed != null) {
			speed.method_6200(SPRINTING_SPEED_ID);
			if (sprinting) {
				speed.method_26835(new class_1322(SPRINTING_SPEED_ID, 0.3D, class_1322.class_1323.field_6331));
			}
		}
	}

	// ---- health, damage, death ----

	public float method_6032() { return this.health; } // getHealth

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, this.method_6063()));
	}

	public float method_6063() { return (float) this.getAttributeValue(class_5134.MAX_HEALTH); } // getMaxHealth

	public void method_6025(float amount) { // heal
		if (this.health > 0.0F) {
			this.setHealth(this.health + amount);
		}
	}

	public boolean isDead() {
		return this.health <= 0.0F;
	}

	@Override
	public boolean method_5805() { return super.method_5805() && !this.isDead(); } // isAlive

	@Override
	public boolean method_5863() { return !this.method_31481(); } // canHit

	/** Whether this entity shrugs the source off before any listener or health is involved. */
	protected boolean isInvulnerableTo(class_1282 source) {
		// Minecraft lets sources tagged bypasses_invulnerability and creative players through;
		// here invulnerability stops all damage.
		return this.isInvulnerable();
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) { // damage
		if (this.method_37908().method_8608() || this.isDead() || this.isInvulnerableTo(source)) {
			return false;
		}
		if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
			return false;
		}
		if (this.timeUntilRegen > 10) {
			// Still recovering from the last hit: only a harder hit counts, for the difference.
			if (amount <= this.lastDamageTaken) {
				return false;
			}
			this.applyDamage(source, amount - this.lastDamageTaken);
		} else {
			this.timeUntilRegen = 20;
			this.applyDamage(source, amount);
		}
		this.lastDamageTaken = amount;
		class_1297 pusher = source.getSource() != null ? source.getSource() : source.method_5529();
		if (pusher != null) {
			this.takeKnockback(0.4D, pusher.method_23317() - this.method_23317(), pusher.method_23321() - this.method_23321());
		}
		if (source.method_5529() instanceof class_1309 livingAttacker) {
			this.attacker = livingAttacker;
			this.lastAttackedTime = this.field_6012;
			livingAttacker.attacking = this;
			livingAttacker.lastAttackTime = livingAttacker.field_6012;
		}
		if (this.isDead()) {
			this.onDeath(source);
		}
		return true;
	}

	/** Pushed away from the direction (x, z) points to; on the ground it also hops. */
	public void takeKnockback(double strength, double x, double z) {
		if (x * x + z * z < 1.0E-10D) {
			return;
		}
		// Minecraft first weakens the strength by the knockback resistance attribute; this stub
		// does not.
		class_243 push = new class_243(x, 0.0D, z).method_1029().method_1021(strength);
		class_243 velocity = this.method_18798();
		this.method_18800(velocity.field_1352 / 2.0D - push.field_1352,
				this.method_24828() ? Math.min(0.4D, velocity.field_1351 / 2.0D + strength) : velocity.field_1351,
				velocity.field_1350 / 2.0D - push.field_1350);
		this.field_6007 = true;
	}

	protected void applyDamage(class_1282 source, float amount) {
		// Armor, enchantments, resistance and absorption reduce nothing here, unlike Minecraft.
		this.setHealth(this.health - amount);
	}

	protected void onDeath(class_1282 source) {
		this.dropEquipment(source);
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
		this.method_31472();
	}

	// A plain living entity drops nothing when it dies; mobs drop their equipment.
	protected void dropEquipment(class_1282 source) {
	}

	public class_1309 method_6065() { return this.attacker; } // getAttacker

	public int method_6117() { return this.lastAttackedTime; } // getLastAttackedTime

	public class_1309 method_6052() { return this.attacking; } // getAttacking

	public int method_6083() { return this.lastAttackTime; } // getLastAttackTime

	/** A melee blow with the attack damage attribute; once it lands, the held weapon's postHit runs (e.g. to wear it). */
	protected boolean meleeHit(class_1297 target, class_1282 source) {
		// Enchantments and the attack knockback attribute add nothing here, unlike Minecraft's
		// tryAttack.
		boolean hit = target.method_5643(source, (float) this.getAttributeValue(class_5134.field_23721));
		class_1799 weapon = this.method_6047();
		if (hit && target instanceof class_1309 living && !weapon.method_7960()) {
			weapon.method_7909().method_7873(weapon, living, this);
		}
		return hit;
	}

	@Override
	protected void onLanding(float fallDistance) {
		// Damage counts the blocks fallen beyond the safe distance, scaled by the multiplier.
		double excess = fallDistance - this.getAttributeValue(class_5134.SAFE_FALL_DISTANCE);
		int damage = (int) Math.ceil(excess * this.getAttributeValue(class_5134.field_49077));
		if (damage > 0) {
			this.method_5643(this.method_48923().fall(), damage);
		}
	}

	// ---- status effects ----

	public boolean method_6092(class_1293 effect) { // addStatusEffect
		// Minecraft merges the new effect into the current one and keeps a weaker one hidden to
		// resume; here the new one replaces it whole.
		class_1293 current = this.statusEffects.get(effect.getEffectType());
		if (current != null && !effect.isStrongerThan(current)) {
			return false;
		}
		if (current != null) {
			current.getEffectType().comp_349().removeModifiers(this);
		}
		this.statusEffects.put(effect.getEffectType(), effect);
		effect.getEffectType().comp_349().applyModifiers(this, effect.getAmplifier());
		return true;
	}

	public boolean hasStatusEffect(class_6880<class_1291> effect) {
		return this.statusEffects.containsKey(effect);
	}

	public class_1293 getStatusEffect(class_6880<class_1291> effect) {
		return this.statusEffects.get(effect);
	}

	private void tickStatusEffects() {
		Iterator<class_1293> effects = this.statusEffects.values().iterator();
		while (effects.hasNext()) {
			class_1293 effect = effects.next();
			if (!effect.tick()) {
				effects.remove();
				effect.getEffectType().comp_349().removeModifiers(this);
			}
		}
	}

	// ---- equipment and hands ----

	public class_1799 method_6118(class_1304 slot) { return this.equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack

	public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
		this.setEquipment(slot, stack);
		this.announceEquipmentChange(slot);
	}

	/** Stores the stack in the slot; players keep their equipment in their inventory. */
	protected void setEquipment(class_1304 slot, class_1799 stack) {
		this.equipment.put(slot, stack);
	}

	private void announceEquipmentChange(class_1304 slot) {
		class_1799 previous = this.announcedEquipment.getOrDefault(slot, class_1799.field_8037);
		class_1799 current = this.method_6118(slot);
		if (class_1799.areEqual(previous, current)) {
			return;
		}
		this.announcedEquipment.put(slot, current.method_7972());
		if (!this.method_37908().method_8608()) {
			ServerEntityEvents.EQUIPMENT_CHANGE.invoker().onChange(this, slot, previous, current);
		}
	}

	public class_1799 method_5998(class_1268 hand) { return this.method_6118(handSlot(hand)); } // getStackInHand

	public void method_6122(class_1268 hand, class_1799 stack) { this.method_5673(handSlot(hand), stack); } // setStackInHand

	public class_1799 method_6047() { return this.method_6118(class_1304.field_6173); } // getMainHandStack

	public class_1799 method_6079() { return this.method_6118(class_1304.field_6171); } // getOffHandStack

	private static class_1304 handSlot(class_1268 hand) {
		return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
	}

	// The body turns and the equipment changes reach the client's copy too; a stack is replaced only when it differs.
	@Override
	void copyFromServer(class_1297 source) {
		super.copyFromServer(source);
		class_1309 living = (class_1309) source;
		this.field_6283 = living.field_6283;
		for (class_1304 slot : class_1304.values()) {
			if (!class_1799.areEqual(this.method_6118(slot), living.method_6118(slot))) {
				this.setEquipment(slot, living.method_6118(slot).method_7972());
			}
		}
	}

	// The held items are saved, so a copy made from the saved data (a teleport to another world) holds them.
	@Override
	protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
		class_2499 hands = new class_2499();
		for (class_1268 hand : class_1268.values()) {
			hands.add(this.method_5998(hand).toNbt());
		}
		nbt.method_10566("HandItems", hands);
	}

	@Override
	protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
		class_2499 hands = nbt.method_10554("HandItems", class_2520.COMPOUND_TYPE);
		for (int i = 0; i < hands.size(); i++) {
			this.setEquipment(handSlot(class_1268.values()[i]), class_1799.method_57359(this.method_37908().method_30349(), hands.method_10602(i)));
		}
	}

	public class_1306 method_6068() { return this.mainArm; } // getMainArm

	public void setMainArm(class_1306 arm) {
		this.mainArm = arm;
	}

	public void method_6104(class_1268 hand) { // swingHand
		// A swing already past its first half restarts.
		if (!this.handSwinging || this.handSwingTicks >= HAND_SWING_DURATION / 2 || this.handSwingTicks < 0) {
			this.handSwingTicks = -1;
			this.handSwinging = true;
			this.preferredHand = hand;
		}
	}

	/** Starts using the stack in the hand (drawing a bow, eating...). */
	public void setCurrentHand(class_1268 hand) {
		class_1799 stack = this.method_5998(hand);
		if (!stack.method_7960() && !this.method_6115()) {
			this.activeItem = stack;
			this.activeHand = hand;
			this.itemUseTicks = 0;
		}
	}

	/** Host: the use button is let go: the item in use is told how many ticks it was used, then it is no longer in use. */
	public void stopUsingItem() {
		if (!this.activeItem.method_7960()) {
			// Minecraft passes the ticks left of the use time, counting down; here it passes the
			// ticks used so far.
			this.activeItem.method_7909().onStoppedUsing(this.activeItem, this.method_37908(), this, this.itemUseTicks);
		}
		this.clearActiveItem();
	}

	private void clearActiveItem() {
		this.activeItem = class_1799.field_8037;
		this.itemUseTicks = 0;
	}

	public class_1799 method_6030() { return this.activeItem; } // getActiveItem

	public boolean method_6115() { return !this.activeItem.method_7960(); } // isUsingItem

	// Plain living entities carry no ammunition; players and archers look for theirs.
	public class_1799 method_18808(class_1799 weapon) { return class_1799.field_8037; } // getProjectileType

	// ---- senses ----

	public boolean method_6057(class_1297 entity) { // canSee
		if (entity.method_37908() != this.method_37908()) {
			return false;
		}
		class_243 eyes = this.method_33571();
		class_243 target = entity.method_33571();
		// Sight reaches 128 blocks, and any block collision shape in between blocks it.
		if (target.method_1022(eyes) > 128.0D) {
			return false;
		}
		class_239 hit = this.method_37908().method_17742(new class_3959(eyes, target, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		return hit.method_17783() == class_239.class_240.field_1333;
	}

	// ---- flight ----

	public boolean method_6128() { return this.fallFlying; } // isFallFlying

	public void setFallFlying(boolean fallFlying) {
		this.fallFlying = fallFlying;
	}

	// ---- ticking ----

	@Override
	public void method_5636(float bodyYaw) { this.field_6283 = bodyYaw; } // setBodyYaw

	@Override
	protected void baseTick() {
		this.field_6220 = this.field_6283;
		super.baseTick();
		if (this.timeUntilRegen > 0) {
			this.timeUntilRegen--;
		}
		if (!this.method_37908().method_8608() && this.method_5805()) {
			if (this.method_5757()) {
				this.method_5643(this.method_48923().inWall(), 1.0F);
			}
			// Frozen entities take a point of damage every two seconds.
			if (this.field_6012 % 40 == 0 && this.method_32312() >= this.method_32315()) {
				this.method_5643(this.method_48923().freeze(), 1.0F);
			}
		}
		this.method_32317(Math.max(0, this.method_32312() - 2));
		this.tickStatusEffects();
		for (class_1304 slot : class_1304.values()) {
			this.announceEquipmentChange(slot);
		}
		if (this.attacker != null && (!this.attacker.method_5805() || this.field_6012 - this.lastAttackedTime > ATTACK_MEMORY_TICKS)) {
			this.attacker = null;
		}
		if (this.attacking != null && (!this.attacking.method_5805() || this.field_6012 - this.lastAttackTime > ATTACK_MEMORY_TICKS)) {
			this.attacking = null;
		}
	}

	@Override
	protected void tickMovement() {
		if (this.handSwinging && ++this.handSwingTicks >= HAND_SWING_DURATION) {
			this.handSwingTicks = 0;
			this.handSwinging = false;
		}
		if (this.method_6115()) {
			// The item is used from its hand only while it is still there.
			if (this.method_5998(this.activeHand) == this.activeItem) {
				this.itemUseTicks++;
			} else {
				this.clearActiveItem();
			}
		}
		this.method_6091(new class_243(this.sidewaysSpeed, this.upwardSpeed, this.forwardSpeed));
	}

	/** Host: jumps if standing on the ground, at vanilla's 0.42 blocks per tick, sprint jumps pushing forward too. */
	public void jump() {
		// Minecraft's jump skips this ground check and leaves it to the callers.
		if (!this.method_24828()) {
			return;
		}
		class_243 velocity = this.method_18798();
		double forwardX = 0.0D;
		double forwardZ = 0.0D;
		if (this.method_5624()) {
			double yaw = Math.toRadians(this.method_36454());
			forwardX = -Math.sin(yaw) * 0.2D;
			forwardZ = Math.cos(yaw) * 0.2D;
		}
		// Jump boost and block jump factors are ignored here, unlike Minecraft.
		this.method_18800(velocity.field_1352 + forwardX, 0.42D, velocity.field_1350 + forwardZ);
	}

	/**
	 * Accelerates by the movement input (sideways, up, forward, turned by the yaw), moves, then
	 * falls by the gravity and slows by drag: ground friction, air or water.
	 */
	public void method_6091(class_243 movementInput) { // travel
		boolean inWater = this.method_5799();
		double gravity = this.method_7490();
		float drag;
		float acceleration;
		if (inWater) {
			drag = 0.8F;
			acceleration = 0.02F;
			gravity /= 16.0D;
		} else if (this.method_24828()) {
			// Plain blocks have slipperiness 0.6.
			drag = 0.6F * 0.91F;
			acceleration = (float) (this.getAttributeValue(class_5134.field_23719) * (0.21600002F / (0.6F * 0.6F * 0.6F)));
		} else {
			drag = 0.91F;
			acceleration = this.method_5624() ? 0.026F : 0.02F;
		}
		this.accelerate(acceleration, movementInput);
		double speedBefore = horizontalLength(this.method_18798());
		this.move(this.method_18798());
		if (this.fallFlying && this.field_5976) {
			// Gliding into a wall hurts by the speed lost.
			float damage = (float) ((speedBefore - horizontalLength(this.method_18798())) * 10.0D - 3.0D);
			if (damage > 0.0F) {
				this.method_5643(this.method_48923().flyIntoWall(), damage);
			}
		}
		class_243 velocity = this.method_18798();
		double vy = velocity.field_1351 - gravity;
		this.method_18800(velocity.field_1352 * drag, vy * (inWater ? 0.8D : 0.98D), velocity.field_1350 * drag);
	}

	private static double horizontalLength(class_243 v) {
		return Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
	}

	/** Adds the movement input, normalised when longer than 1 and turned by the yaw, times the speed. */
	private void accelerate(float speed, class_243 input) {
		double lengthSquared = input.method_1027();
		if (lengthSquared < 1.0E-7D) {
			return;
		}
		class_243 scaled = (lengthSquared > 1.0D ? input.method_1029() : input).method_1021(speed);
		double sin = Math.sin(Math.toRadians(this.method_36454()));
		double cos = Math.cos(Math.toRadians(this.method_36454()));
		this.method_5762(scaled.field_1352 * cos - scaled.field_1350 * sin, scaled.field_1351, scaled.field_1350 * cos + scaled.field_1352 * sin);
	}
}
