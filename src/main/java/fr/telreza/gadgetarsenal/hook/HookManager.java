/*
 * Runs the server side of a grappling hook. Each launch cancels the owner's earlier shots, spawns
 * a HookChainEntity and queues a PendingShot; the end-of-tick handler then moves the chain's far
 * end toward its destination. When the flight completes, the shot becomes an ActiveHook that pulls
 * a living target toward the owner, an ActiveSwing that keeps the owner on a rope around a fixed
 * anchor, an ore pickup, or a retracting miss. All state sits in static lists and a map keyed by
 * owner UUID. It is cleared when the server stops and per owner on disconnect, and chains are
 * found again by UUID each tick.
 */
package fr.telreza.gadgetarsenal.hook;

import fr.telreza.gadgetarsenal.config.GadgetConfig;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.item.HookTier;
import fr.telreza.gadgetarsenal.registry.ModTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Gestion serveur de toute la mécanique de grappin.
 */
public final class HookManager {
    /**
     * Shots still in flight. Every launch method first clears the owner from all three lists, and
     * entries move to ACTIVE_HOOKS or ACTIVE_SWINGS only by being removed from here. So an owner
     * has at most one entry across the three lists at a time.
     */
    private static final List<PendingShot> PENDING_SHOTS = new ArrayList<>();
    /**
     * Target pulls that have attached. Each entry is advanced once per server tick by
     * tickActiveHooks and removed when it finishes or its owner, target or chain is gone.
     */
    private static final List<ActiveHook> ACTIVE_HOOKS = new ArrayList<>();
    /**
     * Rope swings attached to a fixed anchor point, advanced by tickActiveSwings.
     */
    private static final List<ActiveSwing> ACTIVE_SWINGS = new ArrayList<>();
    /**
     * Latest key state per owner, as sent by the client. Only non-idle states are stored, so a
     * missing entry reads as SwingControlState.NONE wherever it is looked up.
     */
    private static final Map<UUID, SwingControlState> SWING_CONTROLS = new HashMap<>();

    /**
     * One particle definition built from a block state, shared by spawnChainParticles and
     * spawnChainBurst for every chain effect in this class.
     */
    private static final class_2388 CHAIN_PARTICLE = new class_2388(
            class_2398.field_11217,
            class_2246.field_23985.method_9564()
    );

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private HookManager() {
    }

