// Stand-in for Minecraft's entity.Entity (yarn name): a thing in a world with a position, velocity, rotation, box and tracked data.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_5568, class_1275 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	// Damage sources hold no per-world state here, so every entity shares one factory.
	private static final class_8109 DAMAGE_SOURCES = new class_8109();
	// The video setting that scales how far entities render; 1 is the game's default.
	private static double renderDistanceMultiplier = 1.0D;

	public boolean field_5960; // noClip
	public class_5819 field_5974; // random
	public boolean field_5976; // horizontalCollision
	public boolean field_6007; // velocityDirty
	public class_2945 field_6011; // dataTracker
	public int field_6012; // age
	public float field_6017; // fallDistance
	public boolean field_6037; // velocityModified

	private final class_1299<?> type;
	private class_1937 world;
	private int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	public double prevX;
	public double prevY;
	public double prevZ;
	private class_243 velocity = class_243.field_1353;
	private float yaw;
	private float pitch;
	public float prevYaw;
	public float prevPitch;
	private float headYaw;
	private class_238 boundingBox;
	private boolean onGround;
	public boolean verticalCollision;
	private boolean removed;
	private final Set<String> commandTags = new HashSet<>();
	private class_2561 customName;
	private boolean invulnerable;
	private boolean silent;
	private boolean noGravity;
	private boolean invisible;
	private boolean sneaking;
	private boolean sprinting;
	private class_4050 pose = class_4050.STANDING;
	private int fireTicks;
	private int frozenTicks;
	private class_1297 vehicle;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		this.field_5974 = class_5819.method_43049(ThreadLocalRandom.current().nextLong());
		this.boundingBox = this.calculateBoundingBox();
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		this.method_5693(builder);
		this.field_6011 = builder.build();
	}

	// ---- identity, world, naming ----

	@Override
	public int method_5628() { return this.id; } // getId

	// A client's copy of a server entity takes the number the server gave it.
	public void method_5838(int id) { this.id = id; } // setId

	@Override
	public UUID method_5667() { return this.uuid; } // getUuid

	public void method_5826(UUID uuid) { this.uuid = uuid; } // setUuid

	public String method_5845() { return this.uuid.toString(); } // getUuidAsString

	public class_1299<?> method_5864() { return this.type; } // getType

	public class_1937 method_37908() { return this.world; } // getWorld

	/** Called by the world when it spawns this entity. */
	public void setWorld(class_1937 world) {
		this.world = world;
	}

	public net.minecraft.server.MinecraftServer method_5682() { return this.world == null ? null : this.world.method_8503(); } // getServer

	public class_5819 method_59922() { return this.field_5974; } // getRandom

	public class_8109 method_48923() { return DAMAGE_SOURCES; } // getDamageSources

	public class_2945 method_5841() { return this.field_6011; } // getDataTracker

	// A plain entity tracks no data of its own; subclasses add theirs to the builder.
	protected void method_5693(class_2945.class_9222 builder) { } // initDataTracker

	@Override
	public class_2561 method_5477() { // getName
		return this.customName != null ? this.customName : this.type.getName();
	}

	@Override
	public class_2561 method_5797() { return this.customName; } // getCustomName

	public void method_5665(class_2561 name) { this.customName = name; } // setCustomName

	public boolean method_5780(String tag) { // addCommandTag
		// Minecraft caps an entity at 1024 command tags.
		return this.commandTags.size() < 1024 && this.commandTags.add(tag);
	}

	public boolean method_5738(String tag) { return this.commandTags.remove(tag); } // removeCommandTag

	public Set<String> method_5752() { return this.commandTags; } // getCommandTags

	// ---- client sync ----

	/** Host: the client's copy takes its server entity's position, rotation, velocity and tracked data, as the game's packets bring them. */
	void copyFromServer(class_1297 source) {
		this.method_5814(source.x, source.y, source.z);
		this.method_36456(source.yaw);
		this.setPitch(source.pitch);
		this.velocity = source.velocity;
		this.field_6011.copyFrom(source.field_6011);
	}

	// ---- saving ----

	/** Writes the common entity data and then the subclass's custom data. */
	public class_2487 writeNbt(class_2487 nbt) {
		nbt.method_25927("UUID", this.uuid);
		// Minecraft writes the position as one "Pos" list of three doubles, beside motion,
		// rotation and fire, which this stub leaves out.
		nbt.method_10549("X", this.x);
		nbt.method_10549("Y", this.y);
		nbt.method_10549("Z", this.z);
		nbt.method_10556("NoGravity", this.noGravity);
		nbt.method_10556("Invulnerable", this.invulnerable);
		nbt.method_10556("Silent", this.silent);
		if (this.customName != null) {
			// Minecraft saves a custom name as JSON text; this stub writes its plain string.
			nbt.method_10582("CustomName", this.customName.getString());
		}
		class_2499 tags = new class_2499();
		for (String tag : this.commandTags) {
			tags.add(new class_2520.Value(class_2520.STRING_TYPE, tag));
		}
		nbt.method_10566("Tags", tags);
		this.method_5652(nbt);
		return nbt;
	}

	/** Reads back what writeNbt wrote; the UUID stays this entity's own. */
	public void readNbt(class_2487 nbt) {
		// Minecraft's readNbt also takes back the saved UUID; this one ignores it.
		this.method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
		this.noGravity = nbt.method_10577("NoGravity");
		this.invulnerable = nbt.method_10577("Invulnerable");
		this.silent = nbt.method_10577("Silent");
		// Saved as its plain string, like an item's custom name.
		if (nbt.method_10545("CustomName")) {
			this.customName = class_2561.method_43470(nbt.method_10558("CustomName"));
		}
		for (class_2520 tag : nbt.method_10554("Tags", class_2520.STRING_TYPE)) {
			this.commandTags.add((String) ((class_2520.Value) tag).value());
		}
		this.method_5749(nbt);
	}

	// A plain entity has no custom data; subclasses write theirs.
	protected void method_5652(class_2487 nbt) { } // writeCustomDataToNbt

	// A plain entity has no custom data; subclasses read theirs.
	protected void method_5749(class_2487 nbt) { } // readCustomDataFromNbt

	// ---- position, rotation, box ----

	public double method_23317() { return this.x; } // getX

	public double method_23318() { return this.y; } // getY

	public double method_23321() { return this.z; } // getZ

	public double method_23323(double heightScale) { return this.y + this.method_17682() * heightScale; } // getBodyY

	public int method_31477() { return class_3532.method_15357(this.x); } // getBlockX

	public int method_31479() { return class_3532.method_15357(this.z); } // getBlockZ

	@Override
	public class_2338 method_24515() { return class_2338.method_49637(this.x, this.y, this.z); } // getBlockPos

	public class_243 method_19538() { return new class_243(this.x, this.y, this.z); } // getPos

	public class_243 method_30950(float tickDelta) { // getLerpedPos
		return new class_243(lerp(tickDelta, this.prevX, this.x), lerp(tickDelta, this.prevY, this.y), lerp(tickDelta, this.prevZ, this.z));
	}

	public class_243 method_33571() { return new class_243(this.x, this.y + this.method_5751(), this.z); } // getEyePos

	public class_243 method_5836(float tickDelta) { return this.method_30950(tickDelta).method_1031(0.0D, this.method_5751(), 0.0D); } // getCameraPosVec

	public void method_5814(double x, double y, double z) { // setPosition
		this.x = x;
		this.y = y;
		this.z = z;
		this.boundingBox = this.calculateBoundingBox();
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
		this.method_5814(x, y, z);
		this.prevX = x;
		this.prevY = y;
		this.prevZ = z;
		this.method_36456(yaw % 360.0F);
		this.setPitch(Math.max(-90.0F, Math.min(90.0F, pitch)) % 360.0F);
		this.prevYaw = this.yaw;
		this.prevPitch = this.pitch;
	}

	public void method_5859(double x, double y, double z) { // requestTeleport
		this.method_5808(x, y, z, this.yaw, this.pitch);
	}

	// The flags would make coordinates relative; every caller passes none.
	public boolean method_48105(class_3218 world, double x, double y, double z, java.util.Set<?> flags, float yaw, float pitch) { // teleport
		if (world == this.world) {
			this.method_5808(x, y, z, yaw, pitch);
			return true;
		}
		// Changing worlds replaces the entity with a copy spawned in the new world.
		class_1297 copy = this.type.create(world);
		if (copy == null) {
			return false;
		}
		copy.readNbt(this.writeNbt(new class_2487()));
		copy.method_5808(x, y, z, yaw, pitch);
		this.removed = true;
		world.method_8649(copy);
		return true;
	}

	public float method_36454() { return this.yaw; } // getYaw

	public float method_36455() { return this.pitch; } // getPitch

	public void method_36456(float yaw) { this.yaw = yaw; } // setYaw

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	// An entity without a body has no body rotation apart from its yaw; living entities keep one.
	public void method_5636(float bodyYaw) { } // setBodyYaw

	public void method_5847(float headYaw) { this.headYaw = headYaw; } // setHeadYaw

	public float getHeadYaw() {
		return this.headYaw;
	}

	public class_243 method_5828(float tickDelta) { // getRotationVec
		float pitch = tickDelta == 1.0F ? this.pitch : this.prevPitch + (this.pitch - this.prevPitch) * tickDelta;
		float yaw = tickDelta == 1.0F ? this.yaw : this.prevYaw + (this.yaw - this.prevYaw) * tickDelta;
		double pitchRad = Math.toRadians(pitch);
		double yawRad = Math.toRadians(-yaw);
		double cosPitch = Math.cos(pitchRad);
		return new class_243(Math.sin(yawRad) * cosPitch, -Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
	}

	@Override
	public class_238 method_5829() { return this.boundingBox; } // getBoundingBox

	public class_238 method_5830() { return this.boundingBox; } // getVisibilityBoundingBox

	/** The box of the current size centred horizontally on the position. */
	protected class_238 calculateBoundingBox() {
		double halfWidth = this.method_17681() / 2.0D;
		return new class_238(this.x - halfWidth, this.y, this.z - halfWidth, this.x + halfWidth, this.y + this.method_17682(), this.z + halfWidth);
	}

	public float method_17681() { return this.type.getWidth(); } // getWidth

	public float method_17682() { return this.type.getHeight(); } // getHeight

	public float method_5751() { return this.type.getEyeHeight(); } // getStandingEyeHeight

	// How far past its box an entity can still be targeted; none of the stand-in's entities has a margin.
	public float method_5871() { return 0.0F; } // getTargetingMargin

	public double method_5649(double x, double y, double z) { // squaredDistanceTo
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double method_5858(class_1297 entity) { return this.method_5649(entity.x, entity.y, entity.z); } // squaredDistanceTo

	// ---- velocity and movement ----

	public class_243 method_18798() { return this.velocity; } // getVelocity

	public void method_18799(class_243 velocity) { this.velocity = velocity; } // setVelocity

	public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); } // setVelocity

	public void method_5762(double deltaX, double deltaY, double deltaZ) { // addVelocity
		this.velocity = this.velocity.method_1031(deltaX, deltaY, deltaZ);
		this.field_6007 = true;
	}

	public boolean method_24828() { return this.onGround; } // isOnGround

	public void method_5875(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity

	public boolean hasNoGravity() {
		return this.noGravity;
	}

	// A plain entity does not fall; entities that fall override this with their gravity.
	protected double method_7490() { return 0.0D; } // getGravity

	/**
	 * Moves by the given offset, stopping at the world's block collision boxes axis by axis
	 * (Y, then X, then Z), and updates onGround, the collision flags and the fall distance.
	 */
	public void move(class_243 movement) {
		if (this.field_5960) {
			this.method_5814(this.x + movement.field_1352, this.y + movement.field_1351, this.z + movement.field_1350);
			return;
		}
		List<class_238> obstacles = new ArrayList<>();
		for (class_265 shape : this.world.method_20812(this, this.boundingBox.method_18804(movement))) {
			obstacles.addAll(shape.method_1090());
		}
		class_238 box = this.boundingBox;
		double dy = movement.field_1351;
		for (class_238 obstacle : obstacles) {
			dy = clipY(obstacle, box, dy);
		}
		box = box.method_989(0.0D, dy, 0.0D);
		// Minecraft clips Z before X when the Z offset is larger, and lets an entity step up; this
		// stub always clips X first and never steps.
		double dx = movement.field_1352;
		for (class_238 obstacle : obstacles) {
			dx = clipX(obstacle, box, dx);
		}
		box = box.method_989(dx, 0.0D, 0.0D);
		double dz = movement.field_1350;
		for (class_238 obstacle : obstacles) {
			dz = clipZ(obstacle, box, dz);
		}

		this.method_5814(this.x + dx, this.y + dy, this.z + dz);
		this.field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
		this.verticalCollision = dy != movement.field_1351;
		this.onGround = this.verticalCollision && movement.field_1351 < 0.0D;
		this.velocity = new class_243(
				dx != movement.field_1352 ? 0.0D : this.velocity.field_1352,
				this.verticalCollision ? 0.0D : this.velocity.field_1351,
				dz != movement.field_1350 ? 0.0D : this.velocity.field_1350);
		this.updateFallDistance(dy);
	}

	private void updateFallDistance(double dy) {
		if (this.onGround) {
			if (this.field_6017 > 0.0F) {
				this.onLanding(this.field_6017);
			}
			this.field_6017 = 0.0F;
		} else if (dy < 0.0D) {
			this.field_6017 -= (float) dy;
		}
	}

	/** Called once when a fall ends on the ground; plain entities take no fall damage. */
	protected void onLanding(float fallDistance) {
	}

	private static double clipY(class_238 obstacle, class_238 box, double dy) {
		if (!overlaps(obstacle.field_1323, obstacle.field_1320, box.field_1323, box.field_1320)
				|| !overlaps(obstacle.field_1321, obstacle.field_1324, box.field_1321, box.field_1324)) {
			return dy;
		}
		return clip(obstacle.field_1322, obstacle.field_1325, box.field_1322, box.field_1325, dy);
	}

	private static double clipX(class_238 obstacle, class_238 box, double dx) {
		if (!overlaps(obstacle.field_1322, obstacle.field_1325, box.field_1322, box.field_1325)
				|| !overlaps(obstacle.field_1321, obstacle.field_1324, box.field_1321, box.field_1324)) {
			return dx;
		}
		return clip(obstacle.field_1323, obstacle.field_1320, box.field_1323, box.field_1320, dx);
	}

	private static double clipZ(class_238 obstacle, class_238 box, double dz) {
		if (!overlaps(obstacle.field_1323, obstacle.field_1320, box.field_1323, box.field_1320)
				|| !overlaps(obstacle.field_1322, obstacle.field_1325, box.field_1322, box.field_1325)) {
			return dz;
		}
		return clip(obstacle.field_1321, obstacle.field_1324, box.field_1321, box.field_1324, dz);
	}

	// Small tolerance so boxes that merely touch do not block sideways movement.
	private static boolean overlaps(double minA, double maxA, double minB, double maxB) {
		return minA < maxB - 1.0E-7D && maxA > minB + 1.0E-7D;
	}

	/** Shortens an offset along one axis so the moving span [min, max] stops at the obstacle span. */
	private static double clip(double obstacleMin, double obstacleMax, double min, double max, double offset) {
		if (offset > 0.0D && obstacleMin >= max - 1.0E-7D) {
			return Math.min(offset, obstacleMin - max);
		}
		if (offset < 0.0D && obstacleMax <= min + 1.0E-7D) {
			return Math.max(offset, obstacleMax - min);
		}
		return offset;
	}

	// ---- ticking ----

	public void method_5773() { // tick
		this.baseTick();
		// Minecraft's Entity.tick only runs baseTick and leaves movement to subclasses; this stub
		// moves every entity by its velocity.
		this.tickMovement();
	}

	/** Per-tick bookkeeping shared by every entity: previous position, age, fire and frost. */
	protected void baseTick() {
		this.prevX = this.x;
		this.prevY = this.y;
		this.prevZ = this.z;
		this.prevYaw = this.yaw;
		this.prevPitch = this.pitch;
		this.field_6012++;
		// Water puts fire out.
		if (this.fireTicks > 0 && this.method_5799()) {
			this.fireTicks = 0;
		}
		if (this.fireTicks > 0) {
			// Burning hurts once a second, except fire-immune kinds.
			if (this.fireTicks % 20 == 0 && !this.type.isFireImmune() && !this.method_37908().method_8608()) {
				this.method_5643(this.method_48923().onFire(), 1.0F);
			}
			// In Minecraft a fire-immune entity burns out four ticks at a time; here it loses one
			// like any other.
			this.fireTicks--;
		}
	}

	/** Falls by the entity's gravity and moves by its velocity; living entities travel instead. */
	protected void tickMovement() {
		if (!this.noGravity) {
			this.velocity = this.velocity.method_1031(0.0D, -this.method_7490(), 0.0D);
		}
		this.move(this.velocity);
	}

	public boolean method_5757() { // isInsideWall
		if (this.field_5960) {
			return false;
		}
		// A thin box around the eyes, as wide as most of the body.
		double half = this.method_17681() * 0.4D;
		double eyeY = this.y + this.method_5751();
		class_238 eyes = new class_238(this.x - half, eyeY - 1.0E-6D, this.z - half, this.x + half, eyeY + 1.0E-6D, this.z + half);
		// A wall suffocates by the block's own shape, asked with no entity: whom it lets through does not matter.
		// The world hands back only the shapes with a box that intersects the eyes' box.
		return this.world.method_20812(null, eyes).iterator().hasNext();
	}

	// ---- damage, life, removal ----

	// A plain entity has no health, so it ignores damage; living entities override this.
	public boolean method_5643(class_1282 source, float amount) { return false; } // damage

	public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; } // setInvulnerable

	public boolean isInvulnerable() {
		return this.invulnerable;
	}

	public boolean method_5805() { return !this.removed; } // isAlive

	public void method_31472() { this.removed = true; } // discard

	public boolean method_31481() { return this.removed; } // isRemoved

	public boolean method_5732() { return true; } // isAttackable

	// Only entities with a body to hit (living ones) can be hit; plain entities cannot.
	public boolean method_5863() { return false; } // canHit

	public void method_5639(float seconds) { this.fireTicks = Math.max(this.fireTicks, Math.round(seconds * 20.0F)); } // setOnFireFor

	public void method_5646() { this.fireTicks = 0; } // extinguish

	public boolean isOnFire() {
		return this.fireTicks > 0;
	}

	public int method_32312() { return this.frozenTicks; } // getFrozenTicks

	public void method_32317(int frozenTicks) { this.frozenTicks = frozenTicks; } // setFrozenTicks

	// Frozen for this many ticks, an entity starts taking freeze damage.
	public int method_32315() { return 140; } // getMinFreezeDamageTicks

	// ---- state flags ----

	public boolean method_5715() { return this.sneaking; } // isSneaking

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	// The stand-in has no crouching pose of its own: sneaking is that pose.
	public boolean method_18276() { return this.sneaking; } // isInSneakingPose

	public boolean method_5624() { return this.sprinting; } // isSprinting

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	// Swimming is sprinting while in water.
	public boolean method_5681() { return this.sprinting && this.method_5799(); } // isSwimming

	public boolean method_5799() { return this.isTouchingFluid(class_3486.field_15517); } // isTouchingWater

	public boolean method_52535() { return this.method_5799() || this.isTouchingFluid(class_3486.field_15518); } // isInFluid

	private boolean isTouchingFluid(class_6862<class_3611> tag) {
		class_238 box = this.boundingBox.method_1011(0.001D);
		for (class_2338 pos : class_2338.method_10094(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322), class_3532.method_15357(box.field_1321),
				class_3532.method_15357(box.field_1320), class_3532.method_15357(box.field_1325), class_3532.method_15357(box.field_1324))) {
			class_3610 fluid = this.world.method_8316(pos);
			if (fluid.method_15767(tag) && pos.method_10264() + fluid.method_15763(this.world, pos) >= box.field_1322) {
				return true;
			}
		}
		return false;
	}

	public boolean method_5767() { return this.invisible; } // isInvisible

	public void method_5648(boolean invisible) { this.invisible = invisible; } // setInvisible

	public void method_5803(boolean silent) { this.silent = silent; } // setSilent

	// Only players can be spectators.
	public boolean method_7325() { return false; } // isSpectator

	public class_4050 method_18376() { return this.pose; } // getPose

	public void method_18380(class_4050 pose) { this.pose = pose; } // setPose

	public boolean method_5765() { return this.vehicle != null; } // hasVehicle

	public void startRiding(class_1297 vehicle) {
		this.vehicle = vehicle;
	}

	public class_1297 getVehicle() {
		return this.vehicle;
	}

	public void method_5848() { this.vehicle = null; } // stopRiding

	/** Drops the stack as an item where the entity stands, yOffset above its feet; null for an empty stack or on the client. */
	public class_1542 method_5699(class_1799 stack, float yOffset) { // dropStack
		if (stack.method_7960() || this.world.method_8608()) {
			return null;
		}
		class_1542 item = new class_1542(this.world, this.x, this.y + yOffset, this.z, stack);
		item.method_6988();
		this.world.method_8649(item);
		return item;
	}

	/** A player's right click on this entity; plain entities do not react. */
	public class_1269 interact(class_1657 player, class_1268 hand) {
		return class_1269.field_5811;
	}

	// ---- rendering and raycasts ----

	public static void setRenderDistanceMultiplier(double multiplier) {
		renderDistanceMultiplier = multiplier;
	}

	public double method_5824() { return renderDistanceMultiplier; } // getRenderDistanceMultiplier

	public boolean method_5640(double distance) { // shouldRender
		class_238 box = this.boundingBox;
		double size = ((box.field_1320 - box.field_1323) + (box.field_1325 - box.field_1322) + (box.field_1324 - box.field_1321)) / 3.0D;
		if (Double.isNaN(size)) {
			size = 1.0D;
		}
		// Entities render up to 64 times their size, scaled by the render distance setting.
		size *= 64.0D * renderDistanceMultiplier;
		return distance < size * size;
	}

	// The stand-in's raycasts know one fluid handling, passing through fluids; every caller passes includeFluids false.
	public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { // raycast
		class_243 start = this.method_5836(tickDelta);
		class_243 end = start.method_1019(this.method_5828(tickDelta).method_1021(maxDistance));
		return this.world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348, this));
	}

	private static double lerp(float delta, double start, double end) {
		return start + (end - start) * delta;
	}
}
