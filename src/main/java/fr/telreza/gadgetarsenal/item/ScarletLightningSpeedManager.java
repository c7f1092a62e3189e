/*
 * Each tick, tracks a charge counter for every player wearing the boots and turns it into a
 * stepped movement-speed attribute modifier, extra exhaustion, particles and a phasing state for
 * passing through tagged blocks. tickPlayer is the single driver: it picks the client or server
 * state map from the world's side, measures horizontal movement from the position change, updates
 * grace timers, then checks for damage and wall impact, then updates charge, phase and the
 * modifier, and finally stores the position for the next call. The public query methods only read
 * those maps, so they report what the last tickPlayer call on that side left. register wires the
 * server map's cleanup on stop and the modifier removal on disconnect.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.ScarletLightningEnchantments;
import fr.telreza.gadgetarsenal.registry.ModTags;
import fr.telreza.gadgetarsenal.sound.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_5134;

/**
 * Contrôle déterministe du chargement des Bottes de vitesse. Le compteur monte lors d'un véritable sprint, descend quand l'élan s'arrête et se vide lors d'une collision douloureuse. Cette logique n'utilise aucun tick-delta.
 */
public final class ScarletLightningSpeedManager {

    /**
     * applyProgressiveSpeed and removeSpeedModifier both remove by this id before any add, so the
     * boots keep a single modifier under this id.
     */
    private static final class_2960 SPEED_MODIFIER_ID =
            GadgetArsenal.id("scarlet_lightning_charge");

    /**
     * With +1 per running tick and CHARGE_DECAY_PER_TICK of 1, it takes 200 running ticks to fill
     * and 200 idle ticks to drain.
     */
    private static final int MAX_CHARGE_TICKS = 200;

    private static final int CHARGE_DECAY_PER_TICK = 1;
    /**
     * Charge maps onto 100 stages, so with 200 charge ticks the modifier changes every 2 ticks of
     * charge rather than every tick.
     */
    private static final int MODIFIER_STAGES = 100;

    /**
     * Délai après le dernier sprint détecté pendant lequel un saut conserve la charge (24 ticks, soit 1,2 s).
     */
    private static final int AIRBORNE_RUNNING_GRACE_TICKS = 24;

    /**
     * Tampon anti-bruit pour le premier tick après l'atterrissage, sans créer de saut infini : 12 ticks représentent 0,6 s.
     */
    private static final int GROUND_RUNNING_GRACE_TICKS = 12;

    /**
     * Counted down once per tickPlayer call and set only when a phase sound actually plays.
     */
    private static final int PHASE_SOUND_COOLDOWN_TICKS = 20;

    /**
     * 0.0001 squared is 0.01 blocks per tick; slower movement adds no exhaustion in
     * consumeExtraFood.
     */
    private static final double MIN_RUNNING_SPEED_SQUARED = 0.0001D;

    /**
     * 0.000001 squared is 0.001 blocks per tick; below it the old direction is kept, so
     * rememberDirection never divides by a near-zero length.
     */
    private static final double MIN_DIRECTION_SPEED_SQUARED = 0.000001D;
    /**
     * realSpeedRatio must reach 35% of the way from baseline to maximum speed before phasing can
     * unlock.
     */
    private static final float PHASE_MIN_SPEED_PROGRESS = 0.35F;
    /**
     * 4.0 squared is 2 blocks per tick; a larger position jump between ticks is not treated as
     * running, and velocity is used instead.
     */
    private static final double MAX_VALID_DISPLACEMENT_SQUARED = 4.0D;

    /**
     * Conversion attribut -> déplacement horizontal réel en blocs par tick.
     * Elle reste une base conservatrice ; la calibration ci-dessous apprend
     * le véritable palier mesuré en jeu.
     */
    private static final double MOVEMENT_ATTRIBUTE_TO_BLOCKS_PER_TICK = 2.15D;

    /**
     * Marges verticales de la boîte corporelle utilisée pour détecter la traversée.
     */
    private static final double PHASE_BODY_BOTTOM_INSET = 0.08D;
    /**
     * With the bottom inset, phaseBodyBox uses these so cells that only graze the very bottom or
     * top of the hitbox do not count.
     */
    private static final double PHASE_BODY_TOP_INSET = 0.04D;

    /**
     * Health must drop by more than 0.001 to count as damage, so float rounding alone never resets
     * the charge.
     */
    private static final float HEALTH_EPSILON = 0.001F;

    /**
     * One state per player UUID on the server side; entries live until the boots come off, the
     * player disconnects or the server stops.
     */
    private static final Map<UUID, RunnerState> SERVER_RUNNERS = new HashMap<>();
    /**
     * Kept apart from the server map so both sides in one process never read or write the same
     * RunnerState.
     */
    private static final Map<UUID, RunnerState> CLIENT_RUNNERS = new HashMap<>();

