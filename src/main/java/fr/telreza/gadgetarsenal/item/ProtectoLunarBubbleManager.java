/*
 * Applies the effects of wearing ModItems.PROTECTO_LUNAR_BUBBLE in the helmet slot. tickPlayer
 * either removes three id-keyed attribute modifiers and resets the ricochet memory, or refreshes
 * those modifiers from the helmet's enchantment levels and then runs the liquid ricochet logic.
 * That logic records the player's horizontal displacement while off a fluid surface and detects
 * the first tick the feet reach one. On that tick it replaces the velocity with the remembered
 * horizontal motion plus an upward bounce. All per-player memory lives in a
 * ProtectoLunarBubbleState, and its counters and position delta advance once per tickPlayer call.
 * The public getters and applyAirSteering read that state and the helmet to supply a retention
 * factor, a steering strength and the active bounce momentum, and steering writes its result back
 * into the state.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.ProtectoLunarBubbleEnchantments;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_5134;

public final class ProtectoLunarBubbleManager {
    /**
     * The three ids key the modifiers this class adds, so updateModifier can compare against its
     * previous value and removeModifiers can target them.
     */
    private static final class_2960 GRAVITY_MODIFIER_ID = GadgetArsenal.id("protecto_lunar_bubble_gravity");
    private static final class_2960 SPEED_MODIFIER_ID = GadgetArsenal.id("protecto_lunar_bubble_speed");
    private static final class_2960 FALL_DAMAGE_MODIFIER_ID = GadgetArsenal.id("protecto_lunar_bubble_fall_damage");

    private static final double MOVEMENT_SPEED_BONUS = 0.08;
    private static final double EPSILON = 1.0E-6;
    /**
     * tickLiquidRicochet decrements the cooldown before checking it, so after a bounce sets 12 the
     * next bounce can fire no sooner than the 12th following call, when the decrement reaches 0.
     */
    private static final int LIQUID_RICOCHET_COOLDOWN_TICKS = 12;
    /**
     * Surface probing samples the block row containing a point 0.08 below the feet. A fluid counts
     * as touched when its top is at most 0.12 below the feet or at most 0.32 above them.
     */
    private static final double FLUID_PROBE_DEPTH = 0.08;
    private static final double MAX_SURFACE_DEPTH = 0.32;
    private static final double MAX_SURFACE_GAP = 0.12;
    /**
     * These bound the per-call horizontal displacement worth remembering and are compared squared:
     * 2.5E-5 is 0.005 blocks and 9.0 is 3 blocks.
     */
    private static final double MIN_TRACKED_MOMENTUM_SQUARED = 2.5E-5;
    private static final double MAX_TRACKED_DISPLACEMENT_SQUARED = 9.0;
    /**
     * A remembered displacement is dropped once more than 4 calls pass without a new one being
     * stored.
     */
    private static final int MAX_TRACKED_MOMENTUM_AGE_TICKS = 4;
    /**
     * This is the length of the post-bounce momentum window in calls, unless the conditions in
     * tickLiquidRicochet end it early.
     */
    private static final int MAX_RICOCHET_MOMENTUM_TICKS = 80;

    private ProtectoLunarBubbleManager() {
    }

    public static void tickPlayer(class_1657 player, ProtectoLunarBubbleState state) {
        class_1799 helmet = player.method_6118(class_1304.field_6169);

        // Without the helmet, the modifiers and all ricochet memory are cleared, so putting it
        // back on starts from a fresh position sample instead of a delta spanning the time it was
        // off.
        if (!helmet.method_31574(ModItems.PROTECTO_LUNAR_BUBBLE)) {
            removeModifiers(player);
            state.gadgetarsenal$resetLiquidRicochetState();
            return;
        }

        int gravityAnchorLevel = ProtectoLunarBubbleEnchantments.getGravityAnchorLevel(helmet);
        int gravitationalUnburdeningLevel =
                ProtectoLunarBubbleEnchantments.getGravitationalUnburdeningLevel(helmet);
        double gravityMultiplier =
                ProtectoLunarBubbleEnchantments.gravityMultiplier(
                        gravityAnchorLevel,
                        gravitationalUnburdeningLevel
                );

        // The gravity modifier stores gravityMultiplier - 1.0, so a multiplier of 0.4 is stored as
        // -0.6 and 1.0 as 0.0.
        updateModifier(
                player.method_5996(class_5134.field_49078),
                GRAVITY_MODIFIER_ID,
                gravityMultiplier - 1.0D
        );
        updateModifier(
                player.method_5996(class_5134.field_23719),
                SPEED_MODIFIER_ID,
                MOVEMENT_SPEED_BONUS
        );
        // The fall damage modifier is a fixed -1.0 for as long as the helmet is worn.
        updateModifier(
                player.method_5996(class_5134.field_49077),
                FALL_DAMAGE_MODIFIER_ID,
                -1.0D
        );

        tickLiquidRicochet(
                player,
                state,
                ProtectoLunarBubbleEnchantments.getLiquidRicochetLevel(helmet)
        );
    }

    private static void tickLiquidRicochet(class_1657 player, ProtectoLunarBubbleState state, int ricochetLevel) {
        // The cooldown counts down even when the ricochet level is zero, and the gate below checks
        // the decremented local.
        int cooldown = state.gadgetarsenal$getLiquidRicochetCooldown();
        if (cooldown > 0) {
            cooldown--;
            state.gadgetarsenal$setLiquidRicochetCooldown(cooldown);
        }

        // With no ricochet level, all ricochet memory is reset, which also zeroes the cooldown
        // just decremented.
        if (ricochetLevel <= 0) {
            state.gadgetarsenal$resetLiquidRicochetState();
            return;
        }

        boolean touchingSurface = isTouchingFluidSurface(player);
        // Displacement tracking runs before the edge test and is told whether a surface is
        // touched, so the stored motion comes from calls spent off the surface.
        updateMeasuredDryMomentum(player, state, touchingSurface);

        // The previous flag is read before it is overwritten, so only the first call in contact
        // counts and staying on a surface does not bounce again.
        boolean enteredLiquidSurface =
                touchingSurface && !state.gadgetarsenal$wasTouchingLiquidSurface();
        state.gadgetarsenal$setTouchingLiquidSurface(touchingSurface);

        // The momentum window loses one tick per call. It ends early when the count reaches zero
        // or any listed player condition holds, and ending it also zeroes the stored X and Z.
        if (state.gadgetarsenal$isLiquidRicochetMomentumActive()) {
            int remainingMomentumTicks =
                    state.gadgetarsenal$getLiquidRicochetMomentumTicks() - 1;
            state.gadgetarsenal$setLiquidRicochetMomentumTicks(remainingMomentumTicks);

            if (remainingMomentumTicks <= 0
                    || player.method_24828()
                    || player.field_5976
                    || player.method_31549().field_7479
                    || player.method_6128()
                    || player.method_5765()) {
                state.gadgetarsenal$clearLiquidRicochetMomentum();
            }
        }

        class_243 velocity = player.method_18798();
        // A player rising faster than 0.05 is not bounced, nor one for whom
        // method_31549().field_7479, method_6128 or method_5765 holds.
        boolean launchingTowardAir = velocity.field_1351 > 0.05D;
        boolean abilityControlledMovement = player.method_31549().field_7479
                || player.method_6128()
                || player.method_5765();

        if (!enteredLiquidSurface
                || cooldown > 0
                || launchingTowardAir
                || abilityControlledMovement) {
            return;
        }

        // The new velocity keeps the remembered horizontal motion and takes the level's bounce
        // speed as its vertical part. For example, a stored delta of X 0.3 and Z 0.1 becomes
        // velocity (0.3, bounce, 0.1).
        double bounceVelocity =
                ProtectoLunarBubbleEnchantments.liquidRicochetVelocity(ricochetLevel);
        class_243 preservedHorizontalVelocity =
                resolvePreLiquidMomentum(player, state, velocity);
        class_243 bouncedVelocity =
                new class_243(
                        preservedHorizontalVelocity.field_1352,
                        bounceVelocity,
                        preservedHorizontalVelocity.field_1350
                );

        player.field_6017 = 0.0F;
        player.method_18799(bouncedVelocity);
        player.field_6037 = true;
        player.field_6007 = true;

        // The same horizontal motion is stored as ricochet momentum for 80 calls, which
        // getActiveLiquidRicochetMomentum exposes and applyAirSteering can redirect, and the
        // cooldown restarts at 12.
        state.gadgetarsenal$setLiquidRicochetMomentum(
                preservedHorizontalVelocity.field_1352,
                preservedHorizontalVelocity.field_1350
        );
        state.gadgetarsenal$setLiquidRicochetMomentumActive(true);
        state.gadgetarsenal$setLiquidRicochetMomentumTicks(MAX_RICOCHET_MOMENTUM_TICKS);
        state.gadgetarsenal$setLiquidRicochetCooldown(LIQUID_RICOCHET_COOLDOWN_TICKS);

        // For a server player, the new velocity is also sent through serverPlayer.field_13987 as a
        // class_2743 carrying the entity id.
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.field_13987.method_14364(
                    new class_2743(
                            serverPlayer.method_5628(),
                            bouncedVelocity
                    )
            );
        }
    }

    /**
     * Horizontal velocity here comes from the change in position since the previous call, not from
     * the velocity vector. X going from 10.0 to 10.25 with Z unchanged records (0.25, 0), squared
     * 0.0625, which is inside the tracked range.
     */
    private static void updateMeasuredDryMomentum(
            class_1657 player,
            ProtectoLunarBubbleState state,
            boolean touchingSurface
    ) {
        double currentX = player.method_23317();
        double currentZ = player.method_23321();

        // The first call after a reset only records a position, because there is no earlier sample
        // to subtract from.
        if (!state.gadgetarsenal$isRicochetPositionInitialized()) {
            state.gadgetarsenal$setRicochetLastPosition(currentX, currentZ);
            state.gadgetarsenal$setRicochetPositionInitialized(true);
            return;
        }

        double measuredX = currentX - state.gadgetarsenal$getRicochetLastX();
        double measuredZ = currentZ - state.gadgetarsenal$getRicochetLastZ();
        // The last position updates on every call, even when the delta is rejected, so a delta
        // spans exactly one call.
        state.gadgetarsenal$setRicochetLastPosition(currentX, currentZ);

        // Age grows each call and returns to 0 only when a new delta is stored. A stored value
        // therefore survives 4 untracked calls and is dropped on the 5th.
        int age = state.gadgetarsenal$getPreLiquidMomentumAge() + 1;
        state.gadgetarsenal$setPreLiquidMomentumAge(age);
        if (age > MAX_TRACKED_MOMENTUM_AGE_TICKS) {
            state.gadgetarsenal$setHasPreLiquidMomentum(false);
        }

        double measuredSquared = measuredX * measuredX + measuredZ * measuredZ;
        // No delta is stored while touching the surface, when method_52535 or field_5976 holds, or
        // when it falls outside the squared bounds.
        boolean canTrackMovement = !touchingSurface
                && !player.method_52535()
                && !player.field_5976
                && measuredSquared >= MIN_TRACKED_MOMENTUM_SQUARED
                && measuredSquared <= MAX_TRACKED_DISPLACEMENT_SQUARED;

        if (canTrackMovement) {
            state.gadgetarsenal$setPreLiquidHorizontalVelocity(measuredX, measuredZ);
            state.gadgetarsenal$setHasPreLiquidMomentum(true);
            state.gadgetarsenal$setPreLiquidMomentumAge(0);
        }
    }

    /**
     * This prefers the measured displacement and falls back to the current velocity's X and Z when
     * none is held; the result's Y is 0 either way.
     */
    private static class_243 resolvePreLiquidMomentum(
            class_1657 player,
            ProtectoLunarBubbleState state,
            class_243 velocity
    ) {
        if (state.gadgetarsenal$hasPreLiquidMomentum()) {
            return new class_243(
                    state.gadgetarsenal$getPreLiquidVelocityX(),
                    0.0D,
                    state.gadgetarsenal$getPreLiquidVelocityZ()
            );
        }

        return new class_243(velocity.field_1352, 0.0D, velocity.field_1350);
    }

    /**
     * This returns the stored momentum with Y 0 only when the player object implements
     * ProtectoLunarBubbleState and the window is active; otherwise it returns
     * class_243.field_1353.
     */
    public static class_243 getActiveLiquidRicochetMomentum(class_1657 player) {
        if (player instanceof ProtectoLunarBubbleState state
                && state.gadgetarsenal$isLiquidRicochetMomentumActive()) {
            return new class_243(
                    state.gadgetarsenal$getLiquidRicochetMomentumX(),
                    0.0D,
                    state.gadgetarsenal$getLiquidRicochetMomentumZ()
            );
        }

        return class_243.field_1353;
    }

    /**
     * Turns horizontal momentum toward the movement input while keeping its speed: both directions
     * are normalized, blended by the steering strength and rescaled to the original speed. With
     * strength 0.2, momentum (0.5, 0, 0) and an input of localForward 1 at yaw 0, the desired
     * direction is (0, 1) and the blend is (0.8, 0.2), length about 0.825. The result is about
     * (0.485, 0, 0.121), still at speed 0.5.
     */
    public static class_243 applyAirSteering(
            class_1657 player,
            class_243 momentum,
            class_243 movementInput
    ) {
        double steering = getAirSteeringStrength(player);
        double momentumSpeed = Math.hypot(momentum.field_1352, momentum.field_1350);
        double inputLengthSquared =
                movementInput.field_1352 * movementInput.field_1352
                        + movementInput.field_1350 * movementInput.field_1350;

        // Momentum is returned unchanged when there is no steering, or when the momentum or the
        // input is shorter than about 1.0E-5.
        if (steering <= 0.0D
                || momentumSpeed <= 1.0E-5D
                || inputLengthSquared <= 1.0E-5D) {
            return momentum;
        }

        double inputLength = Math.sqrt(inputLengthSquared);
        double localRight = movementInput.field_1352 / inputLength;
        double localForward = movementInput.field_1350 / inputLength;
        double yawRadians = Math.toRadians(player.method_36454());
        double sine = Math.sin(yawRadians);
        double cosine = Math.cos(yawRadians);

        // Rotate the local input into world space, then blend it into the current direction.
        double desiredX = (localRight * cosine) - (localForward * sine);
        double desiredZ = (localForward * cosine) + (localRight * sine);
        double currentX = momentum.field_1352 / momentumSpeed;
        double currentZ = momentum.field_1350 / momentumSpeed;
        double steeredX = currentX * (1.0D - steering) + desiredX * steering;
        double steeredZ = currentZ * (1.0D - steering) + desiredZ * steering;
        double steeredLength = Math.hypot(steeredX, steeredZ);

        // This guards the division when the blend of the two unit directions nearly cancels out.
        if (steeredLength <= 1.0E-5D) {
            return momentum;
        }

        class_243 steeredMomentum =
                new class_243(
                        steeredX / steeredLength * momentumSpeed,
                        0.0D,
                        steeredZ / steeredLength * momentumSpeed
                );

        // While a ricochet window is active, the steered direction is written back, so the next
        // call starts from it rather than from the original bounce direction.
        if (player instanceof ProtectoLunarBubbleState state
                && state.gadgetarsenal$isLiquidRicochetMomentumActive()) {
            state.gadgetarsenal$setLiquidRicochetMomentum(
                    steeredMomentum.field_1352,
                    steeredMomentum.field_1350
            );
        }

        return steeredMomentum;
    }

    public static double getAirSteeringStrength(class_1657 player) {
        // Strength is zero for a null player or when any listed movement state holds.
        if (player == null
                || player.method_24828()
                || player.method_31549().field_7479
                || player.method_6128()
                || player.method_5681()
                || player.method_5765()) {
            return 0.0D;
        }

        class_1799 helmet = player.method_6118(class_1304.field_6169);
        if (!helmet.method_31574(ModItems.PROTECTO_LUNAR_BUBBLE)) {
            return 0.0D;
        }

        int unburdeningLevel =
                ProtectoLunarBubbleEnchantments.getGravitationalUnburdeningLevel(helmet);
        int ricochetLevel =
                ProtectoLunarBubbleEnchantments.getLiquidRicochetLevel(helmet);
        // Strength is 0.105, plus 0.048 per unburdening level and 0.036 per ricochet level with
        // each level clamped to 0..3, plus 0.02 when both are present, capped at 0.36. Levels 2
        // and 1 give 0.105 + 0.096 + 0.036 + 0.02 = 0.257, while levels 3 and 3 give 0.377, which
        // is cut to 0.36.
        double strength = 0.105D;

        strength += 0.048D * Math.clamp(unburdeningLevel, 0, 3);
        strength += 0.036D * Math.clamp(ricochetLevel, 0, 3);
        if (unburdeningLevel > 0 && ricochetLevel > 0) {
            strength += 0.02D;
        }

        return Math.min(strength, 0.36D);
    }

    /**
     * Scans every block column under the bounding box at a single Y and reports true when any
     * column's fluid top lies within the gap and depth limits relative to the feet.
     */
    private static boolean isTouchingFluidSurface(class_1657 player) {
        class_1937 world = player.method_37908();
        class_238 box = player.method_5829();
        double feetY = box.field_1322;
        // With feet at 63.05, the probe Y is floor(62.97) = 62, and a fluid height of 1.0 puts the
        // top at 63.0, a depth of -0.05 that counts. With feet at 62.5, the depth is 0.5, which
        // does not count.
        int fluidY = class_3532.method_15357(feetY - FLUID_PROBE_DEPTH);

        // The 0.01 inset stops a box edge lying exactly on a block boundary from adding the
        // neighbouring column.
        int minX = class_3532.method_15357(box.field_1323 + 0.01D);
        int maxX = class_3532.method_15357(box.field_1320 - 0.01D);
        int minZ = class_3532.method_15357(box.field_1321 + 0.01D);
        int maxZ = class_3532.method_15357(box.field_1324 - 0.01D);
        class_2338.class_2339 probe = new class_2338.class_2339();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                probe.method_10103(x, fluidY, z);
                class_3610 fluidState = world.method_8316(probe);
                // Empty fluid states, and any whose height is zero or less, are skipped.
                if (fluidState.method_15769()) {
                    continue;
                }

                double fluidHeight = fluidState.method_15763(world, probe);
                if (fluidHeight <= 0.0D) {
                    continue;
                }

                double surfaceY = fluidY + fluidHeight;
                double playerDepth = surfaceY - feetY;
                if (playerDepth >= -MAX_SURFACE_GAP && playerDepth <= MAX_SURFACE_DEPTH) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The factor comes from per-level tables: the larger of the two values is taken, 0.002 is
     * added when both enchantments are present, and the result is capped at 0.998. Levels 1 and 2
     * give max(0.985, 0.989) + 0.002 = 0.991, while levels 3 and 3 give 0.999, which is cut to
     * 0.998.
     */
    public static double getAirMomentumRetention(class_1657 player) {
        if (player == null
                || player.method_24828()
                || player.method_31549().field_7479
                || player.method_6128()
                || player.method_5681()
                || player.method_5765()) {
            return 0.0D;
        }

        class_1799 helmet = player.method_6118(class_1304.field_6169);

        if (!helmet.method_31574(ModItems.PROTECTO_LUNAR_BUBBLE)) {
            return 0.0D;
        }

        int gravitationalUnburdeningLevel =
                ProtectoLunarBubbleEnchantments.getGravitationalUnburdeningLevel(helmet);
        int liquidRicochetLevel =
                ProtectoLunarBubbleEnchantments.getLiquidRicochetLevel(helmet);

        // With neither enchantment the result is 0, the same value returned for the excluded
        // states above.
        if (gravitationalUnburdeningLevel <= 0 && liquidRicochetLevel <= 0) {
            return 0.0D;
        }

        double unburdeningRetention = switch (Math.clamp(gravitationalUnburdeningLevel, 0, 3)) {
            case 1 -> 0.985D;
            case 2 -> 0.992D;
            case 3 -> 0.997D;
            default -> 0.0D;
        };
        double ricochetRetention = switch (Math.clamp(liquidRicochetLevel, 0, 3)) {
            case 1 -> 0.980D;
            case 2 -> 0.989D;
            case 3 -> 0.995D;
            default -> 0.0D;
        };

        double retention = Math.max(unburdeningRetention, ricochetRetention);
        if (gravitationalUnburdeningLevel > 0 && liquidRicochetLevel > 0) {
            retention += 0.002D;
        }

        return Math.min(retention, 0.998D);
    }

    /**
     * Skips attributes the player lacks, and leaves an existing modifier alone when its value is
     * within EPSILON of the new one. Otherwise it removes and re-adds the modifier under the same
     * id, so a stored 0.08 against a new 0.08 does nothing while -0.6 against -0.5 is replaced.
     */
    private static void updateModifier(
            class_1324 instance,
            class_2960 id,
            double value
    ) {
        if (instance == null) {
            return;
        }

        class_1322 existing = instance.method_6199(id);
        if (existing != null && Math.abs(existing.comp_2449() - value) <= EPSILON) {
            return;
        }

        // Removal comes first because the new modifier reuses the same id.
        instance.method_6200(id);
        instance.method_26835(
                new class_1322(
                        id,
                        value,
                        class_1322.class_1323.field_6331
                )
        );
    }

    /**
     * Each attribute is null-checked, as in updateModifier, before its modifier is removed by id.
     */
    private static void removeModifiers(class_1657 player) {
        class_1324 gravity = player.method_5996(class_5134.field_49078);
        if (gravity != null) {
            gravity.method_6200(GRAVITY_MODIFIER_ID);
        }

        class_1324 speed =
                player.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6200(SPEED_MODIFIER_ID);
        }

        class_1324 fallDamage =
                player.method_5996(class_5134.field_49077);
        if (fallDamage != null) {
            fallDamage.method_6200(FALL_DAMAGE_MODIFIER_ID);
        }
    }
}
