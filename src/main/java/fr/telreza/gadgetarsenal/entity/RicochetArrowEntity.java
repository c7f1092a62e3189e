/*
 * Turns block hits into ricochets for as long as a per-arrow bounce counter lasts. Each update
 * first sweeps a 3×3×3 grid of parallel rays across this tick's movement to find the nearest block
 * contact and a merged normal. It then tries a ricochet, and falls back to the inherited block-hit
 * handling only when the ricochet is refused. The inherited hit callback goes through the same
 * ricochet attempt. The bounce count and the variant (1 for iron, 0 otherwise) are kept in tracked
 * data, set from the fired stack, and saved and loaded under two NBT keys.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.RicochetArrowItem;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

public final class RicochetArrowEntity extends class_1665 {
    private static final String BOUNCES_NBT_KEY = "RemainingRicochets";
    private static final String VARIANT_NBT_KEY = "MetalArrowVariant";
    /**
     * Compared against squared speed, so the cutoff speed is about 0.212 velocity units per tick.
     */
    private static final double MINIMUM_RICOCHET_SPEED_SQUARED = 0.045D;
    /**
     * A hit whose centre-path distance is within this of the nearest hit is folded into the normal
     * instead of replacing that hit.
     */
    private static final double EDGE_NORMAL_MERGE_DISTANCE = 0.045D;
    private static final double MAXIMUM_SWEEP_HALF_EXTENT = 0.1D;
    /**
     * An entity hit takes priority when it is no farther than the centre block hit plus this
     * slack.
     */
    private static final double ENTITY_PRIORITY_EPSILON = 0.03D;
    private static final double SURFACE_EPSILON = 0.0625D;

    /**
     * Both entries default to 0 when registered in method_5693.
     */
    private static final class_2940<Integer> REMAINING_BOUNCES =
        class_2945.method_12791(RicochetArrowEntity.class, class_2943.field_13327);

    private static final class_2940<Integer> ARROW_VARIANT =
        class_2945.method_12791(RicochetArrowEntity.class, class_2943.field_13327);

    public RicochetArrowEntity(
        final class_1299<? extends RicochetArrowEntity> type,
        final class_1937 world
    ) {
        super(type, world);
    }

    public RicochetArrowEntity(
        final class_1937 world,
        final class_1309 owner,
        final class_1799 stack,
        final @Nullable class_1799 shotFrom
    ) {
        super(ModEntities.RICOCHET_ARROW, owner, world, stack, shotFrom);

        // Only an iron arrow stack gives variant 1; any other stack, copper included, gives 0.
        this.setArrowVariant(stack.method_31574(ModItems.IRON_ARROW) ? 1 : 0);
        // Stacks that are not a RicochetArrowItem get a single bounce.
        this.setRemainingBounces(maximumBounces(stack));
        this.field_7572 = class_1665.class_1666.field_7593;
    }

    public RicochetArrowEntity(
        final class_1937 world,
        final double x,
        final double y,
        final double z,
        final class_1799 stack,
        final @Nullable class_1799 shotFrom
    ) {
        super(ModEntities.RICOCHET_ARROW, x, y, z, world, stack, shotFrom);

        this.setArrowVariant(stack.method_31574(ModItems.IRON_ARROW) ? 1 : 0);
        this.setRemainingBounces(maximumBounces(stack));
        this.field_7572 = class_1665.class_1666.field_7593;
    }

    @Override
    protected void method_5693(
        final class_2945.class_9222 builder
    ) {
        super.method_5693(builder);

        builder.method_56912(REMAINING_BOUNCES, 0);
        builder.method_56912(ARROW_VARIANT, 0);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(this.isIronArrow() ? ModItems.IRON_ARROW : ModItems.COPPER_ARROW);
    }

    public boolean isIronArrow() {
        return this.field_6011.method_12789(ARROW_VARIANT) == 1;
    }

    private void setArrowVariant(
        final int variant
    ) {
        // Any value other than 1 is stored as 0, so an odd value loaded from NBT reads as copper.
        this.field_6011.method_12778(ARROW_VARIANT, variant == 1 ? 1 : 0);
    }

    public int getRemainingBounces() {
        // Negative stored values read as zero bounces.
        return Math.max(0, this.field_6011.method_12789(REMAINING_BOUNCES));
    }

    private void setRemainingBounces(
        final int remainingBounces
    ) {
        this.field_6011.method_12778(REMAINING_BOUNCES, Math.max(0, remainingBounces));
    }

    @Override
    public void method_5773() {
        // Runs before the inherited update, so a ricochet changes position and velocity first.
        // When the ricochet is refused, the arrow is placed at the impact point and the hit goes
        // to the superclass handler directly, which skips this class's override and avoids a
        // second ricochet attempt.
        final SweptCollision sweptCollision = this.findSweptVolumeCollision();

        if (sweptCollision != null) {
            final class_243 incomingVelocity = this.method_18798();

            if (!this.tryRicochet(sweptCollision, incomingVelocity)) {
                this.method_5814(
                    sweptCollision.impactPos().field_1352,
                    sweptCollision.impactPos().field_1351,
                    sweptCollision.impactPos().field_1350
                );
                super.method_24920(sweptCollision.primaryHit());
            }
        }

        super.method_5773();
    }

    @Override
    protected void method_24920(
        final class_3965 hitResult
    ) {
        // The normal here comes from the single face of this hit.
        if (!this.tryRicochet(hitResult, this.method_18798())) {
            super.method_24920(hitResult);
        }
    }

    /**
     * Casts a grid of offset rays across this tick's movement instead of only the centre ray.
     * Hits within a small distance of the nearest one are merged into a combined normal, so edge and
     * corner contacts reflect on each touched axis.
     */
    private @Nullable SweptCollision findSweptVolumeCollision() {
        // tryRicochet clears field_7588 after a bounce, so the sweep resumes on the next tick.
        if (this.field_7588) {
            return null;
        }

        final class_243 incomingVelocity = this.method_18798();

        // Uses the same threshold as tryRicochet, so an arrow too slow to bounce is never swept.
        if (incomingVelocity.method_1027() < MINIMUM_RICOCHET_SPEED_SQUARED) {
            return null;
        }

        final class_243 startPos = this.method_19538();
        final class_243 endPos = startPos.method_1019(incomingVelocity);

        // Quick pre-check: if the world returns nothing for the movement box grown by 0.100001,
        // just over the largest ray offset, no offset ray can hit a block.
        if (
            !this.method_37908()
                .method_20812(this, new class_238(startPos, endPos).method_1014(0.100001D))
                .iterator()
                .hasNext()
        ) {
            return null;
        }

        final class_3966 centreEntityHit = super.method_7434(startPos, endPos);
        final class_3965 centreBlockHit = this.raycastBlocks(startPos, endPos);
        final double entityDistance =
            centreEntityHit == null ? Double.POSITIVE_INFINITY : startPos.method_1022(centreEntityHit.method_17784());
        final double centreBlockDistance =
            centreBlockHit.method_17783() == class_239.class_240.field_1333 ? Double.POSITIVE_INFINITY : startPos.method_1022(centreBlockHit.method_17784());

        // When an entity is struck at or before the block, return nothing and leave that contact
        // to the inherited update.
        if (centreEntityHit != null && entityDistance <= centreBlockDistance + ENTITY_PRIORITY_EPSILON) {
            return null;
        }

        // The offset is 30% of width, kept between 0.08 and 0.1. A width of 0.5 gives 0.15, capped
        // to 0.1. A width of 0.2 gives 0.06, raised to 0.08.
        final double halfExtent = Math.min(MAXIMUM_SWEEP_HALF_EXTENT, Math.max(0.08D, this.method_17681() * 0.3D));
        final double[] offsets = {-halfExtent, 0.0D, halfExtent};
        class_3965 nearestHit = null;
        class_243 nearestImpact = null;
        double nearestDistance = Double.POSITIVE_INFINITY;
        int normalX = 0;
        int normalY = 0;
        int normalZ = 0;

        for (final double offsetX : offsets) {
            for (final double offsetY : offsets) {
                for (final double offsetZ : offsets) {
                    final class_243 offset = new class_243(offsetX, offsetY, offsetZ);
                    // The zero-offset ray reuses the centre hit already computed.
                    final class_3965 hit = offsetX == 0.0D && offsetY == 0.0D && offsetZ == 0.0D
                        ? centreBlockHit
                        : this.raycastBlocks(startPos.method_1019(offset), endPos.method_1019(offset));

                    if (hit.method_17783() == class_239.class_240.field_1333) {
                        continue;
                    }

                    // Removing the offset moves the impact back onto the centre path, so distances
                    // from different rays can be compared.
                    final class_243 centreImpact = hit.method_17784().method_1020(offset);
                    final double distance = startPos.method_1022(centreImpact);

                    // A hit replaces the nearest one only when it is closer by more than the merge
                    // distance; the normal then resets to that face alone. With the nearest at
                    // 1.00, a hit at 0.95 replaces it, while 0.97 is merged. Merging does not move
                    // nearestDistance, so ray order can affect the result.
                    if (distance + EDGE_NORMAL_MERGE_DISTANCE < nearestDistance) {
                        nearestDistance = distance;
                        nearestHit = hit;
                        nearestImpact = centreImpact;
                        normalX = hit.method_17780().method_10148();
                        normalY = hit.method_17780().method_10164();
                        normalZ = hit.method_17780().method_10165();
                    } else if (Math.abs(distance - nearestDistance) <= EDGE_NORMAL_MERGE_DISTANCE) {
                        // Only the axis of the merged face is updated; the other two keep their
                        // values.
                        final class_2350 side = hit.method_17780();
                        if (side.method_10166() == class_2350.class_2351.field_11048) {
                            normalX = chooseNormalDirection(normalX, side.method_10148(), incomingVelocity.field_1352);
                        } else if (side.method_10166() == class_2350.class_2351.field_11052) {
                            normalY = chooseNormalDirection(normalY, side.method_10164(), incomingVelocity.field_1351);
                        } else {
                            normalZ = chooseNormalDirection(normalZ, side.method_10165(), incomingVelocity.field_1350);
                        }
                    }
                }
            }
        }

        return nearestHit == null || nearestImpact == null
            ? null
            : new SweptCollision(nearestHit, nearestImpact, normalX, normalY, normalZ);
    }

    /**
     * An unset axis, or one that agrees with the candidate, takes the candidate. Opposite faces on
     * one axis resolve against the incoming motion. For example, current 1 with candidate -1 and
     * an x velocity of 0.3 gives -1.
     */
    private static int chooseNormalDirection(
        final int current,
        final int candidate,
        final double incomingAxis
    ) {
        if (current == 0 || current == candidate) {
            return candidate;
        }

        return incomingAxis > 0.0D ? -1 : 1;
    }

    private class_3965 raycastBlocks(
        final class_243 start,
        final class_243 end
    ) {
        return this.method_37908().method_17742(
            new class_3959(
                start,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                this
            )
        );
    }

    private boolean tryRicochet(
        final class_3965 hitResult,
        final class_243 incomingVelocity
    ) {
        final class_2350 side = hitResult.method_17780();

        // Wraps a single hit so both entry points share one ricochet routine.
        return this.tryRicochet(
            new SweptCollision(hitResult, hitResult.method_17784(), side.method_10148(), side.method_10164(), side.method_10165()),
            incomingVelocity
        );
    }

    private boolean tryRicochet(
        final SweptCollision sweptCollision,
        final class_243 incomingVelocity
    ) {
        // No bounces left means the caller falls back to ordinary hit handling.
        if (this.getRemainingBounces() <= 0) {
            return false;
        }

        if (incomingVelocity.method_1027() < MINIMUM_RICOCHET_SPEED_SQUARED) {
            return false;
        }

        int normalX = sweptCollision.normalX();
        int normalY = sweptCollision.normalY();
        int normalZ = sweptCollision.normalZ();

        // When no axis is set, the primary hit's face is used.
        if (normalX == 0 && normalY == 0 && normalZ == 0) {
            final class_2350 side = sweptCollision.primaryHit().method_17780();
            normalX = side.method_10148();
            normalY = side.method_10164();
            normalZ = side.method_10165();
        }

        // Each velocity component whose normal axis is nonzero is negated; the sign of the normal
        // does not matter. A corner hit flips two or three components. For example, (0.5, -0.3, 0)
        // with normal (0, 1, 0) becomes (0.5, 0.3, 0).
        final double mirroredX = normalX != 0 ? -incomingVelocity.field_1352 : incomingVelocity.field_1352;
        final double mirroredY = normalY != 0 ? -incomingVelocity.field_1351 : incomingVelocity.field_1351;
        final double mirroredZ = normalZ != 0 ? -incomingVelocity.field_1350 : incomingVelocity.field_1350;
        final double retention = this.isIronArrow()
            ? ModItems.IRON_ARROW.getVelocityRetention()
            : ModItems.COPPER_ARROW.getVelocityRetention();
        // Scaled by the variant's retention. A retention of 0.6 would turn (0.5, 0.3, 0) into
        // (0.3, 0.18, 0).
        final class_243 reflectedVelocity = new class_243(mirroredX, mirroredY, mirroredZ).method_1021(retention);

        // If the bounce is too weak (squared speed below 0.035), the arrow is refused before any
        // state changes, so no bounce is spent.
        if (reflectedVelocity.method_1027() < 0.035D) {
            return false;
        }

        // The counter drops only after every check has passed.
        this.setRemainingBounces(this.getRemainingBounces() - 1);
        this.field_7588 = false;
        this.field_7576 = 0;
        this.field_7574 = 0;

        // Pushes the arrow half its width plus 1/16 out along each normal axis, then 0.02 along
        // the new direction, so the next sweep starts clear of the surface. A width of 0.5 gives a
        // clearance of 0.3125.
        final double clearance = this.method_17681() * 0.5D + SURFACE_EPSILON;
        final class_243 reflectedDirection = reflectedVelocity.method_1029();
        final class_243 safePosition = sweptCollision.impactPos().method_1031(
            normalX * clearance + reflectedDirection.field_1352 * 0.02D,
            normalY * clearance + reflectedDirection.field_1351 * 0.02D,
            normalZ * clearance + reflectedDirection.field_1350 * 0.02D
        );

        this.method_5814(safePosition.field_1352, safePosition.field_1351, safePosition.field_1350);
        this.method_18799(reflectedVelocity);
        this.field_6037 = true;
        this.method_26962();

        // The sound plays only when method_8608 is false. Its pitch is 1.15 plus a random 0 to
        // 0.25.
        if (!this.method_37908().method_8608()) {
            this.method_37908().method_43128(
                null,
                this.method_23317(),
                this.method_23318(),
                this.method_23321(),
                class_3417.field_15151,
                class_3419.field_15248,
                0.75F,
                1.15F + (this.field_5974.method_43057() * 0.25F)
            );
        }

        return true;
    }

    @Override
    public void method_5652(
        final class_2487 nbt
    ) {
        super.method_5652(nbt);
        // Writes the clamped bounce count and a 0/1 variant.
        nbt.method_10569(BOUNCES_NBT_KEY, this.getRemainingBounces());
        nbt.method_10569(VARIANT_NBT_KEY, this.isIronArrow() ? 1 : 0);
    }

    @Override
    public void method_5749(
        final class_2487 nbt
    ) {
        super.method_5749(nbt);

        // 3 is the NBT int tag type, so keys missing or of another type are ignored.
        if (nbt.method_10573(VARIANT_NBT_KEY, 3)) {
            this.setArrowVariant(nbt.method_10550(VARIANT_NBT_KEY));
        }

        // The variant is read first, so a missing bounce count falls back to the maximum for the
        // restored variant.
        if (nbt.method_10573(BOUNCES_NBT_KEY, 3)) {
            this.setRemainingBounces(nbt.method_10550(BOUNCES_NBT_KEY));
        } else {
            this.setRemainingBounces(
                this.isIronArrow()
                    ? ModItems.IRON_ARROW.getMaximumBounces()
                    : ModItems.COPPER_ARROW.getMaximumBounces()
            );
        }
    }

    private static int maximumBounces(
        final class_1799 stack
    ) {
        return stack.method_7909() instanceof RicochetArrowItem arrow ? arrow.getMaximumBounces() : 1;
    }

    private record SweptCollision(
        class_3965 primaryHit,
        class_243 impactPos,
        int normalX,
        int normalY,
        int normalZ
    ) {
    }
}
