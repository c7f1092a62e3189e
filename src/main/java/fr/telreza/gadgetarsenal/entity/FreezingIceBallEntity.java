/*
 * A class_3857 subclass that ends on an entity hit, a block hit, or entering a field_15517 fluid.
 * It then turns nearby still fluid of that tag into ModBlocks.TEMPORARY_ICE with a scheduled tick,
 * applies field_5909 and IceFreezeManager.startFreezing to nearby class_1309 entities other than
 * the owner, bursts, and is removed. Fluid matching field_15518, found at its own block or at a
 * struck block, is turned into class_2246.field_22091 within radius 4 instead, and the ball
 * bounces on until MAX_LAVA_IMPACTS is reached. lavaImpacts and lavaBounceCooldown carry this
 * between calls. Everything beyond the trail particles runs only in a class_3218.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public final class FreezingIceBallEntity extends class_3857 {
    /**
     * Timeout counted in field_6012. Past 220 the ball bursts without freezing blocks or entities.
     */
    private static final int MAX_LIFETIME = 220;
    /**
     * The scheduled delay for each ice block is this plus
     * method_43048(TEMPORARY_ICE_RANDOM_TICKS).
     */
    private static final int TEMPORARY_ICE_MIN_TICKS = 240;
    private static final int TEMPORARY_ICE_RANDOM_TICKS = 121;
    /**
     * Used for the entity box and squared-distance check in applyFreezingArea. IMPACT_BLOCK_RADIUS
     * is the block-offset radius for fluid conversion.
     */
    private static final double IMPACT_RADIUS = 4.0D;
    private static final int IMPACT_BLOCK_RADIUS = 4;
    private static final int IMPACT_SLOWNESS_TICKS = 200;
    /**
     * The fourth lava impact converts blocks and then removes the ball, so it bounces at most
     * three times.
     */
    private static final int MAX_LAVA_IMPACTS = 4;
    private static final int LAVA_BOUNCE_COOLDOWN_TICKS = 4;
    /**
     * Clamp bounds applied by bounceFromLava.
     */
    private static final double MIN_LAVA_BOUNCE_HORIZONTAL_SPEED = 1.05D;
    private static final double MAX_LAVA_BOUNCE_HORIZONTAL_SPEED = 1.45D;
    private static final double MIN_LAVA_BOUNCE_UPWARD_SPEED = 0.62D;

    /**
     * Counts only impacts that converted blocks. It is never reset.
     */
    private int lavaImpacts;
    /**
     * Counts down once per method_5773 in a class_3218. After it is set to 4, the next three runs
     * are blocked and the fourth may impact again.
     */
    private int lavaBounceCooldown;

    public FreezingIceBallEntity(class_1299<? extends FreezingIceBallEntity> type, class_1937 world) {
        super(type, world);
    }

    public FreezingIceBallEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.FREEZING_ICE_BALL, owner, world);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.ICEBALL_CORE;
    }

    @Override
    protected double method_7490() {
        return 0.04D;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // If method_31481 is already true after super.method_5773, nothing below runs, so a
        // removed ball emits nothing and triggers no second impact or burst.
        if (this.method_31481()) {
            return;
        }

        class_1937 world = this.method_37908();
        world.method_8406(class_2398.field_28013, this.method_23317(), this.method_23318() + 0.08D, this.method_23321(),
            -this.method_18798().field_1352 * 0.04D, 0.01D, -this.method_18798().field_1350 * 0.04D);

        if (this.field_6012 % 2 == 0) {
            world.method_8406(class_2398.field_11204, this.method_23317(), this.method_23318(), this.method_23321(), 0.0D, 0.0D, 0.0D);
        }

        if (world instanceof class_3218 serverWorld) {
            if (this.lavaBounceCooldown > 0) {
                this.lavaBounceCooldown--;
            }

            class_2338 currentPos = this.method_24515();
            class_3610 fluidState = serverWorld.method_8316(currentPos);
            // Lava at the ball's own block takes priority over the field_15517 check. This update
            // ends here whether or not the ball survives.
            if (this.lavaBounceCooldown <= 0 && fluidState.method_15767(class_3486.field_15518)) {
                this.impactLavaAndBounce(serverWorld, currentPos);
                return;
            }

            // A field_15517 fluid at the ball's block freezes around it and ends the ball at once.
            if (fluidState.method_15767(class_3486.field_15517)) {
                freezeWater(serverWorld, currentPos);
                this.applyFreezingArea(serverWorld);
                this.burst(serverWorld);
                this.method_31472();
                return;
            }

            if (this.field_6012 > MAX_LIFETIME) {
                this.burst(serverWorld);
                this.method_31472();
            }
        }
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);

        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        class_1297 target = hitResult.method_17782();
        class_1297 owner = this.method_24921();

        // The direct target gets method_5646 and 3 damage even if it is the owner or not a
        // class_1309. applyFreezingArea then skips the owner.
        target.method_5646();
        target.method_5643(this.method_48923().method_48811(this, owner), 3.0F);
        this.applyFreezingArea(serverWorld);
        this.burst(serverWorld);
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);

        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Both the struck block and its neighbour on the hit side are checked, the neighbour
        // first.
        class_2338 hitPos = hitResult.method_17777();
        class_2338 outsidePos = hitPos.method_10093(hitResult.method_17780());

        class_2338 lavaCenter = findLavaCenter(serverWorld, outsidePos, hitPos);
        // While the cooldown runs, a lava hit falls through to the freeze-and-end path below.
        if (this.lavaBounceCooldown <= 0 && lavaCenter != null) {
            this.impactLavaAndBounce(serverWorld, lavaCenter);
            return;
        }

        freezeWater(serverWorld, outsidePos);
        freezeWater(serverWorld, hitPos);
        this.applyFreezingArea(serverWorld);
        this.burst(serverWorld);
        this.method_31472();
    }

    /**
     * Returns the first of the two positions whose fluid matches field_15518, or null when neither
     * does.
     */
    private static class_2338 findLavaCenter(class_3218 world, class_2338 first, class_2338 second) {
        if (world.method_8316(first).method_15767(class_3486.field_15518)) {
            return first;
        }

        if (world.method_8316(second).method_15767(class_3486.field_15518)) {
            return second;
        }

        return null;
    }

    private void impactLavaAndBounce(class_3218 world, class_2338 center) {
        // Both callers pass a center whose fluid matches field_15518, so at least the center
        // converts and the count is positive.
        int convertedBlocks = turnLavaAreaIntoBasalt(world, center);
        if (convertedBlocks <= 0) {
            return;
        }

        this.applyFreezingArea(world);
        this.burst(world);

        this.lavaImpacts++;
        if (this.lavaImpacts >= MAX_LAVA_IMPACTS) {
            this.method_31472();
            return;
        }

        // The cooldown is set after the bounce, so the ball cannot impact again on its next few
        // updates.
        this.bounceFromLava(center);
        this.lavaBounceCooldown = LAVA_BOUNCE_COOLDOWN_TICKS;
    }

    private static int turnLavaAreaIntoBasalt(class_3218 world, class_2338 center) {
        int convertedBlocks = 0;
        // Keeps offsets with x²+y²+z² ≤ 16 inside a 9×9×9 cube. (2, 2, 2) gives 12 and is
        // converted; (3, 2, 2) gives 17 and is skipped.
        int radiusSquared = IMPACT_BLOCK_RADIUS * IMPACT_BLOCK_RADIUS;

        for (int x = -IMPACT_BLOCK_RADIUS; x <= IMPACT_BLOCK_RADIUS; x++) {
            for (int y = -IMPACT_BLOCK_RADIUS; y <= IMPACT_BLOCK_RADIUS; y++) {
                for (int z = -IMPACT_BLOCK_RADIUS; z <= IMPACT_BLOCK_RADIUS; z++) {
                    if ((x * x) + (y * y) + (z * z) > radiusSquared) {
                        continue;
                    }

                    class_2338 pos = center.method_10069(x, y, z);
                    if (!world.method_8316(pos).method_15767(class_3486.field_15518)) {
                        continue;
                    }

                    world.method_8652(pos, class_2246.field_22091.method_9564(), 3);
                    convertedBlocks++;
                }
            }
        }

        if (convertedBlocks > 0) {
            world.method_8396(null, center, class_3417.field_19198, class_3419.field_15245, 1.0F, 1.25F);
            // The particle count grows by one per two converted blocks and caps at 80. 10 blocks
            // give 23; 124 or more give 80.
            world.method_14199(class_2398.field_11237, center.method_10263() + 0.5D, center.method_10264() + 0.7D, center.method_10260() + 0.5D,
                Math.min(80, 18 + convertedBlocks / 2), 1.7D, 0.7D, 1.7D, 0.035D);
        }

        return convertedBlocks;
    }

    private void bounceFromLava(class_2338 lavaPos) {
        class_243 velocity = this.method_18798();
        // Horizontal speed is the current horizontal length times 0.94, clamped to 1.05–1.45.
        // Example: horizontal (0.8, 0.6) has length 1.0, giving 0.94, raised to 1.05, so x and z
        // become 0.84 and 0.63.
        double horizontalLength = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        double horizontalSpeed = Math.max(MIN_LAVA_BOUNCE_HORIZONTAL_SPEED, Math.min(MAX_LAVA_BOUNCE_HORIZONTAL_SPEED, horizontalLength * 0.94D));

        double x;
        double z;
        // With almost no horizontal motion, direction comes from the owner's method_36454 angle,
        // or the ball's own when there is no owner, converted from degrees and mapped to (-sin,
        // cos).
        if (horizontalLength > 0.0001D) {
            x = velocity.field_1352 / horizontalLength * horizontalSpeed;
            z = velocity.field_1350 / horizontalLength * horizontalSpeed;
        } else {
            class_1297 owner = this.method_24921();
            float yaw = owner != null ? owner.method_36454() : this.method_36454();
            double yawRadians = Math.toRadians(yaw);
            x = -Math.sin(yawRadians) * horizontalSpeed;
            z = Math.cos(yawRadians) * horizontalSpeed;
        }

        // Upward speed is at least 0.62. A vertical speed of -0.8 gives 0.8 × 0.72 + 0.24 = 0.816.
        double y = Math.max(MIN_LAVA_BOUNCE_UPWARD_SPEED, Math.abs(velocity.field_1351) * 0.72D + 0.24D);
        this.method_18800(x, y, z);
        this.field_6037 = true;
        // Keeps x and z and places the ball 1.08 above the center block's y, just over that
        // block's top.
        this.method_5814(this.method_23317(), lavaPos.method_10264() + 1.08D, this.method_23321());
    }

    /**
     * Converts a disc three blocks tall: x²+z² ≤ 16 for y from -1 to 1. Only positions whose fluid
     * matches field_15517 and passes method_15771 are converted.
     */
    private static void freezeWater(class_3218 world, class_2338 center) {
        class_2680 temporaryIce = ModBlocks.TEMPORARY_ICE.method_9564();

        for (int x = -IMPACT_BLOCK_RADIUS; x <= IMPACT_BLOCK_RADIUS; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -IMPACT_BLOCK_RADIUS; z <= IMPACT_BLOCK_RADIUS; z++) {
                    if ((x * x) + (z * z) > IMPACT_BLOCK_RADIUS * IMPACT_BLOCK_RADIUS) {
                        continue;
                    }

                    class_2338 pos = center.method_10069(x, y, z);
                    class_3610 fluid = world.method_8316(pos);
                    if (!fluid.method_15767(class_3486.field_15517) || !fluid.method_15771()) {
                        continue;
                    }

                    world.method_8652(pos, temporaryIce, 3);
                    // Each converted block gets its own random delay, so the ice does not revert
                    // all at once.
                    int duration = TEMPORARY_ICE_MIN_TICKS + world.method_8409().method_43048(TEMPORARY_ICE_RANDOM_TICKS);
                    world.method_39279(pos, ModBlocks.TEMPORARY_ICE, duration);
                }
            }
        }
    }

    private void applyFreezingArea(class_3218 world) {
        class_238 area = new class_238(
            this.method_23317() - IMPACT_RADIUS, this.method_23318() - IMPACT_RADIUS, this.method_23321() - IMPACT_RADIUS,
            this.method_23317() + IMPACT_RADIUS, this.method_23318() + IMPACT_RADIUS, this.method_23321() + IMPACT_RADIUS);

        class_1297 owner = this.method_24921();
        double radiusSquared = IMPACT_RADIUS * IMPACT_RADIUS;

        for (class_1309 living : world.method_8390(class_1309.class, area, class_1309::method_5805)) {
            // The box is followed by a squared-distance check, so only a sphere of radius 4
            // counts. The owner is always skipped.
            if (living == owner || living.method_5649(this.method_23317(), this.method_23318(), this.method_23321()) > radiusSquared) {
                continue;
            }

            living.method_5646();
            // field_5909 lasts 200 at amplifier 2, and every entity that passes the checks above
            // is passed to IceFreezeManager.startFreezing.
            living.method_6092(new class_1293(class_1294.field_5909, IMPACT_SLOWNESS_TICKS, 2));
            IceFreezeManager.startFreezing(living);
        }
    }

    /**
     * Spawns only particles and a sound; each caller handles removal itself.
     */
    private void burst(class_3218 world) {
        world.method_14199(class_2398.field_28013, this.method_23317(), this.method_23318(), this.method_23321(),
            72, 1.35D, 1.0D, 1.35D, 0.12D);
        world.method_14199(class_2398.field_11230, this.method_23317(), this.method_23318(), this.method_23321(),
            28, 0.85D, 0.65D, 0.85D, 0.09D);
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15081, class_3419.field_15248, 0.65F, 1.7F);
    }
}