    private ScarletLightningSpeedManager() {
    }

    public static void register() {
        // Emptied on stop so states never carry over into a later server session in the same
        // process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> SERVER_RUNNERS.clear());
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Drops the state and strips the modifier, so a player who comes back starts with no
            // leftover bonus.
            SERVER_RUNNERS.remove(handler.field_14140.method_5667());
            removeSpeedModifier(handler.field_14140);
        });

        GadgetArsenal.LOGGER.info("Gestionnaire des Bottes de vitesse enregistré.");
    }

    /**
     * Client counterpart of the server-stop cleanup; the server map is unaffected.
     */
    public static void clearClientState() {
        CLIENT_RUNNERS.clear();
    }

    public static void forgetClientPlayer(UUID playerUuid) {
        CLIENT_RUNNERS.remove(playerUuid);
    }

    /**
     * Expected once per tick per player on each side; every counter here (charge, grace timers,
     * sound cooldown) moves by at most one step per call.
     */
    public static void tickPlayer(class_1657 player) {
        Map<UUID, RunnerState> states = player.method_37908().method_8608()
                ? CLIENT_RUNNERS
                : SERVER_RUNNERS;

        class_1799 boots = player.method_6118(class_1304.field_6166);
        // Without the boots, the modifier is removed only if a state existed, so players who never
        // wore them cost just one map lookup per tick.
        if (!boots.method_31574(ModItems.SCARLET_LIGHTNING_BOOTS)) {
            if (states.remove(player.method_5667()) != null) {
                removeSpeedModifier(player);
            }
            return;
        }

        // Seeding with the current health means the first tick can never count as damage.
        RunnerState state = states.computeIfAbsent(
                player.method_5667(),
                ignored -> new RunnerState(player.method_6032(), player.method_24828())
        );

        if (state.phaseSoundCooldown > 0) {
            state.phaseSoundCooldown--;
        }

        float currentHealth = player.method_6032();
        // Example: health goes 20 -> 18, and 18 + 0.001 < 20 is true, so this tick resets the
        // charge.
        boolean lostHealth = currentHealth + HEALTH_EPSILON < state.lastHealth;
        state.lastHealth = currentHealth;

        class_243 velocityBefore = player.method_18798();
        // Uses the real position change since the last tick when it is plausible, falling back to
        // velocity on the first tick or after a jump over 2 blocks.
        class_243 movementVector = measuredHorizontalMovement(player, state, velocityBefore);
        double horizontalSpeedSquared = horizontalSpeedSquared(movementVector);
        double horizontalSpeed = Math.sqrt(horizontalSpeedSquared);
        boolean grounded = player.method_24828();
        int kineticEnduranceLevel =
                ScarletLightningEnchantments.getKineticEnduranceLevel(boots);
        int velocitySurgeLevel =
                ScarletLightningEnchantments.getVelocitySurgeLevel(boots);
        double maximumSpeedBonus =
                ScarletLightningEnchantments.maximumSpeedBonus(velocitySurgeLevel);
        // Done before rememberDirection, though both read the same measured speed; the smoothed
        // ratio it writes is read later by updatePhaseState.
        updateRealSpeed(player, state, horizontalSpeed, maximumSpeedBonus);

        // When the collision flag is set, rememberDirection returns early, so lastHorizontalSpeed
        // still holds the pre-impact speed that the wall test below compares against.
        rememberDirection(player, state, movementVector, horizontalSpeed);

        // Full running needs sqrt(3.5E-5) ≈ 0.0059 blocks per tick, but the grace modes need only
        // sqrt(2.0E-5) ≈ 0.0045, so a slight slowdown while jumping or landing still counts.
        boolean normalRunning = isNormalRunning(player, horizontalSpeedSquared);
        boolean movingForwardEnough =
                horizontalSpeedSquared >= 2.0E-5D;

        // Sprinting refreshes both windows to full; otherwise each counts down to 0 and stays
        // there.
        if (normalRunning) {
            state.runningGraceTicks = AIRBORNE_RUNNING_GRACE_TICKS;
            state.groundGraceTicks = GROUND_RUNNING_GRACE_TICKS;
        } else {
            if (state.runningGraceTicks > 0) {
                state.runningGraceTicks--;
            }
            if (state.groundGraceTicks > 0) {
                state.groundGraceTicks--;
            }
        }

        // Needs charge already above zero, so a jump can only keep an existing charge climbing and
        // can never start it from zero.
        boolean airborneRunning =
                !grounded
                        && state.chargeTicks > 0
                        && state.runningGraceTicks > 0
                        && movingForwardEnough
                        && canUseBootMovement(player);

        /*
         * Quelques ticks après le sol : entre l'évènement d'atterrissage et la lecture de OnGround, la vitesse est déjà légèrement réduite. Ce tampon reste trop court pour prolonger un saut neutre.
         */
        boolean groundGraceRunning =
                grounded
                        && state.chargeTicks > 0
                        && player.method_5624()
                        && state.groundGraceTicks > 0
                        && movingForwardEnough
                        && canUseBootMovement(player);

        boolean running = normalRunning || airborneRunning || groundGraceRunning;

        /*
         * Une vraie collision ralentit brutalement le joueur ; un simple frottement contre un mur qui conserve l'essentiel de la vitesse ne compte pas comme un impact.
         */
        boolean hardWallImpact =
                player.field_5976
                        && horizontalSpeedSquared <= Math.max(
                        1.8E-5D,
                        state.lastHorizontalSpeed * state.lastHorizontalSpeed * 0.45D
                );

        // Example for the impact test: last speed 0.4 gives a limit of max(1.8E-5, 0.16 × 0.45) =
        // 0.072, so speed must fall to √0.072 ≈ 0.27 or below. Charge must exceed 5, and an active
        // phase exempts a wall made only of tagged blocks ahead.
        boolean hitWall =
                state.chargeTicks > 5
                        && hardWallImpact
                        && (!state.phaseActive || !isTouchingOnlyPhaseObstacle(player, state));

        // Damage and impact take priority, so a hit on a tick that also counts as running gains no
        // charge.
        if (lostHealth || hitWall) {
            resetCharge(player, state, hitWall);
        } else if (running) {
            // Charge is capped at MAX_CHARGE_TICKS; below it, decay mirrors the gain and stops at
            // 0.
            state.chargeTicks = Math.min(
                    MAX_CHARGE_TICKS,
                    state.chargeTicks + 1
            );
        } else {
            state.chargeTicks = Math.max(
                    0,
                    state.chargeTicks - CHARGE_DECAY_PER_TICK
            );
        }

        boolean insidePhaseMatter = updatePhaseState(player, boots, state);
        // The sound plays only on the tick the player goes from outside to inside phase matter,
        // not on every tick spent inside.
        if (insidePhaseMatter && !state.wasInsidePhaseMatter) {
            playPhaseSound(player, state);
        }
        state.wasInsidePhaseMatter = insidePhaseMatter;

        // Runs after the charge update, so the modifier always matches this tick's charge.
        applyProgressiveSpeed(player, state, maximumSpeedBonus, velocitySurgeLevel);

        // Exhaustion and particles are server-only; the client copy only drives charge, speed and
        // phase state.
        if (!player.method_37908().method_8608() && player instanceof class_3222 serverPlayer) {
            consumeExtraFood(serverPlayer, state, horizontalSpeedSquared, kineticEnduranceLevel);
            spawnSpeedParticles(serverPlayer, state);
        }

        // Stored last, so the next call's measuredHorizontalMovement measures from where this tick
        // ended.
        state.wasOnGround = grounded;
        state.lastX = player.method_23317();
        state.lastZ = player.method_23321();
        state.positionInitialized = true;
    }

    /**
     * All three player checks must be false; this gates every running mode and momentum
     * preservation.
     */
    private static boolean canUseBootMovement(class_1657 player) {
        return !player.method_5765()
                && !player.method_6128()
                && !player.method_5681();
    }

    private static boolean isNormalRunning(class_1657 player, double horizontalSpeedSquared) {
        return player.method_5624()
                && horizontalSpeedSquared >= 3.5E-5D
                && canUseBootMovement(player);
    }

    /**
     * Only x and z count, so jumping or falling never adds to the measured speed.
     */
    private static double horizontalSpeedSquared(class_243 velocity) {
        return velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350;
    }

    private static class_243 measuredHorizontalMovement(
            class_1657 player,
            RunnerState state,
            class_243 velocity
    ) {
        // A new state has no previous position yet, so the first tick falls back to the velocity
        // vector.
        if (!state.positionInitialized) {
            return velocity;
        }

        double displacementX = player.method_23317() - state.lastX;
        double displacementZ = player.method_23321() - state.lastZ;
        double displacementSquared =
                displacementX * displacementX + displacementZ * displacementZ;

        if (displacementSquared <= MAX_VALID_DISPLACEMENT_SQUARED) {
            // Keeps the velocity's y only to fill the vector; every caller reads just x and z.
            return new class_243(displacementX, velocity.field_1351, displacementZ);
        }

        return velocity;
    }

    private static void updateRealSpeed(
            class_1657 player,
            RunnerState state,
            double horizontalSpeed,
            double maximumSpeedBonus
    ) {
        SpeedRange speedRange = calculateSpeedRange(
                player,
                state,
                horizontalSpeed,
                maximumSpeedBonus
        );
        // Example: baseline 0.28, maximum 0.56 and speed 0.42 give (0.42 − 0.28) / 0.28 = 0.5. The
        // 0.01 floor avoids dividing by zero, and the clamp keeps the result between 0 and 1.
        double usableRange = Math.max(0.01D, speedRange.maximum() - speedRange.baseline());
        float progress = (float) Math.clamp(
                (horizontalSpeed - speedRange.baseline()) / usableRange,
                0.0D,
                1.0D
        );
        state.realHorizontalSpeed = horizontalSpeed;
        state.baselineHorizontalSpeed = speedRange.baseline();
        state.maximumHorizontalSpeed = speedRange.maximum();
        state.realSpeedRatio = progress;

        // Smoothing for the client display falls faster (0.34) than it rises (0.22); from 0 with
        // progress 1, it reads 0.22 after one tick and about 0.39 after two.
        float blend = progress >= state.displayedRealSpeedRatio ? 0.22F : 0.34F;
        state.displayedRealSpeedRatio +=
                (progress - state.displayedRealSpeedRatio) * blend;
        // Snaps to zero so the fading value reaches 0 instead of shrinking toward it forever.
        if (state.displayedRealSpeedRatio < 0.002F) {
            state.displayedRealSpeedRatio = 0.0F;
        }
    }

    private static SpeedRange calculateSpeedRange(
            class_1657 player,
            RunnerState state,
            double horizontalSpeed,
            double maximumSpeedBonus
    ) {
        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed == null) {
            // Fixed fallback range when the player has no movement-speed attribute.
            return new SpeedRange(0.28D, 0.56D);
        }

        class_1322 bootModifier = speed.method_6199(SPEED_MODIFIER_ID);
        // Negative amounts are clamped to 0, so the divisions below never use a factor under 1.
        double currentBootMultiplier = bootModifier == null
                ? 0.0D
                : Math.max(0.0D, bootModifier.comp_2449());
        // Example: a total value of 0.13 with a boot amount of 0.3 gives 0.13 / 1.3 = 0.1, and 0.1
        // × 2.15 = 0.215 blocks per tick as the theoretical baseline.
        double unboostedAttribute =
                speed.method_6194() / Math.max(1.0D, 1.0D + currentBootMultiplier);
        double theoreticalBaseline =
                unboostedAttribute * MOVEMENT_ATTRIBUTE_TO_BLOCKS_PER_TICK;
        double observedUnboosted =
                horizontalSpeed / Math.max(1.0D, 1.0D + currentBootMultiplier);

        /*
         * Calibration locale : on mémorise le vrai palier normal mesuré, y compris avec un effet de potion. La base ne baisse que lentement lors d'une baisse ponctuelle de vitesse.
         */
        if (player.method_5624()
                && player.method_24828()
                && !player.field_5976
                && observedUnboosted >= theoreticalBaseline * 0.70D
                && observedUnboosted <= theoreticalBaseline * 1.35D) {
            // Samples count only while sprinting on the ground without the collision flag, and
            // only between 70% and 135% of the theoretical baseline. The first accepted sample is
            // taken as is.
            if (state.calibratedBaselineHorizontalSpeed <= 0.0D) {
                state.calibratedBaselineHorizontalSpeed = observedUnboosted;
            } else {
                // Example: a calibrated value of 0.28 with an observed 0.20 moves to 0.28 − 0.08 ×
                // 0.03 = 0.2776, while a faster sample closes 25% of the gap at once.
                double calibrationBlend =
                        observedUnboosted >= state.calibratedBaselineHorizontalSpeed
                                ? 0.25D
                                : 0.03D;
                state.calibratedBaselineHorizontalSpeed +=
                        (observedUnboosted - state.calibratedBaselineHorizontalSpeed)
                                * calibrationBlend;
            }
        }

        // The calibrated value can raise the baseline but never push it below the theoretical one.
        double baseline = Math.max(
                theoreticalBaseline,
                state.calibratedBaselineHorizontalSpeed
        );
        // Example: baseline 0.215 with bonus 0.5 gives 0.3225; the 0.01 minimum gap keeps the
        // range positive even with a bonus of 0.
        double maximum = baseline * (1.0D + maximumSpeedBonus);
        if (maximum <= baseline + 0.01D) {
            maximum = baseline + 0.01D;
        }

        return new SpeedRange(Math.max(0.01D, baseline), maximum);
    }

    /**
     * Vitesse horizontale maximale conservée par l'élan : une marge de 4 % au-dessus de la vitesse de sprint théorique.
     */
    private static double currentHorizontalSpeedCap(class_1657 player) {
        // Uses the attribute's current value including the boot bonus; example: 0.13 × 2.15 × 1.04
        // ≈ 0.291 blocks per tick, never below 0.08 and 0.30 when the attribute is missing.
        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed == null) {
            return 0.30D;
        }
        return Math.max(
                0.08D,
                speed.method_6194()
                        * MOVEMENT_ATTRIBUTE_TO_BLOCKS_PER_TICK
                        * 1.04D
        );
    }

    private static void rememberDirection(
            class_1657 player,
            RunnerState state,
            class_243 measuredMovement,
            double measuredHorizontalSpeed
    ) {
        // Skipped while colliding, so the stored direction and speed stay those from before the
        // wall.
        if (measuredHorizontalSpeed * measuredHorizontalSpeed
                < MIN_DIRECTION_SPEED_SQUARED
                || player.field_5976) {
            return;
        }

        // Divided by the measured speed, so the stored direction always has length 1.
        state.lastDirectionX = measuredMovement.field_1352 / measuredHorizontalSpeed;
        state.lastDirectionZ = measuredMovement.field_1350 / measuredHorizontalSpeed;
        state.lastHorizontalSpeed = measuredHorizontalSpeed;
    }

    /**
     * Applique le bonus de vitesse par paliers selon la charge accumulée ; le modificateur n'est recréé que lorsque le palier ou le niveau d'enchantement change.
     */
    private static void applyProgressiveSpeed(
            class_1657 player,
            RunnerState state,
            double maximumSpeedBonus,
            int velocitySurgeLevel
    ) {
        // Example: charge 1 gives 100 / 200 = 0 by integer division, raised to stage 1; charge 199
        // gives 99 and charge 200 gives 100. Any non-zero charge yields at least stage 1.
        int stage = state.chargeTicks == 0
                ? 0
                : Math.min(
                MODIFIER_STAGES,
                Math.max(
                        1,
                        state.chargeTicks * MODIFIER_STAGES / MAX_CHARGE_TICKS
                )
        );

        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed == null) {
            return;
        }

        boolean modifierMissing =
                speed.method_6199(SPEED_MODIFIER_ID) == null;
        // The modifier is rebuilt only when the stage or the surge level changed, or when it
        // vanished from the attribute while the stage is above 0.
        if (stage == state.appliedStage
                && velocitySurgeLevel == state.appliedVelocitySurgeLevel
                && (stage == 0 || !modifierMissing)) {
            return;
        }

        // Removed by id first, then re-added with the new amount; at stage 0 it stays removed.
        speed.method_6200(SPEED_MODIFIER_ID);

        if (stage > 0) {
            double linearRatio = stage / (double) MODIFIER_STAGES;

            /*
             * Courbe en S (smoothstep) : la vitesse monte doucement au début et se stabilise à l'approche du maximum.
             */
            double ratio = linearRatio * linearRatio * (3.0D - 2.0D * linearRatio);

            // Example: stage 25 gives 0.25² × (3 − 0.5) = 0.15625, so the amount is 15.6% of
            // maximumSpeedBonus; stage 50 gives exactly half.
            speed.method_26835(new class_1322(
                    SPEED_MODIFIER_ID,
                    maximumSpeedBonus * ratio,
                    class_1322.class_1323.field_6331
            ));
        }

        // Remembered so the next tick can skip the rebuild when nothing changed.
        state.appliedStage = stage;
        state.appliedVelocitySurgeLevel = velocitySurgeLevel;
    }

    private static void consumeExtraFood(
            class_3222 player,
            RunnerState state,
            double horizontalSpeedSquared,
            int kineticEnduranceLevel
    ) {
        // Relies on runningGraceTicks rather than the sprint flag, so extra exhaustion continues
        // for up to 24 ticks after sprinting stops.
        if (player.method_7337()
                || state.runningGraceTicks <= 0
                || horizontalSpeedSquared < MIN_RUNNING_SPEED_SQUARED
                || state.chargeTicks <= 0) {
            return;
        }

        /*
         * Épuisement supplémentaire proportionnel à la charge, réduit par Endurance kinétique.
         */
        float ratio = state.chargeTicks / (float) MAX_CHARGE_TICKS;
        // Example: charge 100 gives ratio 0.5 and 0.01 + 0.02 × 0.5 = 0.02 per tick before the
        // enchantment multiplier; a full charge gives 0.03.
        float baseExtraExhaustion = 0.01F
                + 0.02F * ratio;
        float reducedExhaustion = baseExtraExhaustion
                * ScarletLightningEnchantments.extraExhaustionMultiplier(
                kineticEnduranceLevel
        );
        player.method_7322(reducedExhaustion);
    }

    private static boolean updatePhaseState(
            class_1657 player,
            class_1799 boots,
            RunnerState state
    ) {
        // Unlocking needs the enchantment, at least 35% real speed progress and a recent sprint.
        boolean unlocked = ScarletLightningEnchantments.hasMolecularVibration(boots)
                && state.realSpeedRatio >= PHASE_MIN_SPEED_PROGRESS
                && state.runningGraceTicks > 0;

        boolean insidePhaseMatter =
                (unlocked || state.phaseActive)
                        && intersectsPhaseBlock(player);

        // Once active, phase survives the loss of the unlock conditions for as long as the player
        // still overlaps a tagged block; leaving that block while not unlocked ends it.
        state.phaseActive = unlocked || (state.phaseActive && insidePhaseMatter);
        return state.phaseActive && insidePhaseMatter;
    }

    private static boolean intersectsPhaseBlock(class_1657 player) {
        return scanCollisionBox(player, player.method_5829().method_1011(0.02D))
                .touchesPhaseBlock;
    }

    /**
     * Vérifie si, dans la direction de l'élan, seuls des blocs traversables touchent le corps du joueur, sans aucun obstacle solide.
     */
    private static boolean isTouchingOnlyPhaseObstacle(class_1657 player, RunnerState state) {
        double directionLengthSquared =
                state.lastDirectionX * state.lastDirectionX
                        + state.lastDirectionZ * state.lastDirectionZ;
        if (directionLengthSquared < 0.5D) {
            return false;
        }

        // Tests the trimmed body box pushed 0.18 blocks along the last recorded direction, so only
        // what lies ahead of the player counts.
        class_238 probe = phaseBodyBox(player.method_5829())
                .method_989(
                        state.lastDirectionX * 0.18D,
                        0.0D,
                        state.lastDirectionZ * 0.18D
                );
        CollisionScan scan = scanCollisionBox(player, probe);
        // Any solid contact in the probe vetoes the exemption, even if tagged blocks are touched
        // too.
        return scan.touchesPhaseBlock && !scan.touchesBlockingNonPhaseBlock;
    }

    private static class_238 phaseBodyBox(class_238 box) {
        // Example: a box from y 64.0 to 65.8 becomes 64.08 to 65.76, and shrinks by 0.02 on each
        // horizontal side. The min/max keep at least 0.02 of height even for very short boxes.
        double minY = Math.min(
                box.field_1325 - 0.02D,
                box.field_1322 + PHASE_BODY_BOTTOM_INSET
        );
        double maxY = Math.max(
                minY + 0.02D,
                box.field_1325 - PHASE_BODY_TOP_INSET
        );
        return new class_238(
                box.field_1323 + 0.02D,
                minY,
                box.field_1321 + 0.02D,
                box.field_1320 - 0.02D,
                maxY,
                box.field_1324 - 0.02D
        );
    }

    /**
     * Scanne exactement les blocs chevauchés par la boîte demandée et utilise la forme de collision réelle de chaque bloc. La présence d'une cellule contenant un bloc solide suffit à refuser la phase même si d'autres cellules du même mur contiennent uniquement des blocs traversables.
     */
    private static CollisionScan scanCollisionBox(class_1657 player, class_238 box) {
        // The 1.0E-7 nudges keep a face lying exactly on a block boundary from adding the
        // neighbour cell; for example a maximum x of 11.0 scans up to x = 10.
        int minX = (int) Math.floor(box.field_1323 + 1.0E-7D);
        int minY = (int) Math.floor(box.field_1322 + 1.0E-7D);
        int minZ = (int) Math.floor(box.field_1321 + 1.0E-7D);
        int maxX = (int) Math.floor(box.field_1320 - 1.0E-7D);
        int maxY = (int) Math.floor(box.field_1325 - 1.0E-7D);
        int maxZ = (int) Math.floor(box.field_1324 - 1.0E-7D);

        boolean touchesPhaseBlock = false;
        boolean touchesBlockingNonPhaseBlock = false;
        class_3726 context = class_3726.method_16195(player);

        for (class_2338 pos : class_2338.method_10094(
                minX,
                minY,
                minZ,
                maxX,
                maxY,
                maxZ
        )) {
            class_2680 state = player.method_37908().method_8320(pos);
            if (state.method_26215()) {
                continue;
            }

            // Tagged blocks are tested against a box built from the position rather than their
            // collision shape, and they never set the blocking flag.
            if (ModTags.isMolecularVibrationBlock(state)) {
                if (box.method_994(new class_238(pos))) {
                    touchesPhaseBlock = true;
                }
                continue;
            }

            class_265 shape = state.method_26194(
                    player.method_37908(),
                    pos,
                    context
            );
            if (shape.method_1110()) {
                continue;
            }

            // Each part of the shape is shifted from block-local to world coordinates before the
            // overlap test.
            for (class_238 localBox : shape.method_1090()) {
                class_238 worldBox = localBox.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
                /*
                 * Ignore les formes dont le sommet se trouve sous les pieds du joueur (sol, marches basses).
                 */
                if (worldBox.field_1325 <= player.method_5829().field_1322 + 0.14D) {
                    // Example: with feet at y = 64, a floor whose top is at 64.0 is ignored, while
                    // a shape whose top reaches 64.5 is above 64.14 and can count as blocking.
                    continue;
                }
                // The scan goes on after a solid contact, so touchesPhaseBlock covers every cell.
                if (box.method_994(worldBox)) {
                    touchesBlockingNonPhaseBlock = true;
                }
            }
        }

        return new CollisionScan(touchesPhaseBlock, touchesBlockingNonPhaseBlock);
    }

    private static void spawnSpeedParticles(
            class_3222 player,
            RunnerState state
    ) {
        // Particles need at least 30 charge ticks and appear only on ticks where the player's
        // field_6012 is a multiple of 6.
        if (state.chargeTicks < 30 || player.field_6012 % 6 != 0) {
            return;
        }

        if (player.method_37908() instanceof class_3218 level) {
            // A ratio of 0.6 means 120 charge ticks; from there the second particle type is used
            // and two particles spawn instead of one.
            float ratio = state.chargeTicks / (float) MAX_CHARGE_TICKS;

            /*
             * Au-delà de 60 % de charge, les particules changent de type et deviennent plus nombreuses.
             */
            level.method_14199(
                    ratio >= 0.6F
                            ? class_2398.field_29644
                            : class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.08D,
                    player.method_23321(),
                    ratio >= 0.6F ? 2 : 1,
                    0.18D,
                    0.04D,
                    0.18D,
                    0.015D
            );
        }
    }

    private static void playPhaseSound(class_1657 player, RunnerState state) {
        // Plays only on the server; the cooldown is set only when the sound actually plays.
        if (state.phaseSoundCooldown > 0 || player.method_37908().method_8608()) {
            return;
        }

        state.phaseSoundCooldown = PHASE_SOUND_COOLDOWN_TICKS;
        player.method_37908().method_8396(
                null,
                player.method_24515(),
                ModSounds.MOLECULAR_VIBRATION_PHASE,
                class_3419.field_15248,
                0.30F,
                0.96F + player.method_59922().method_43057() * 0.08F
        );
    }

    private static void resetCharge(
            class_1657 player,
            RunnerState state,
            boolean wallImpact
    ) {
        // Does nothing without charge, so damage at zero charge spawns no particles and leaves the
        // phase flags alone.
        if (state.chargeTicks <= 0) {
            return;
        }

        state.chargeTicks = 0;
        state.phaseActive = false;
        state.wasInsidePhaseMatter = false;
        // The -1 values never match a real stage or level, so the next applyProgressiveSpeed
        // always rebuilds.
        state.appliedStage = -1;
        state.appliedVelocitySurgeLevel = -1;
        removeSpeedModifier(player);

        if (!player.method_37908().method_8608()
                && player.method_37908() instanceof class_3218 level) {
            level.method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23323(0.25D),
                    player.method_23321(),
                    12,
                    0.32D,
                    0.10D,
                    0.32D,
                    0.025D
            );
            // A wall impact adds a second, smaller burst on top of the general reset burst.
            if (wallImpact) {
                level.method_14199(
                        class_2398.field_11204,
                        player.method_23317(),
                        player.method_23323(0.35D),
                        player.method_23321(),
                        4,
                        0.18D,
                        0.08D,
                        0.18D,
                        0.01D
                );
            }
        }
    }

    private static void removeSpeedModifier(class_1657 player) {
        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6200(SPEED_MODIFIER_ID);
        }
    }

    /**
     * Reads only the client map; for example charge 100 returns 0.5, and a missing state or null
     * player returns 0.
     */
    public static float getClientChargeRatio(class_1657 player) {
        if (player == null) {
            return 0.0F;
        }

        RunnerState state = CLIENT_RUNNERS.get(player.method_5667());
        if (state == null) {
            return 0.0F;
        }

        return Math.clamp(state.chargeTicks / (float) MAX_CHARGE_TICKS, 0.0F, 1.0F);
    }

    public static float getClientRealSpeedRatio(class_1657 player) {
        if (player == null) {
            return 0.0F;
        }

        RunnerState state = CLIENT_RUNNERS.get(player.method_5667());
        if (state == null) {
            return 0.0F;
        }

        // Returns the smoothed ratio from updateRealSpeed rather than the raw per-tick value.
        return Math.clamp(state.displayedRealSpeedRatio, 0.0F, 1.0F);
    }

    public static boolean isClientPhaseActive(class_1657 player) {
        if (player == null) {
            return false;
        }

        RunnerState state = CLIENT_RUNNERS.get(player.method_5667());
        return state != null && state.phaseActive;
    }

    /**
     * Needs the boots with the enchantment and an active phase flag in the map for the player's
     * current side.
     */
    public static boolean canPhaseThroughWood(class_1657 player) {
        class_1799 boots = player.method_6118(class_1304.field_6166);
        if (!boots.method_31574(ModItems.SCARLET_LIGHTNING_BOOTS)
                || !ScarletLightningEnchantments.hasMolecularVibration(boots)) {
            return false;
        }

        Map<UUID, RunnerState> states = player.method_37908().method_8608()
                ? CLIENT_RUNNERS
                : SERVER_RUNNERS;
        RunnerState state = states.get(player.method_5667());
        return state != null && state.phaseActive;
    }

    /**
     * True only with the boots, movement allowed, some charge and a sprint within the last 24
     * ticks.
     */
    public static boolean shouldPreserveHorizontalMomentum(class_1657 player) {
        if (player == null
                || !player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.SCARLET_LIGHTNING_BOOTS)
                || !canUseBootMovement(player)) {
            return false;
        }

        Map<UUID, RunnerState> states = player.method_37908().method_8608()
                ? CLIENT_RUNNERS
                : SERVER_RUNNERS;
        RunnerState state = states.get(player.method_5667());
        return state != null
                && state.chargeTicks > 0
                && state.runningGraceTicks > 0;
    }

    public static double getHorizontalMomentumCap(class_1657 player) {
        return currentHorizontalSpeedCap(player);
    }

    /**
     * Scans the trimmed body box in place, without the forward shift that the wall exemption uses.
     */
    public static boolean isPhasingInsideOnlyMolecularMatter(class_1657 player) {
        if (!canPhaseThroughWood(player)) {
            return false;
        }

        CollisionScan scan = scanCollisionBox(
                player,
                phaseBodyBox(player.method_5829())
        );
        return scan.touchesPhaseBlock && !scan.touchesBlockingNonPhaseBlock;
    }

    /**
     * Mutable per-player state held by one of the two maps and changed only by this class's static
     * methods.
     */
    private static final class RunnerState {
        private int chargeTicks;
        /**
         * The -1 values never match a computed stage or level, so the first applyProgressiveSpeed
         * call always runs.
         */
        private int appliedStage = -1;
        private int appliedVelocitySurgeLevel = -1;
        private int runningGraceTicks;
        private int groundGraceTicks;
        private float lastHealth;
        private boolean phaseActive;
        private boolean wasOnGround;
        private double lastDirectionX;
        /**
         * Starts as the unit vector (0, 1), so the direction check in isTouchingOnlyPhaseObstacle
         * passes even before any movement is recorded.
         */
        private double lastDirectionZ = 1.0D;
        private double lastHorizontalSpeed;
        /**
         * Zero means not yet calibrated; the first accepted sample replaces it directly.
         */
        private double calibratedBaselineHorizontalSpeed;
        private double realHorizontalSpeed;
        private double baselineHorizontalSpeed;
        private double maximumHorizontalSpeed;
        private float realSpeedRatio;
        private float displayedRealSpeedRatio;
        private int phaseSoundCooldown;
        private boolean wasInsidePhaseMatter;
        private double lastX;
        private double lastZ;
        private boolean positionInitialized;

        private RunnerState(float lastHealth, boolean wasOnGround) {
            this.lastHealth = lastHealth;
            this.wasOnGround = wasOnGround;
        }
    }

    /**
     * The speed range in blocks per tick; calculateSpeedRange returns a maximum at least 0.01
     * above the baseline.
     */
    private record SpeedRange(double baseline, double maximum) {
    }

    /**
     * touchesPhaseBlock and touchesBlockingNonPhaseBlock are set independently, so both can be
     * true for one box.
     */
    private record CollisionScan(
            boolean touchesPhaseBlock,
            boolean touchesBlockingNonPhaseBlock
    ) {
    }
}