    /**
     * Wires the manager into the server lifecycle. Call it once, because each call registers the
     * handlers again and would advance every hook more than once per tick.
     */
    public static void register() {
        // Runs at the end of each server tick, so pending shots, pulls and swings advance in that
        // order on every tick.
        ServerTickEvents.END_SERVER_TICK.register(HookManager::tick);
        // Clearing on stop keeps entries from a finished server, whose UUIDs point at worlds that
        // are gone, from being processed by the next server started in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            PENDING_SHOTS.clear();
            ACTIVE_HOOKS.clear();
            ACTIVE_SWINGS.clear();
            SWING_CONTROLS.clear();
        });

        // A disconnecting player's shots, pulls and swings are dropped and their chains discarded,
        // so nothing keeps moving a target or an anchor for a player who is no longer online.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                cancelExistingHooks(server, handler.field_14140.method_5667()));
    }

    /**
     * Enregistre les touches de contrôle du swing envoyées par le client.
     *
     * <p>Les touches sont ignorées si le joueur n'a aucun swing en cours ou en vol.</p>
     */
    public static void setArachnidSwingControls(class_3222 owner, boolean retracting, boolean forward,
                                                boolean backward, boolean left, boolean right) {
        // A swing counts whether it is already attached or is still a swing shot in flight.
        // Controls sent during the flight are therefore kept, and activateArachnidSwing reads them
        // for the launch direction.
        UUID ownerUuid = owner.method_5667();
        boolean hasSwing = ACTIVE_SWINGS.stream().anyMatch(swing -> swing.ownerUuid.equals(ownerUuid))
                || PENDING_SHOTS.stream().anyMatch(shot -> shot.swingShot && shot.ownerUuid.equals(ownerUuid));
        // With no swing, any stale state is dropped instead of stored, so later hooks never
        // inherit old keys.
        if (!hasSwing) {
            SWING_CONTROLS.remove(ownerUuid);
            return;
        }

        SwingControlState controls = new SwingControlState(
                retracting, forward, backward, left, right);
        // Idle states are removed rather than stored. Readers fall back to NONE, which behaves the
        // same way.
        if (controls.isIdle()) {
            SWING_CONTROLS.remove(ownerUuid);
        } else {
            SWING_CONTROLS.put(ownerUuid, controls);
        }
    }

    /** Tire le grappin vers une cible. */
    public static void launchHook(class_3222 owner, class_1297 target, class_243 impactPos,
                                  HookTier tier, int brutalPullLevel, class_1268 hand) {
        // The four launch methods share one pattern: cancel the owner's previous activity, spawn a
        // chain whose two ends both start at the hand, then queue a PendingShot. The order
        // matters. Cancelling after the spawn would discard nothing new, but cancelling later in
        // the tick loop would leave two chains for one owner.
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        // The start point is computed once here and stays fixed for the whole flight.
        // tickPendingShots interpolates from it even if the owner moves.
        class_243 start = HookHandAttachment.getThirdPersonPosition(owner, hand, 1.0F);

        // This also clears SWING_CONTROLS and any running swing or pull of the same owner, so
        // firing a new shot always replaces the old one.
        cancelExistingHooks(world.method_8503(), owner.method_5667());
        HookChainEntity chain = new HookChainEntity(world, start, start, tier.ordinal(),
                owner.method_5628(), hand);
        world.method_8649(chain);

        // The target UUID together with a non-null tier is what later routes this shot to
        // activateHook. impactPos only sets the flight time, because the flying end follows the
        // target's live centre each tick.
        PENDING_SHOTS.add(new PendingShot(
                owner.method_5667(), target.method_5667(), chain.method_5667(),
                world.method_27983().method_29177().toString(),
                start, impactPos, null, null, tier, brutalPullLevel,
                calculateFlightTicks(start.method_1022(impactPos), config),
                false, 0
        ));
    }

    /** Tire dans le vide : la corde sort puis se rétracte. */
    public static void launchMiss(class_3222 owner, class_243 endPoint, HookTier tier, class_1268 hand) {
        // A miss carries no target, no ore position and no tier. tickPendingShots therefore falls
        // through to finishMiss once the flight ends.
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        class_243 start = HookHandAttachment.getThirdPersonPosition(owner, hand, 1.0F);

        cancelExistingHooks(world.method_8503(), owner.method_5667());
        HookChainEntity chain = new HookChainEntity(world, start, start, tier.ordinal(),
                owner.method_5628(), hand);
        world.method_8649(chain);

        // A tier of null is required here: a non-null tier without a target or the swing flag
        // would not change the branch, but leaving the tier null keeps this shot out of both the
        // hook and the swing branches.
        PENDING_SHOTS.add(new PendingShot(
                owner.method_5667(), null, chain.method_5667(),
                world.method_27983().method_29177().toString(),
                start, endPoint, null, null, null, 0,
                calculateFlightTicks(start.method_1022(endPoint), config),
                false, 0
        ));
    }

    /** Tire le grappin vers un bloc de minerai pour le récupérer. */
    public static void launchOreHook(class_3222 owner, class_2338 orePos, class_243 impactPos,
                                    class_1792 cooldownItem, HookTier tier, class_1268 hand) {
        // An ore shot is told apart only by its non-null orePos. Its tier stays null so that
        // neither the hook branch nor the swing branch is taken.
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        class_243 start = HookHandAttachment.getThirdPersonPosition(owner, hand, 1.0F);

        cancelExistingHooks(world.method_8503(), owner.method_5667());
        HookChainEntity chain = new HookChainEntity(world, start, start, tier.ordinal(),
                owner.method_5628(), hand);
        world.method_8649(chain);

        // The cooldown item travels with the shot and is passed to finishOre only after a
        // successful pickup.
        PENDING_SHOTS.add(new PendingShot(
                owner.method_5667(), null, chain.method_5667(),
                world.method_27983().method_29177().toString(),
                start, impactPos, orePos.method_10062(), cooldownItem, null, 0,
                calculateFlightTicks(start.method_1022(impactPos), config),
                false, 0
        ));
    }

    /** Lance l'ancre d'un swing vers le point d'ancrage donné. */
    public static void launchArachnidSwing(class_3222 owner, class_243 anchorPoint,
                                           HookTier tier, int enchantmentLevel, class_1268 hand) {
        // A swing shot sets the swingShot flag with a tier and no target, which routes it to
        // activateArachnidSwing. Its level is raised to at least 1.
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        class_243 start = HookHandAttachment.getThirdPersonPosition(owner, hand, 1.0F);

        cancelExistingHooks(world.method_8503(), owner.method_5667());
        HookChainEntity chain = new HookChainEntity(world, start, start, tier.ordinal(),
                owner.method_5628(), hand);
        world.method_8649(chain);
        // The anchor point is fixed at launch. Unlike a target hook, the flying end moves toward a
        // point that never changes.
        PENDING_SHOTS.add(new PendingShot(
                owner.method_5667(), null, chain.method_5667(), world.method_27983().method_29177().toString(),
                start, anchorPoint, null, null, tier, 0,
                calculateFlightTicks(start.method_1022(anchorPoint), config), true, Math.max(1, enchantmentLevel)
        ));
    }

    /**
     * Annule un tir de swing encore en vol ou relâche immédiatement un swing déjà attaché.
     *
     * @return vrai si au moins une ancre a été annulée.
     */
    public static boolean releaseArachnidSwing(MinecraftServer server, UUID ownerUuid) {
        // Unlike cancelExistingHooks, this only touches swing shots and attached swings. A target
        // pull owned by the same player keeps running.
        boolean released = false;
        Iterator<PendingShot> pendingIterator = PENDING_SHOTS.iterator();
        while (pendingIterator.hasNext()) {
            PendingShot shot = pendingIterator.next();
            if (shot.swingShot && shot.ownerUuid.equals(ownerUuid)) {
                discardChain(server, shot.chainUuid);
                pendingIterator.remove();
                released = true;
            }
        }

        Iterator<ActiveSwing> swingIterator = ACTIVE_SWINGS.iterator();
        while (swingIterator.hasNext()) {
            ActiveSwing swing = swingIterator.next();
            if (swing.ownerUuid.equals(ownerUuid)) {
                discardChain(server, swing.chainUuid);
                swingIterator.remove();
                released = true;
            }
        }
        // Removed even when nothing was released, so controls never outlive the swing they
        // steered.
        SWING_CONTROLS.remove(ownerUuid);

        // The owner may be offline. The release sound is then skipped, but the chains were still
        // discarded above.
        class_3222 owner = server.method_3760().method_14602(ownerUuid);
        // The sound plays only when something was actually cancelled, so a release with nothing in
        // flight stays silent.
        if (released && owner != null) {
            owner.method_51469().method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                    class_3417.field_24065, class_3419.field_15248, 0.85F, 1.1F);
        }
        return released;
    }

    /**
     * Example with a launch speed of 2.0: distance 20 gives ceil(10) = 10 ticks, distance 40 gives
     * 20 clamped to 12, and distance 2 gives 1 raised to 3. Every flight therefore lasts 3 to 12
     * ticks whatever the distance.
     */
    private static int calculateFlightTicks(double distance, GadgetConfig config) {
        int ticks = (int) Math.ceil(distance / config.hookLaunchSpeed);
        return Math.max(3, Math.min(12, ticks));
    }

    /**
     * Pending shots run first, so a shot that lands this tick adds its ActiveHook or ActiveSwing
     * before those lists are processed. The new entry gets its first pull or swing step in the
     * same tick.
     */
    private static void tick(MinecraftServer server) {
        tickPendingShots(server);
        tickActiveHooks(server);
        tickActiveSwings(server);
    }

    private static void tickPendingShots(MinecraftServer server) {
        // Early exit keeps the idle tick cheap when nobody is firing.
        if (PENDING_SHOTS.isEmpty()) {
            return;
        }

        Iterator<PendingShot> iterator = PENDING_SHOTS.iterator();
        while (iterator.hasNext()) {
            PendingShot shot = iterator.next();
            class_3222 owner = server.method_3760().method_14602(shot.ownerUuid);
            // A missing, dead or spectating owner cancels the shot. The chain is searched in every
            // world, because the owner's current world may not be where it was spawned.
            if (owner == null || !owner.method_5805() || owner.method_7325()) {
                discardChain(server, shot.chainUuid);
                iterator.remove();
                continue;
            }

            class_3218 world = owner.method_51469();
            // The shot is dropped if the owner has changed worlds since launch, compared against
            // the world identifier recorded at launch.
            if (!world.method_27983().method_29177().toString().equals(shot.dimensionId)) {
                discardChain(server, shot.chainUuid);
                iterator.remove();
                continue;
            }

            class_1297 chainEntity = world.method_14190(shot.chainUuid);
            // If the chain entity is gone, the shot is just dropped; there is nothing left to
            // discard.
            if (!(chainEntity instanceof HookChainEntity chain)) {
                iterator.remove();
                continue;
            }

            class_1297 target = null;
            if (shot.targetUuid != null) {
                target = world.method_14190(shot.targetUuid);
                // A target that is no longer living or present aborts the shot. The chain is
                // removed directly, since it is known to be in this world.
                if (!(target instanceof class_1309 living) || !living.method_5805()) {
                    chain.method_31472();
                    iterator.remove();
                    continue;
                }
            }

            shot.elapsedTicks++;
            // progress runs from 1/totalTicks up to 1. With totalTicks 8, the 4th tick gives 0.5.
            double progress = Math.min(1.0, (double) shot.elapsedTicks / shot.totalTicks);
            // Léger ease-out sur la progression du vol.
            double easedProgress = 1.0 - Math.pow(1.0 - progress, 1.45);
            class_243 destination = target == null ? shot.fixedEndPoint : target.method_5829().method_1005();
            // For a target shot, destination is the target's live centre, so the rope homes on a
            // moving target. Other shots use the fixed end point recorded at launch.
            class_243 flyingEnd = shot.startPoint.method_1019(destination.method_1020(shot.startPoint).method_1021(easedProgress));
            chain.updateEndpoints(owner, flyingEnd);

            // Until progress reaches 1 only the rope moves. The routing below happens exactly
            // once, on the last flight tick.
            if (progress < 1.0) {
                continue;
            }

            // Routing order: target with tier → pull, swing flag with tier → swing, ore position →
            // pickup, else → miss. Each launch method sets exactly the fields that select its own
            // branch.
            if (target != null && shot.tier != null) {
                activateHook(owner, target, chain, shot.tier, shot.brutalPullLevel);
            } else if (shot.swingShot && shot.tier != null) {
                activateArachnidSwing(owner, chain, destination, shot.tier, shot.swingLevel);
            } else if (shot.orePos != null) {
                finishOre(world, owner, chain, shot.orePos, shot.cooldownItem);
            } else {
                finishMiss(world, chain, destination);
            }
            // The shot is removed after routing whatever the branch, since each branch either
            // hands the chain to a new entry or discards it.
            iterator.remove();
        }
    }

    private static void activateHook(class_3222 owner, class_1297 target, HookChainEntity chain,
                                     HookTier tier, int brutalPullLevel) {
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        // The final pull strength is the tier's base strength times the enchantment multiplier,
        // fixed for the whole pull.
        double enchantedPullStrength = tier.pullStrength(config)
                * HookEnchantments.brutalPullMultiplier(brutalPullLevel, config);

        // Mobs are interrupted right away at attachment; tickActiveHooks repeats this every third
        // tick.
        if (target instanceof class_1308 mob) {
            interruptMobAttack(mob);
        }
        // From here on, the chain is tied to the target entity instead of a point, so it follows
        // it during the pull.
        chain.updateEndpoints(owner, target);

        // The owner's current look is stored as the first lastOwnerLook. Mouse steering on the
        // first pull tick therefore measures how far the look moved since attachment.
        ACTIVE_HOOKS.add(new ActiveHook(
                owner.method_5667(), target.method_5667(), chain.method_5667(),
                world.method_27983().method_29177().toString(),
                tier.pullDurationTicks(config), tier.hookRange(config), enchantedPullStrength,
                config.stopDistance, config.mouseSteeringStrength, config.mouseSteeringMaxImpulse,
                owner.method_5828(1.0F).method_1029()
        ));

        class_243 impactPos = target.method_5829().method_1005();
        spawnChainBurst(world, impactPos, 8, 0.14);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_24062, class_3419.field_15248, 1.15F, brutalPullLevel > 0 ? 0.58F : 0.72F);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15131, class_3419.field_15248, 0.55F, 0.82F);
    }

    private static void activateArachnidSwing(class_3222 owner, HookChainEntity chain, class_243 anchorPoint,
                                              HookTier tier, int enchantmentLevel) {
        GadgetConfig config = GadgetConfig.get();
        class_3218 world = owner.method_51469();
        // The same attachment point is used here and on every swing tick, so the initial distance
        // matches the rope length the tick loop compares against.
        class_243 playerPoint = swingAttachmentPoint(owner);
        double initialDistance = playerPoint.method_1022(anchorPoint);
        // Ancre trop proche : pas de swing, la corde se rétracte.
        if (initialDistance < 2.25D) {
            finishMiss(world, chain, anchorPoint);
            return;
        }

        // The rope starts at the current distance, so the first tick applies no stretch force. It
        // is raised to the configured minimum when the player is closer than that.
        double ropeLength = Math.max(config.arachnidSwingMinRopeLength, initialDistance);
        chain.updateEndpoints(owner, anchorPoint);
        ACTIVE_SWINGS.add(new ActiveSwing(
                owner.method_5667(), chain.method_5667(), world.method_27983().method_29177().toString(),
                anchorPoint, config.arachnidSwingMaxDurationTicks, tier.hookRange(config), ropeLength,
                Math.max(1, enchantmentLevel)
        ));

        // Le lancer s'ajoute à l'élan existant au lieu de téléporter le joueur vers l'ancre.
        class_243 radialOut = playerPoint.method_1020(anchorPoint).method_1029();
        class_243 towardAnchor = radialOut.method_1021(-1.0D);
        // Keys sent while the shot was in flight decide the launch direction.
        SwingControlState controls = SWING_CONTROLS.getOrDefault(owner.method_5667(), SwingControlState.NONE);
        class_243 launchDirection = calculateDirectionalTangent(owner, radialOut, controls);
        // Without key input the tangent is zero. The look direction, with its component along the
        // rope removed, is used instead. If the player looks straight along the rope, that is also
        // near zero and no tangential push is added.
        if (launchDirection.method_1027() < 0.0004D) {
            class_243 look = owner.method_5828(1.0F).method_1029();
            launchDirection = look.method_1020(radialOut.method_1021(look.method_1026(radialOut)));
            if (launchDirection.method_1027() > 0.0004D) {
                launchDirection = launchDirection.method_1029();
            }
        }

        // Les ancres lointaines reçoivent un élan légèrement supérieur (jusqu'à x1.5).
        double distanceFactor = Math.max(1.0D, Math.min(1.5D, initialDistance / 10.0D));
        class_243 attachImpulse = towardAnchor.method_1021(config.arachnidSwingAttachImpulse * distanceFactor);
        if (launchDirection.method_1027() > 0.0004D) {
            // Holding any movement key raises the tangential launch push by 15%.
            double directionalBonus = controls.hasDirectionalInput() ? 1.15D : 1.0D;
            attachImpulse = attachImpulse.method_1019(
                    launchDirection.method_1021(config.arachnidSwingAttachTangentialImpulse * directionalBonus));
        }
        // The impulse is added to the current velocity, and the sum is capped at the swing's
        // maximum speed.
        owner.method_18799(limitLength(owner.method_18798().method_1019(attachImpulse), config.arachnidSwingMaxSpeed));
        owner.field_6037 = true;
        owner.field_6017 = 0.0F;
        // Attaching clears the cooldown of held items that carry the swing enchantment, so the
        // next swing can be fired right away.
        resetArachnidHookCooldown(owner);
        spawnChainBurst(world, anchorPoint, 10, 0.12);
        world.method_43128(null, anchorPoint.field_1352, anchorPoint.field_1351, anchorPoint.field_1350,
                class_3417.field_24062, class_3419.field_15248, 1.0F, 1.25F);
    }

    private static void finishOre(class_3218 world, class_3222 owner, HookChainEntity chain,
                                  class_2338 orePos, class_1792 cooldownItem) {
        // The stack is built from the block's own item, not from its drops. A block without an
        // item gives an empty stack and is treated as a miss.
        class_2680 state = world.method_8320(orePos);
        class_1799 oreStack = new class_1799(state.method_26204().method_8389());
        // All three checks must pass. A failed permission check, a block outside the hookable ore
        // tag, or an empty stack each retract the rope at the block centre without breaking
        // anything.
        if (!world.method_8505(owner, orePos) || !ModTags.isHookableOre(state) || oreStack.method_7960()) {
            finishMiss(world, chain, class_243.method_24953(orePos));
            return;
        }

        // Le bloc est retiré sans drop ; l'objet apparaît directement aux pieds du joueur.
        if (!world.method_8651(orePos, false, owner)) {
            finishMiss(world, chain, class_243.method_24953(orePos));
            return;
        }

        // The item appears 0.18 above the owner's feet with a small upward velocity of 0.08, so it
        // drops onto the player instead of into the block.
        class_243 feet = owner.method_19538().method_1031(0.0, 0.18, 0.0);
        class_1542 pulledOre = new class_1542(world, feet.field_1352, feet.field_1351, feet.field_1350,
                oreStack, 0.0, 0.08, 0.0);
        pulledOre.method_48349(owner.method_5667());
        pulledOre.method_6975();
        world.method_8649(pulledOre);

        // The cooldown is touched only when a cooldown item was given at launch, and only on this
        // successful path.
        if (cooldownItem != null) {
            owner.method_7357().method_7900(cooldownItem);
        }
        // The particle trail runs from the ore to the player's feet, drawing the pull that the
        // item never actually travels.
        spawnChainParticles(world, class_243.method_24953(orePos), feet, 10);
        spawnChainBurst(world, class_243.method_24953(orePos), 10, 0.18);
        world.method_8396(null, orePos, class_3417.field_24065, class_3419.field_15248, 1.0F, 0.62F);
        world.method_8396(null, owner.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.65F, 0.9F);
        chain.method_31472();
    }

    /**
     * Shared end for misses, refused ores, failed breaks and anchors that are too close: a small
     * burst and sound at the end point, then the chain is discarded.
     */
    private static void finishMiss(class_3218 world, HookChainEntity chain, class_243 endPoint) {
        spawnChainBurst(world, endPoint, 6, 0.12);
        world.method_43128(null, endPoint.field_1352, endPoint.field_1351, endPoint.field_1350,
                class_3417.field_24062, class_3419.field_15248, 0.8F, 1.15F);
        chain.method_31472();
    }

    private static void tickActiveHooks(MinecraftServer server) {
        if (ACTIVE_HOOKS.isEmpty()) {
            return;
        }

        // The config is read once per tick and applies to every hook processed in this pass.
        GadgetConfig config = GadgetConfig.get();
        Iterator<ActiveHook> iterator = ACTIVE_HOOKS.iterator();
        while (iterator.hasNext()) {
            ActiveHook hook = iterator.next();
            class_3222 owner = server.method_3760().method_14602(hook.ownerUuid);
            // The same cleanup order as pending shots: owner first, then world, then target, then
            // chain. Only the owner and world failures need a search across every world to find
            // the chain.
            if (owner == null || !owner.method_5805() || owner.method_7325()) {
                discardChain(server, hook.chainUuid);
                iterator.remove();
                continue;
            }

            class_3218 world = owner.method_51469();
            if (!world.method_27983().method_29177().toString().equals(hook.dimensionId)) {
                discardChain(server, hook.chainUuid);
                iterator.remove();
                continue;
            }

            class_1297 target = world.method_14190(hook.targetUuid);
            // A target that stops being living, is missing, or died ends the pull without any
            // release velocity.
            if (!(target instanceof class_1309) || !target.method_5805()) {
                discardChain(server, hook.chainUuid);
                iterator.remove();
                continue;
            }

            class_1297 chainEntity = world.method_14190(hook.chainUuid);
            if (!(chainEntity instanceof HookChainEntity chain)) {
                iterator.remove();
                continue;
            }

            chain.updateEndpoints(owner, target);
            // Mob AI is interrupted on every third remaining tick instead of every tick.
            if (target instanceof class_1308 mob && hook.ticksLeft % 3 == 0) {
                interruptMobAttack(mob);
            }

            // The pull aims at a point 0.72 × method_5751 above the owner's position. finish
            // recomputes the same point, so both must be changed together.
            class_243 ownerPoint = owner.method_19538().method_1031(0.0, owner.method_5751() * 0.72, 0.0);
            class_243 targetPoint = target.method_5829().method_1005();
            class_243 delta = ownerPoint.method_1020(targetPoint);
            double distance = delta.method_1033();

            boolean reachedOwner = distance <= hook.stopDistance;
            // Example: a hook range of 20 releases the target once it is more than 33 blocks away.
            boolean outOfRange = distance > hook.hookRange * 1.65D;
            // Reaching the owner passes preventOvershoot to finish. Running out of range or time
            // does not.
            if (reachedOwner || outOfRange || hook.ticksLeft <= 0) {
                finish(world, owner, target, hook, reachedOwner);
                iterator.remove();
                continue;
            }

            class_243 pullDirection = delta.method_1029();
            // This call also stores the current look into hook.lastOwnerLook.
            // shouldReleaseTargetBehindOwner below depends on it having run first in the tick.
            SteeringResult steeringResult = calculateMouseSteering(owner, hook, pullDirection);
            class_243 steering = steeringResult.impulse();

            // A flick of the mouse throws the target: it keeps 35% of its velocity, gets the
            // steering impulse scaled up by the configured multiplier plus 0.12 upward, and is
            // capped at the quick-release speed.
            if (shouldQuickRelease(hook, steeringResult, config)) {
                class_243 releaseVelocity = target.method_18798().method_1021(0.35D)
                        .method_1019(steering.method_1021(config.quickReleaseVelocityMultiplier))
                        // Petit coup vers le haut au relâchement.
                        .method_1031(0.0, 0.12D, 0.0);
                // Stored before finish, which uses lastAppliedVelocity as the release velocity;
                // setting it here makes finish apply the same throw.
                hook.lastAppliedVelocity = limitLength(releaseVelocity, config.quickReleaseMaxSpeed);
                target.method_18799(hook.lastAppliedVelocity);
                target.field_6037 = true;
                finish(world, owner, target, hook, false);
                iterator.remove();
                continue;
            }

            // This release only computes a velocity and leaves it to finish. finish, with
            // preventOvershoot set, strips the part that points back toward the owner.
            if (shouldReleaseTargetBehindOwner(ownerPoint, targetPoint, distance, hook, config)) {
                class_243 releaseVelocity = target.method_18798()
                        .method_1019(steering.method_1021(0.65D));
                hook.lastAppliedVelocity = limitLength(releaseVelocity, config.quickReleaseMaxSpeed);
                finish(world, owner, target, hook, true);
                iterator.remove();
                continue;
            }

            class_243 pull = pullDirection.method_1021(hook.pullStrength);
            // Example: pull strength 0.8 along +X and a current velocity of (0.5, 0, 0) give 0.21
            // + 0.8 = 1.01 on X, plus 0.10 upward. Keeping only 42% of the old speed each tick
            // stops the velocity from piling up.
            class_243 retainedVelocity = target.method_18798().method_1021(0.42D);
            class_243 newVelocity = retainedVelocity
                    .method_1031(pull.field_1352, pull.field_1351 + 0.10D, pull.field_1350)
                    .method_1019(steering);
            target.method_18799(newVelocity);
            target.field_6037 = true;
            // field_6037 is set and field_6017 zeroed on the target, just as every velocity change
            // on the owner does in the swing code.
            target.field_6017 = 0.0F;
            hook.lastAppliedVelocity = newVelocity;

            // Chain particles appear at the target only while steering is noticeably non-zero.
            if (steering.method_1027() > 0.01D) {
                spawnChainBurst(world, targetPoint, 3, 0.07D);
            }

            // One faint sound every 5 remaining ticks, not every tick.
            if (hook.ticksLeft % 5 == 0) {
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_24062, class_3419.field_15248, 0.28F, 0.68F);
            }

            // Both counters change only on ticks that applied a pull. activeTicks gates the quick
            // releases, and ticksLeft reaching 0 ends the pull on a later tick.
            hook.activeTicks++;
            hook.ticksLeft--;
        }
    }

    private static void tickActiveSwings(MinecraftServer server) {
        if (ACTIVE_SWINGS.isEmpty()) {
            return;
        }

        GadgetConfig config = GadgetConfig.get();
        Iterator<ActiveSwing> iterator = ACTIVE_SWINGS.iterator();
        while (iterator.hasNext()) {
            ActiveSwing swing = iterator.next();
            class_3222 owner = server.method_3760().method_14602(swing.ownerUuid);
            // Unlike a target hook, a swing also has its stored controls removed here, since they
            // are keyed by the same owner.
            if (owner == null || !owner.method_5805() || owner.method_7325()) {
                discardChain(server, swing.chainUuid);
                SWING_CONTROLS.remove(swing.ownerUuid);
                iterator.remove();
                continue;
            }

            class_3218 world = owner.method_51469();
            // Post-decrement: the check sees the old value, so a swing started with N ticks runs N
            // physics ticks, and the modulo checks below see N-1 down to 0. The counter only moves
            // when the world and the held item still match, because || stops at the first true
            // condition.
            if (!world.method_27983().method_29177().toString().equals(swing.dimensionId)
                    || !isHoldingArachnidHook(owner) || swing.ticksLeft-- <= 0) {
                finishArachnidSwing(world, owner, swing);
                iterator.remove();
                continue;
            }

            class_1297 chainEntity = world.method_14190(swing.chainUuid);
            // A missing chain ends the swing without the release sound or any further velocity
            // change.
            if (!(chainEntity instanceof HookChainEntity chain)) {
                SWING_CONTROLS.remove(swing.ownerUuid);
                iterator.remove();
                continue;
            }

            class_243 playerPoint = swingAttachmentPoint(owner);
            class_243 radialVector = playerPoint.method_1020(swing.anchorPoint);
            double distance = radialVector.method_1033();
            // A distance near zero would divide by zero below. Beyond 1.7 × range the player is
            // considered torn off the anchor.
            if (distance < 0.001D || distance > swing.hookRange * 1.7D) {
                finishArachnidSwing(world, owner, swing);
                iterator.remove();
                continue;
            }

            chain.updateEndpoints(owner, swing.anchorPoint);
            // Dividing by the distance checked above gives the unit direction from the anchor out
            // to the player.
            class_243 radialOut = radialVector.method_1021(1.0D / distance);
            class_243 velocity = owner.method_18798();
            SwingControlState controls = SWING_CONTROLS.getOrDefault(swing.ownerUuid, SwingControlState.NONE);

            // La rétraction raccourcit la corde, sans descendre sous la longueur minimale.
            if (controls.retracting()) {
                // Each tick with retract held shortens the rope by the retract speed, never below
                // the configured minimum.
                swing.ropeLength = Math.max(config.arachnidSwingMinRopeLength,
                        swing.ropeLength - config.arachnidSwingRopeRetractSpeed);
            }

            // The rope only pulls when the player is farther out than ropeLength. Inside it, the
            // player moves freely, like a slack rope.
            double stretch = distance - swing.ropeLength;
            double radialSpeed = velocity.method_1026(radialOut);
            if (stretch > 0.0D) {
                // Ressort sur l'extension, amorti par la vitesse radiale sortante, avec une tension plafonnée.
                double springForce = stretch * config.arachnidSwingTension;
                double dampingForce = Math.max(0.0D, radialSpeed) * config.arachnidSwingStretchTension;
                // The force is capped. If spring plus damping came to 0.6, only 0.42 would be
                // removed along the outward direction.
                double tension = Math.min(0.42D, springForce + dampingForce);
                velocity = velocity.method_1020(radialOut.method_1021(tension));

                // Correction supplémentaire quand la corde est très tendue et que le joueur s'éloigne encore.
                if (stretch > 0.45D && radialSpeed > 0.0D) {
                    double correction = Math.min(radialSpeed * 0.72D, 0.34D + stretch * 0.08D);
                    velocity = velocity.method_1020(radialOut.method_1021(correction));
                }
            }

            // Le regard oriente aussi le swing, plus fortement en sprint.
            class_243 look = owner.method_5828(1.0F).method_1029();
            // The look is flattened onto the plane around the anchor by removing its component
            // along the rope. The velocity is split the same way on the next line.
            class_243 tangentLook = look.method_1020(radialOut.method_1021(look.method_1026(radialOut)));
            class_243 tangentVelocity = velocity.method_1020(radialOut.method_1021(velocity.method_1026(radialOut)));
            if (tangentLook.method_1027() > 0.0004D) {
                class_243 desiredDirection = tangentLook.method_1029();
                // L'alignement ne mesure que l'élan tangentiel.
                double tangentialSpeed = tangentVelocity.method_1033();
                // Below 0.05 of tangential speed, the direction is treated as unknown and
                // alignment is 0.
                double alignment = tangentialSpeed > 0.05D
                        ? tangentVelocity.method_1021(1.0D / tangentialSpeed).method_1026(desiredDirection)
                        : 0.0D;
                // Steering is the configured value times the sprint multiplier, or times 0.32 when
                // not sprinting, then times 0.30 to 1.0 depending on alignment. Moving against the
                // look gives 0.30, moving along it gives 1.0.
                double steering = config.arachnidSwingSteering
                        * (owner.method_5624() ? config.arachnidSwingSprintMultiplier : 0.32D)
                        * (0.30D + 0.70D * Math.max(0.0D, alignment));
                velocity = velocity.method_1019(desiredDirection.method_1021(steering));
            }

            // Les touches de déplacement poussent le long de la tangente calculée autour de l'ancre.
            class_243 directionalTangent = calculateDirectionalTangent(owner, radialOut, controls);
            if (directionalTangent.method_1027() > 0.0004D) {
                double currentDirectionalSpeed = velocity.method_1026(directionalTangent);
                // Aide supplémentaire quand la vitesse dans cette direction est encore faible.
                double lowSpeedAssist = currentDirectionalSpeed < 0.35D ? 1.35D : 1.0D;
                double inputAcceleration = config.arachnidSwingDirectionalAcceleration
                        * lowSpeedAssist
                        * (owner.method_5624() ? 1.3D : 1.0D);
                velocity = velocity.method_1019(directionalTangent.method_1021(inputAcceleration));
            }

            // Drag is applied to all three axes after every force, then the result is capped. The
            // order keeps the cap as the final bound.
            velocity = new class_243(
                    velocity.field_1352 * config.arachnidSwingAirDrag,
                    velocity.field_1351 * config.arachnidSwingAirDrag,
                    velocity.field_1350 * config.arachnidSwingAirDrag
            );
            velocity = limitLength(velocity, config.arachnidSwingMaxSpeed);
            owner.method_18799(velocity);
            owner.field_6037 = true;
            owner.field_6017 = 0.0F;

            // Anchor particles appear every 8 ticks and a sound every 20, both counted on the
            // already-decremented ticksLeft.
            if (swing.ticksLeft % 8 == 0) {
                spawnChainBurst(world, swing.anchorPoint, 2, 0.035D);
            }
            if (swing.ticksLeft % 20 == 0) {
                world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                        class_3417.field_24062, class_3419.field_15248, 0.20F, 1.35F);
            }
        }
    }


    /**
     * Turns the four movement keys into a push direction, relative to the owner's yaw, that lies
     * around the anchor. Conflicting keys cancel out.
     */
    private static class_243 calculateDirectionalTangent(class_3222 owner, class_243 radialOut,
                                                         SwingControlState controls) {
        double forwardInput = (controls.forward() ? 1.0D : 0.0D) - (controls.backward() ? 1.0D : 0.0D);
        double sidewaysInput = (controls.right() ? 1.0D : 0.0D) - (controls.left() ? 1.0D : 0.0D);
        // Forward plus backward, or left plus right, add up to zero and return the zero vector.
        // Callers treat that as no input.
        if (Math.abs(forwardInput) < 0.001D && Math.abs(sidewaysInput) < 0.001D) {
            return class_243.field_1353;
        }

        double yawRadians = Math.toRadians(owner.method_36454());
        // Example: yaw 0 gives forward (0, 0, 1) and right (-1, 0, 0). Forward plus right gives
        // (-1, 0, 1) before it is scaled to unit length.
        class_243 forward = new class_243(-Math.sin(yawRadians), 0.0D, Math.cos(yawRadians));
        class_243 right = new class_243(-forward.field_1350, 0.0D, forward.field_1352);
        class_243 desired = forward.method_1021(forwardInput).method_1019(right.method_1021(sidewaysInput));
        if (desired.method_1027() < 0.0004D) {
            return class_243.field_1353;
        }
        desired = desired.method_1029();

        // Retire la composante radiale pour ne garder que la tangente autour de l'ancre.
        class_243 tangent = desired.method_1020(radialOut.method_1021(desired.method_1026(radialOut)));
        // When the key direction points straight along the rope, nothing tangential is left, and
        // zero is returned instead of a scaled noise vector.
        return tangent.method_1027() > 0.0004D ? tangent.method_1029() : class_243.field_1353;
    }

    private static class_243 swingAttachmentPoint(class_3222 owner) {
        // The rope attaches at 0.62 × method_5751 above the owner's position. This is lower than
        // the 0.72 used for target pulls.
        return owner.method_19538().method_1031(0.0, owner.method_5751() * 0.62, 0.0);
    }

    /**
     * Every held item with the swing enchantment has its cooldown cleared, in both hands.
     */
    private static void resetArachnidHookCooldown(class_3222 owner) {
        // Both hands are checked separately, so holding the item in either hand is enough.
        class_1799 mainHand = owner.method_6047();
        if (HookEnchantments.getArachnidSwingLevel(mainHand) > 0) {
            owner.method_7357().method_7900(mainHand.method_7909());
        }
        class_1799 offHand = owner.method_6079();
        if (HookEnchantments.getArachnidSwingLevel(offHand) > 0) {
            owner.method_7357().method_7900(offHand.method_7909());
        }
    }

    /**
     * Used each swing tick. Switching away from every enchanted item ends the swing.
     */
    private static boolean isHoldingArachnidHook(class_3222 owner) {
        return HookEnchantments.getArachnidSwingLevel(owner.method_6047()) > 0
                || HookEnchantments.getArachnidSwingLevel(owner.method_6079()) > 0;
    }

    private static void finishArachnidSwing(class_3218 world, class_3222 owner, ActiveSwing swing) {
        // Controls are removed before the chain so that a swing ended for any reason leaves no
        // input behind.
        SWING_CONTROLS.remove(swing.ownerUuid);
        // The chain may have stayed in the world its owner left, so every world is searched.
        discardChain(world.method_8503(), swing.chainUuid);
        // No velocity is changed on release; the player keeps the swing's momentum. field_6037 is
        // still set.
        owner.field_6037 = true;
        world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                class_3417.field_24065, class_3419.field_15248, 0.65F, 1.08F);
    }

    private static boolean shouldQuickRelease(ActiveHook hook, SteeringResult steeringResult,
                                              GadgetConfig config) {
        // All three must hold. Example: a steering impulse needs a length of at least 0.2 to pass
        // the 0.04 check, and the pull must have run at least the configured minimum number of
        // ticks.
        return hook.activeTicks >= config.quickReleaseMinTicks
                && steeringResult.angleDegrees() >= config.quickReleaseAngleDegrees
                && steeringResult.impulse().method_1027() >= 0.04D;
    }

    private static boolean shouldReleaseTargetBehindOwner(class_243 ownerPoint, class_243 targetPoint,
                                                          double distance, ActiveHook hook, GadgetConfig config) {
        if (hook.activeTicks < config.quickReleaseMinTicks || distance < 0.001D) {
            return false;
        }

        // Une cible dans le dos n'est relâchée qu'une fois assez proche du joueur.
        double releaseDistance = Math.max(hook.stopDistance + 2.0D, 4.5D);
        if (distance > releaseDistance) {
            return false;
        }

        class_243 ownerToTarget = targetPoint.method_1020(ownerPoint).method_1029();
        // lastOwnerLook is this tick's look, set by calculateMouseSteering. A dot product below
        // -0.18 means the target is more than about 100° away from where the owner looks.
        return ownerToTarget.method_1026(hook.lastOwnerLook) < -0.18D;
    }

    private static SteeringResult calculateMouseSteering(class_3222 owner, ActiveHook hook, class_243 pullDirection) {
        // Compares this tick's look with the one stored last tick and returns a decaying, capped
        // impulse built from the look change, along with the turn angle in degrees.
        class_243 previousLook = hook.lastOwnerLook;
        class_243 currentLook = owner.method_5828(1.0F).method_1029();
        hook.lastOwnerLook = currentLook;

        // Clamped because rounding can push the dot product just past ±1, and acos would then
        // return NaN.
        double dot = Math.max(-1.0D, Math.min(1.0D, previousLook.method_1026(currentLook)));
        double angleDegrees = Math.toDegrees(Math.acos(dot));
        class_243 lookDelta = currentLook.method_1020(previousLook);
        // Seule la part du mouvement du regard perpendiculaire à la traction compte,
        // avec une composante verticale renforcée.
        class_243 lateral = lookDelta.method_1020(pullDirection.method_1021(lookDelta.method_1026(pullDirection)));
        class_243 weighted = new class_243(
                lateral.field_1352,
                lookDelta.field_1351 * 1.45D + lateral.field_1351 * 0.35D,
                lateral.field_1350
        );
        double movement = weighted.method_1033();
        // With almost no look movement, or steering disabled, the stored momentum only decays by
        // 0.72 per tick. The impulse returned becomes zero once the momentum is tiny, but the
        // momentum keeps decaying.
        if (movement < 0.0035D || hook.mouseSteeringStrength <= 0.0D) {
            hook.steeringMomentum = hook.steeringMomentum.method_1021(0.72D);
            class_243 impulse = hook.steeringMomentum.method_1027() < 0.0004D
                    ? class_243.field_1353
                    : hook.steeringMomentum;
            return new SteeringResult(impulse, angleDegrees);
        }

        // The impulse is proportional to the look movement, capped at the maximum impulse before
        // it is blended in.
        double impulse = Math.min(hook.mouseSteeringMaxImpulse, movement * hook.mouseSteeringStrength);
        class_243 desired = weighted.method_1029().method_1021(impulse);

        // Mélange de l'élan précédent et du mouvement actuel, plafonné à l'impulsion maximale.
        hook.steeringMomentum = hook.steeringMomentum.method_1021(0.42D).method_1019(desired.method_1021(0.88D));
        double momentumLength = hook.steeringMomentum.method_1033();
        if (momentumLength > hook.mouseSteeringMaxImpulse) {
            hook.steeringMomentum = hook.steeringMomentum.method_1029().method_1021(hook.mouseSteeringMaxImpulse);
        }

        return new SteeringResult(hook.steeringMomentum, angleDegrees);
    }

    private static class_243 limitLength(class_243 velocity, double maxLength) {
        double length = velocity.method_1033();
        // Near-zero vectors are returned unchanged to avoid dividing by almost nothing. Example:
        // length 3 with a maximum of 1.5 is scaled by 0.5.
        if (length <= maxLength || length < 0.0001D) {
            return velocity;
        }
        return velocity.method_1021(maxLength / length);
    }

    /**
     * Applied at attachment and on every third pull tick, so a pulled mob can't pick its attack
     * back up mid-pull.
     */
    private static void interruptMobAttack(class_1308 mob) {
        mob.method_19540(false);
        mob.method_5942().method_6340();
        mob.method_5980(null);
    }

    /**
     * Removes every pending shot, pull and swing of this owner and discards their chains, leaving
     * the owner with no hook activity at all.
     */
    private static void cancelExistingHooks(MinecraftServer server, UUID ownerUuid) {
        SWING_CONTROLS.remove(ownerUuid);

        Iterator<PendingShot> pendingIterator = PENDING_SHOTS.iterator();
        while (pendingIterator.hasNext()) {
            PendingShot shot = pendingIterator.next();
            if (shot.ownerUuid.equals(ownerUuid)) {
                discardChain(server, shot.chainUuid);
                pendingIterator.remove();
            }
        }

        Iterator<ActiveHook> activeIterator = ACTIVE_HOOKS.iterator();
        while (activeIterator.hasNext()) {
            ActiveHook hook = activeIterator.next();
            if (hook.ownerUuid.equals(ownerUuid)) {
                discardChain(server, hook.chainUuid);
                activeIterator.remove();
            }
        }
        Iterator<ActiveSwing> swingIterator = ACTIVE_SWINGS.iterator();
        while (swingIterator.hasNext()) {
            ActiveSwing swing = swingIterator.next();
            if (swing.ownerUuid.equals(ownerUuid)) {
                discardChain(server, swing.chainUuid);
                swingIterator.remove();
            }
        }
    }

    /**
     * Entity UUIDs are looked up in each world in turn. The search stops at the first chain found,
     * and nothing happens if none is.
     */
    private static void discardChain(MinecraftServer server, UUID chainUuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 chain = world.method_14190(chainUuid);
            if (chain != null) {
                chain.method_31472();
                return;
            }
        }
    }

    /**
     * Common end of a target pull: discards the chain, gives the target its release velocity, and
     * plays the release effects at the owner.
     */
    private static void finish(class_3218 world, class_3222 owner, class_1297 target, ActiveHook hook, boolean preventOvershoot) {
        class_1297 chain = world.method_14190(hook.chainUuid);
        if (chain != null) {
            chain.method_31472();
        }

        // The last velocity this manager applied is preferred over the target's current velocity.
        // It falls back to the current velocity when nothing was applied yet.
        class_243 releaseVelocity = hook.lastAppliedVelocity.method_1027() > 0.0001D
                ? hook.lastAppliedVelocity
                : target.method_18798();

        // Removes only the part of the velocity that points toward the owner. Example: velocity
        // (0, 0, 1) with the owner straight along +Z drops to zero; a sideways or outward part is
        // kept.
        if (preventOvershoot) {
            class_243 ownerPoint = owner.method_19538().method_1031(0.0, owner.method_5751() * 0.72, 0.0);
            class_243 targetPoint = target.method_5829().method_1005();
            class_243 towardOwner = ownerPoint.method_1020(targetPoint);
            if (towardOwner.method_1027() > 0.0001D) {
                towardOwner = towardOwner.method_1029();
                double inwardSpeed = releaseVelocity.method_1026(towardOwner);
                if (inwardSpeed > 0.0D) {
                    releaseVelocity = releaseVelocity.method_1020(towardOwner.method_1021(inwardSpeed));
                }
            }
        }

        target.method_18799(releaseVelocity);
        target.field_6037 = true;

        world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                class_3417.field_24065, class_3419.field_15248, 0.95F, 0.72F);
        world.method_43128(null, owner.method_23317(), owner.method_23318(), owner.method_23321(),
                class_3417.field_15131, class_3419.field_15248, 0.50F, 0.88F);
        spawnChainBurst(world, target.method_5829().method_1005(), 5, 0.09D);
    }

    /**
     * Draws the rope as a straight line of particles, one particle per step.
     */
    public static void spawnChainParticles(class_3218 world, class_243 from, class_243 to, int amount) {
        // The loop is inclusive, so points + 1 particles are spawned. An amount of 10 gives 11,
        // and 0 is raised to 2, giving 3.
        int points = Math.max(2, amount);
        class_243 delta = to.method_1020(from);
        for (int i = 0; i <= points; i++) {
            double progress = (double) i / points;
            class_243 point = from.method_1019(delta.method_1021(progress));
            world.method_14199(CHAIN_PARTICLE, point.field_1352, point.field_1351, point.field_1350,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * A single spawn call with at least one particle, spread equally on all three axes.
     */
    public static void spawnChainBurst(class_3218 world, class_243 point, int count, double spread) {
        world.method_14199(CHAIN_PARTICLE, point.field_1352, point.field_1351, point.field_1350,
                Math.max(1, count), spread, spread, spread, 0.02D);
    }

    /**
     * One client key snapshot. NONE stands in wherever no state is stored for an owner.
     */
    private record SwingControlState(boolean retracting, boolean forward, boolean backward, boolean left, boolean right) {
        private static final SwingControlState NONE =
                new SwingControlState(false, false, false, false, false);

        private boolean hasDirectionalInput() {
            return forward || backward || left || right;
        }

        private boolean isIdle() {
            return !retracting && !hasDirectionalInput();
        }
    }

    /**
     * The steering impulse together with the look's turn angle this tick, which shouldQuickRelease
     * compares against the configured threshold.
     */
    private record SteeringResult(class_243 impulse, double angleDegrees) {
    }

    /**
     * One rope in flight. Which fields are null decides, at landing, whether it becomes a pull, a
     * swing, an ore pickup or a miss.
     */
    private static final class PendingShot {
        private final UUID ownerUuid;
        /**
         * Set only by launchHook. tickPendingShots follows this entity's position each tick.
         */
        private final UUID targetUuid;
        private final UUID chainUuid;
        private final String dimensionId;
        private final class_243 startPoint;
        private final class_243 fixedEndPoint;
        private final class_2338 orePos;
        private final class_1792 cooldownItem;
        /**
         * Null for misses and ore shots; non-null is required for both the pull and the swing
         * branches.
         */
        private final HookTier tier;
        private final int brutalPullLevel;
        /**
         * Between 3 and 12, from calculateFlightTicks.
         */
        private final int totalTicks;
        private final boolean swingShot;
        private final int swingLevel;
        /**
         * The only mutable field; it counts flight ticks up to totalTicks.
         */
        private int elapsedTicks;

        private PendingShot(UUID ownerUuid, UUID targetUuid, UUID chainUuid, String dimensionId,
                            class_243 startPoint, class_243 fixedEndPoint, class_2338 orePos,
                            class_1792 cooldownItem, HookTier tier, int brutalPullLevel, int totalTicks,
                            boolean swingShot, int swingLevel) {
            this.ownerUuid = ownerUuid;
            this.targetUuid = targetUuid;
            this.chainUuid = chainUuid;
            this.dimensionId = dimensionId;
            this.startPoint = startPoint;
            this.fixedEndPoint = fixedEndPoint;
            this.orePos = orePos;
            this.cooldownItem = cooldownItem;
            this.tier = tier;
            this.brutalPullLevel = brutalPullLevel;
            this.totalTicks = totalTicks;
            this.swingShot = swingShot;
            this.swingLevel = swingLevel;
        }
    }

    /** Attache temporaire maintenue pendant un swing. */
    private static final class ActiveSwing {
        private final UUID ownerUuid;
        private final UUID chainUuid;
        private final String dimensionId;
        private final class_243 anchorPoint;
        private final double hookRange;
        /**
         * Mutable so retraction can shorten the rope; it never goes below the configured minimum.
         */
        private double ropeLength;
        private final int enchantmentLevel;
        /**
         * Counted down once per tick by the end check in tickActiveSwings.
         */
        private int ticksLeft;

        private ActiveSwing(UUID ownerUuid, UUID chainUuid, String dimensionId, class_243 anchorPoint,
                            int ticksLeft, double hookRange, double ropeLength, int enchantmentLevel) {
            this.ownerUuid = ownerUuid;
            this.chainUuid = chainUuid;
            this.dimensionId = dimensionId;
            this.anchorPoint = anchorPoint;
            this.ticksLeft = ticksLeft;
            this.hookRange = hookRange;
            this.ropeLength = ropeLength;
            this.enchantmentLevel = enchantmentLevel;
        }
    }

    private static final class ActiveHook {
        private final UUID ownerUuid;
        private final UUID targetUuid;
        private final UUID chainUuid;
        private final String dimensionId;
        /**
         * Limits how far the target may get before the pull ends: 1.65 × this range.
         */
        private final double hookRange;
        private final double pullStrength;
        private final double stopDistance;
        private final double mouseSteeringStrength;
        private final double mouseSteeringMaxImpulse;
        /**
         * Updated every pull tick by calculateMouseSteering and read by
         * shouldReleaseTargetBehindOwner.
         */
        private class_243 lastOwnerLook;
        /**
         * Carried between ticks and blended with each new look movement. It starts at zero.
         */
        private class_243 steeringMomentum = class_243.field_1353;
        /**
         * Zero until the first pull or release sets it. finish falls back to the target's own
         * velocity while it is near zero.
         */
        private class_243 lastAppliedVelocity = class_243.field_1353;
        /**
         * Initialised from the tier's pull duration and decremented only on ticks that actually
         * pulled.
         */
        private int ticksLeft;
        /**
         * Counts pull ticks so that quick releases wait for the configured minimum.
         */
        private int activeTicks;

        private ActiveHook(UUID ownerUuid, UUID targetUuid, UUID chainUuid, String dimensionId,
                           int ticksLeft, double hookRange, double pullStrength, double stopDistance,
                           double mouseSteeringStrength, double mouseSteeringMaxImpulse, class_243 lastOwnerLook) {
            this.ownerUuid = ownerUuid;
            this.targetUuid = targetUuid;
            this.chainUuid = chainUuid;
            this.dimensionId = dimensionId;
            this.ticksLeft = ticksLeft;
            this.hookRange = hookRange;
            this.pullStrength = pullStrength;
            this.stopDistance = stopDistance;
            this.mouseSteeringStrength = mouseSteeringStrength;
            this.mouseSteeringMaxImpulse = mouseSteeringMaxImpulse;
            this.lastOwnerLook = lastOwnerLook;
        }
    }
}
