/*
 * Keeps a chain-like entity stretched between two points. updateEndpoints moves the entity to the
 * midpoint of the two points and stores each endpoint as an offset from it in synced data entries,
 * next to a hook variant, an owner entity id and a launch-hand flag. Each server tick counts up a
 * counter that updateEndpoints resets, so a caller must keep calling updateEndpoints or the entity
 * removes itself after 40 ticks. Readers rebuild the endpoints by adding the offsets to the
 * interpolated position. Saved data holds the hand, variant and owner id but not the endpoints.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.hook.HookHandAttachment;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.joml.Vector3f;

public final class HookChainEntity extends class_1297 {
	// Server-side lifetime without a fresh endpoint update before the chain removes itself.
	private static final int ORPHAN_TIMEOUT_TICKS = 20 * 2;

	/**
	 * Offsets are relative to the midpoint, so the float conversion only has to hold half the
	 * chain length, not world coordinates.
	 */
	private static final class_2940<Vector3f> START_OFFSET = class_2945.method_12791(
			HookChainEntity.class,
			class_2943.field_42237
	);
	private static final class_2940<Vector3f> END_OFFSET = class_2945.method_12791(
			HookChainEntity.class,
			class_2943.field_42237
	);
	private static final class_2940<Integer> HOOK_VARIANT = class_2945.method_12791(
			HookChainEntity.class,
			class_2943.field_13327
	);
	/**
	 * Defaults to -1 when the chain is built without an owner; isOwnedBy compares this number
	 * against an entity's method_5628 id.
	 */
	private static final class_2940<Integer> OWNER_ENTITY_ID = class_2945.method_12791(
			HookChainEntity.class,
			class_2943.field_13327
	);
	/**
	 * Only whether the hand was field_5810 is kept; getLaunchHand maps false back to field_5808.
	 */
	private static final class_2940<Boolean> OFF_HAND = class_2945.method_12791(
			HookChainEntity.class,
			class_2943.field_13323
	);

	/**
	 * Not saved, so it starts again from zero after a load.
	 */
	private int ticksWithoutEndpointUpdate;

	/**
	 * ModEntities registers this constructor as the type factory; tick applies the same two
	 * settings again on every tick.
	 */
	public HookChainEntity(class_1299<? extends HookChainEntity> type, class_1937 world) {
		super(type, world);
		this.field_5960 = true;
		this.method_5875(true);
	}

	public HookChainEntity(class_1937 world, class_243 start, class_243 end) {
		this(world, start, end, 0, -1);
	}

	/**
	 * With the shorter overloads, the variant is 0, the owner is -1 and the hand is field_5808.
	 */
	public HookChainEntity(class_1937 world, class_243 start, class_243 end, int hookVariant, int ownerEntityId) {
		this(world, start, end, hookVariant, ownerEntityId, class_1268.field_5808);
	}

	public HookChainEntity(class_1937 world, class_243 start, class_243 end, int hookVariant, int ownerEntityId, class_1268 hand) {
		this(ModEntities.HOOK_CHAIN, world);
		this.field_6011.method_12778(HOOK_VARIANT, hookVariant);
		this.field_6011.method_12778(OWNER_ENTITY_ID, ownerEntityId);
		// Any hand other than field_5810 is stored as false.
		this.field_6011.method_12778(OFF_HAND, hand == class_1268.field_5810);
		this.updateEndpoints(start, end);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		// Zero offsets make both endpoints sit on the entity position until updateEndpoints runs.
		builder.method_56912(START_OFFSET, new Vector3f());
		builder.method_56912(END_OFFSET, new Vector3f());
		builder.method_56912(HOOK_VARIANT, 0);
		builder.method_56912(OWNER_ENTITY_ID, -1);
		builder.method_56912(OFF_HAND, false);
	}

	public void updateEndpoints(class_1297 owner, class_1297 target) {
		// The end point is taken from method_1005 of the target's method_5829 box.
		this.updateEndpoints(owner, target.method_5829().method_1005());
	}

	/**
	 * A player owner starts the chain at the launch hand's third-person position; any other owner
	 * uses method_5836 with a partial tick of 1.0.
	 */
	public void updateEndpoints(class_1297 owner, class_243 end) {
		class_243 start = owner instanceof class_1657 player
				? HookHandAttachment.getThirdPersonPosition(player, this.getLaunchHand(), 1.0F)
				: owner.method_5836(1.0F);
		this.updateEndpoints(start, end);
	}

	/**
	 * Example: start (0,64,0) and end (10,64,4) put the entity at (5,64,2), with offsets (-5,0,-2)
	 * and (5,0,2); resetting the counter here is what keeps the chain from timing out.
	 */
	public void updateEndpoints(class_243 start, class_243 end) {
		this.ticksWithoutEndpointUpdate = 0;
		class_243 center = start.method_1019(end).method_1021(0.5D);
		this.method_5814(center.field_1352, center.field_1351, center.field_1350);

		class_243 startOffset = start.method_1020(center);
		class_243 endOffset = end.method_1020(center);
		this.field_6011.method_12778(START_OFFSET, new Vector3f((float) startOffset.field_1352, (float) startOffset.field_1351, (float) startOffset.field_1350));
		this.field_6011.method_12778(END_OFFSET, new Vector3f((float) endOffset.field_1352, (float) endOffset.field_1351, (float) endOffset.field_1350));
	}

	public int getHookVariant() {
		// The setter and NBT loading also clamp, so negative variants read as 0.
		return Math.max(0, this.field_6011.method_12789(HOOK_VARIANT));
	}

	public void setHookVariant(int hookVariant) {
		this.field_6011.method_12778(HOOK_VARIANT, Math.max(0, hookVariant));
	}

	public int getOwnerEntityId() {
		return this.field_6011.method_12789(OWNER_ENTITY_ID);
	}

	public class_1268 getLaunchHand() {
		return this.field_6011.method_12789(OFF_HAND) ? class_1268.field_5810 : class_1268.field_5808;
	}

	public boolean isOwnedBy(class_1297 entity) {
		return entity != null && this.getOwnerEntityId() == entity.method_5628();
	}

	public class_243 getStartPosition(float tickDelta) {
		// Only the base position is interpolated by tickDelta; the offset is the latest synced
		// value.
		return addOffset(super.method_30950(tickDelta), this.field_6011.method_12789(START_OFFSET));
	}

	public class_243 getEndPosition(float tickDelta) {
		return addOffset(super.method_30950(tickDelta), this.field_6011.method_12789(END_OFFSET));
	}

	private static class_243 addOffset(class_243 origin, Vector3f offset) {
		return origin.method_1031(offset.x, offset.y, offset.z);
	}

	@Override
	public boolean method_5640(double distance) {
		// The argument is compared with a squared range, so it is treated as a squared distance;
		// at scale 1.0 anything under 16384 passes.
		double range = 128.0D * this.method_5824();
		return distance < range * range;
	}

	@Override
	public class_238 method_5830() {
		// The box spans the segment at tickDelta 1.0 and at tickDelta 0.0, and is grown by 1 on
		// every side, so it encloses the chain in both positions.
		return new class_238(this.getStartPosition(1.0F), this.getEndPosition(1.0F))
				.method_991(new class_238(this.getStartPosition(0.0F), this.getEndPosition(0.0F)))
				.method_1014(1.0D);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		this.field_5960 = true;
		this.method_5875(true);
		// The && short-circuits, so the counter only rises when method_8608 is false; it is
		// pre-incremented, so removal happens on the 41st tick without an update.
		if (!this.method_37908().method_8608() && ++this.ticksWithoutEndpointUpdate > ORPHAN_TIMEOUT_TICKS) {
			this.method_31472();
		}
	}

	@Override
	public boolean method_5863() {
		return false;
	}

	@Override
	public boolean method_5732() {
		return false;
	}

	/**
	 * OffHand is read even when absent, while the variant and owner are only applied if stored
	 * with tag type 3.
	 */
	@Override
	protected void method_5749(class_2487 nbt) {
		this.field_6011.method_12778(OFF_HAND, nbt.method_10577("OffHand"));
		if (nbt.method_10573("HookVariant", 3)) {
			this.setHookVariant(nbt.method_10550("HookVariant"));
		}
		if (nbt.method_10573("OwnerEntityId", 3)) {
			this.field_6011.method_12778(OWNER_ENTITY_ID, nbt.method_10550("OwnerEntityId"));
		}
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		nbt.method_10556("OffHand", this.getLaunchHand() == class_1268.field_5810);
		nbt.method_10569("HookVariant", this.getHookVariant());
		nbt.method_10569("OwnerEntityId", this.getOwnerEntityId());
	}
}
