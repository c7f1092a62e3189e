/*
 * Runs server-side cartoon gadget effects: the public methods spawn item-carrying stand entities
 * or bees and record a state object per effect in static maps keyed by UUID, and one handler
 * registered on END_WORLD_TICK advances every map on each world tick. The tick methods move the
 * stands along scripted paths by age, deal damage once at a fixed age, then discard the stands and
 * drop their entries. Most states hold a world key, so each world's tick only touches its own
 * entries. The load, unload and stop hooks keep the maps and the tagged stands consistent.
 * register() must run once before any effect animates.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.entity.ModEntities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1531;
import net.minecraft.class_1547;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2379;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4050;
import net.minecraft.class_4466;
import net.minecraft.class_5134;
import net.minecraft.class_5321;

/**
 * Serveur pur : les entités visuelles sont de véritables armor stands portant l'objet en slot casque.
 */
public final class CartoonEffectManager {
    /**
     * Added to every stand by createVisualStand; the ENTITY_LOAD hook uses it together with
     * LOADED_VISUALS to tell stands created in this run from ones saved earlier.
     */
    private static final String TEMPORARY_VISUAL_TAG = "gadgetarsenal:cartoon_visual";
    /**
     * UUIDs of stands created since the server started. An entry is removed when its stand
     * unloads, so a stand whose chunk unloads and later reloads is no longer found here and gets
     * discarded by the load hook.
     */
    private static final Set<UUID> LOADED_VISUALS = new HashSet<>();
    /**
     * Subtracted from the requested center Y by createVisualStand and setVisualPosition, so
     * callers pass the point where the carried item should appear rather than the stand's own base
     * position.
     */
    private static final double VISUAL_HEAD_OFFSET = 1.44D;
    /**
     * Twenty seconds at twenty ticks per second; the trap constants below use the same arithmetic,
     * the armed one counted from landing and the triggered one from the moment the jaw closes.
     */
    private static final int BEE_LIFETIME_TICKS = 20 * 20;
    private static final int WOLF_TRAP_ARMED_LIFETIME_TICKS = 20 * 20;
    private static final int WOLF_TRAP_TRIGGERED_LIFETIME_TICKS = 4 * 20;

    /**
     * IMMOBILIZED is keyed by the held entity; HAMMERS, FALLING_ANVILS, SPRING_FISTS, PANS,
     * WOLF_TRAPS and TEMPORARY_VISUALS by the stand's UUID; MISFIRES by the player; TEMPORARY_BEES
     * by the bee; INACCURATE_SKELETONS maps the skeleton to its remaining ticks.
     */
    private static final Map<UUID, ImmobilizedState> IMMOBILIZED = new HashMap<>();
    private static final Map<UUID, HammerState> HAMMERS = new HashMap<>();
    private static final Map<UUID, FallingAnvilState> FALLING_ANVILS = new HashMap<>();
    private static final Map<UUID, SpringFistState> SPRING_FISTS = new HashMap<>();
    private static final Map<UUID, PanState> PANS = new HashMap<>();
    private static final Map<UUID, WolfTrapState> WOLF_TRAPS = new HashMap<>();
    private static final Map<UUID, DynamiteMisfireState> MISFIRES = new HashMap<>();
    private static final Map<UUID, BeeState> TEMPORARY_BEES = new HashMap<>();
    private static final Map<UUID, Integer> INACCURATE_SKELETONS = new HashMap<>();
    private static final Map<UUID, TemporaryVisualState> TEMPORARY_VISUALS = new HashMap<>();

    /**
     * Only static members; no instances are made.
     */
    private CartoonEffectManager() {
    }

    /**
     * Calling this more than once would register each handler again, and every tick method would
     * then run several times per world tick.
     */
    public static void register() {
        // The callback fires once per server world, so tick receives each world separately and
        // each state is filtered by its world key.
        ServerTickEvents.END_WORLD_TICK.register(CartoonEffectManager::tick);

        // Les visuels restés d'une session précédente sont supprimés au chargement.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // A tagged stand survives loading only if its UUID is still in LOADED_VISUALS.
            // createVisualStand adds the UUID before the stand is spawned, so the load event fired
            // for a freshly spawned stand passes this test.
            if (entity instanceof class_1531 && entity.method_5752().contains(TEMPORARY_VISUAL_TAG)
                    && !LOADED_VISUALS.contains(entity.method_5667())) {
                entity.method_31472();
            }
        });

        // Only IMMOBILIZED, INACCURATE_SKELETONS and LOADED_VISUALS are trimmed here; the other
        // maps drop entries in their tick loops once the UUID lookup stops finding the entity.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            LOADED_VISUALS.remove(entity.method_5667());
            INACCURATE_SKELETONS.remove(entity.method_5667());
            ImmobilizedState immobilized = IMMOBILIZED.remove(entity.method_5667());
            // Puts the pose back only when the entity still has the pose tickImmobilized forces,
            // so an entity leaving mid-effect is not left in that pose.
            if (immobilized != null && immobilized.flatten && entity instanceof class_1309 living
                    && living.method_18376() == class_4050.field_18079) {
                living.method_18380(immobilized.originalPose);
            }
        });

        // Empties every static map so a later server start in the same process begins with no
        // effects pending.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            LOADED_VISUALS.clear();
            IMMOBILIZED.clear();
            HAMMERS.clear();
            FALLING_ANVILS.clear();
            SPRING_FISTS.clear();
            PANS.clear();
            WOLF_TRAPS.clear();
            MISFIRES.clear();
            TEMPORARY_BEES.clear();
            INACCURATE_SKELETONS.clear();
            TEMPORARY_VISUALS.clear();
        });
    }

    // -------------------------------------------------------------------------
    // Effets publics
    // -------------------------------------------------------------------------

    public static void immobilize(class_1309 target, int ticks, boolean flatten) {
        ImmobilizedState previous = IMMOBILIZED.get(target.method_5667());
        // The earlier original pose is kept because a target that is already flattened would
        // otherwise record the flattened pose as the one to restore.
        class_4050 originalPose = previous != null ? previous.originalPose : target.method_18376();
        int remaining = Math.max(ticks, previous != null ? previous.remainingTicks : 0);
        IMMOBILIZED.put(target.method_5667(), new ImmobilizedState(
                target.method_37908().method_27983(),
                target.method_19538(),
                remaining,
                flatten || previous != null && previous.flatten,
                originalPose
        ));
        // The status effect uses the ticks passed in, not the merged remaining time, with
        // amplifier 10 and both trailing flags false.
        target.method_6092(new class_1293(class_1294.field_5909, ticks, 10, false, false));
    }

    /**
     * The direction runs horizontally from user to target, falling back to the user's facing
     * vector. side is that direction turned 90 degrees in the horizontal plane, e.g. (0,0,1) gives
     * (-1,0,0).
     */
    public static void spawnHammerVisual(class_3218 world, class_1657 user, class_1309 target) {
        class_243 direction = horizontalDirection(user.method_19538(), target.method_19538(), user.method_5828(1.0F));
        class_243 side = new class_243(-direction.field_1350, 0, direction.field_1352);
        // Same formula as the windup point in tickHammers at age 0, so the stand does not jump on
        // its first tick.
        class_243 start = target.method_19538()
                .method_1019(side.method_1021(1.25D))
                .method_1019(direction.method_1021(-0.35D))
                .method_1031(0, target.method_17682() + 1.75D, 0);
        class_1531 hammer = createVisualStand(world, start, new class_1799(ModItems.CARTOON_HAMMER_CORE));
        world.method_8649(hammer);
        // The state is keyed by the hammer stand's UUID; the direction is fixed here and reused
        // for the whole swing.
        HAMMERS.put(hammer.method_5667(), new HammerState(world.method_27983(), user.method_5667(), target.method_5667(), direction));
        CartoonSounds.hammerWindup(world, target);
    }

    public static void dropCartoonAnvil(class_3218 world, class_1309 target) {
        // Captured once: the anvil falls where the target stood at this call, even if the target
        // moves away afterwards.
        class_243 impactPos = target.method_19538();
        // Starts 7.5 blocks above the top of the target's height; this Y becomes startY in the
        // state.
        class_243 start = impactPos.method_1031(0, target.method_17682() + 7.5D, 0);
        class_1531 anvil = createVisualStand(world, start, new class_1799(ModItems.CARTOON_ANVIL_CORE));
        setVisualRotation(anvil, 0, 0, 0);
        world.method_8649(anvil);
        FALLING_ANVILS.put(anvil.method_5667(), new FallingAnvilState(world.method_27983(), target.method_5667(), impactPos, start.field_1351));
        CartoonSounds.anvilAppears(world, target);
    }

    public static void spawnSpringFistVisual(class_3218 world, class_1657 user, class_1309 target) {
        // Direction from the user's method_33571 point to the target's. If the two are under 0.01
        // blocks apart (squared length below 0.0001) the user's facing vector is used so
        // normalising never divides by near-zero.
        class_243 direction = target.method_33571().method_1020(user.method_33571());
        if (direction.method_1027() < 0.0001D) {
            direction = user.method_5828(1.0F);
        }
        direction = direction.method_1029();

        // The arm starts 0.62 blocks ahead of the user's point and 0.32 lower; tickSpringFists
        // rebuilds this origin each tick the same way.
        class_243 origin = user.method_33571().method_1019(direction.method_1021(0.62D)).method_1031(0, -0.32D, 0);
        class_1531 fist = createVisualStand(world, origin, new class_1799(ModItems.SPRING_FIST_CORE));
        orientAlongDirection(fist, direction, 0);
        world.method_8649(fist);

        List<UUID> chainIds = new ArrayList<>();
        // 14 maillons répartis entre l'origine et le poing, sans toucher ce dernier.
        int chainCount = 14;
        // The fist starts only 0.12 blocks out, so all links begin packed together. With 14 links
        // each at fraction (i+1)/15, the first sits at 1/15 (about 0.067) and the last at 14/15
        // (about 0.933) of the span.
        class_243 initialFistPos = origin.method_1019(direction.method_1021(0.12D));
        for (int i = 0; i < chainCount; i++) {
            double fraction = (i + 1.0D) / (chainCount + 1.0D);
            class_243 chainPos = lerp(origin, initialFistPos, fraction);
            class_1531 chain = createVisualStand(world, chainPos, new class_1799(ModItems.SPRING_CHAIN_CORE));
            orientAlongDirection(chain, direction, 0);
            world.method_8649(chain);
            chainIds.add(chain.method_5667());
        }

        // The state owns chainIds in order from origin to fist; the index sets each link's
        // fraction, and cleanupSpringFist discards every listed link.
        SPRING_FISTS.put(fist.method_5667(), new SpringFistState(world.method_27983(), user.method_5667(), target.method_5667(), chainIds, direction));
    }

    public static void spawnFryingPanVisual(class_3218 world, class_1657 user, class_1309 target) {
        class_243 direction = horizontalDirection(user.method_19538(), target.method_19538(), user.method_5828(1.0F));
        class_243 side = new class_243(-direction.field_1350, 0, direction.field_1352);
        // The pan starts at 82% of the target's height, 1.25 blocks against its side, which matches
        // angle π at age 0 in tickPans.
        class_243 start = target.method_19538().method_1019(side.method_1021(-1.25D)).method_1031(0, target.method_17682() * 0.82D, 0);
        class_1531 pan = createVisualStand(world, start, new class_1799(ModItems.FRYING_PAN_CORE));
        world.method_8649(pan);
        PANS.put(pan.method_5667(), new PanState(world.method_27983(), user.method_5667(), target.method_5667(), direction));
    }

    /**
     * The trap is thrown from below the user's method_33571 point and lands 0.08 blocks above the
     * target's position; forward may tilt vertically, but only its horizontal part affects the
     * landing yaw.
     */
    public static void spawnWolfTrap(class_3218 world, class_1657 user, class_1309 target) {
        class_243 forward = target.method_19538().method_1020(user.method_19538());
        if (forward.method_1027() < 0.0001D) {
            forward = user.method_5828(1.0F);
        }
        forward = forward.method_1029();

        class_243 start = user.method_33571().method_1019(forward.method_1021(0.58D)).method_1031(0, -0.42D, 0);
        class_243 center = target.method_19538().method_1031(0, 0.08D, 0);
        // Only the horizontal gap sets the flight's length and height; any height difference is
        // covered by the straight lerp in tickWolfTraps.
        double horizontalDistance = Math.hypot(center.field_1352 - start.field_1352, center.field_1350 - start.field_1350);
        // Flight ticks are ceil(distance × 1.65) clamped to 12..24: 5 blocks gives 9 and so 12, 10
        // blocks gives 17, 20 blocks gives 33 and so 24.
        int flightTicks = Math.max(12, Math.min(24, (int) Math.ceil(horizontalDistance * 1.65D)));
        // Arc height is 1.15 + 0.22 × distance clamped to 1.45..4.0: 1 block gives 1.37 and so
        // 1.45, 5 blocks gives 2.25, 20 blocks gives 5.55 and so 4.0.
        double arcHeight = Math.max(1.45D, Math.min(4.0D, 1.15D + horizontalDistance * 0.22D));
        float landingYaw = directionToYaw(forward);

        class_1531 trap = createVisualStand(world, start, new class_1799(ModItems.MECHANICAL_JAW_CORE));
        // The pitch of -18 holds only until the first flight tick overwrites the rotation with the
        // spin.
        setVisualRotation(trap, landingYaw, -18, 0);
        world.method_8649(trap);
        WOLF_TRAPS.put(trap.method_5667(), new WolfTrapState(world.method_27983(), user.method_5667(), target.method_5667(), start, center, flightTicks, arcHeight, landingYaw));
        CartoonSounds.throwTrap(world, user);
    }

    /**
     * Planifie un raté de dynamite non destructeur sur le joueur.
     */
    public static void scheduleDynamiteMisfire(class_3222 player, int delayTicks) {
        scheduleDynamiteMisfire(player, delayTicks, false);
    }

    /**
     * Planifie un raté de dynamite ; en mode destructif, une vraie explosion remplace le simple recul.
     */
    public static void scheduleDynamiteMisfire(class_3222 player, int delayTicks, boolean destructive) {
        // A delay of zero or less becomes 1, and tickMisfires decrements before it tests, so the
        // earliest a misfire resolves is the first tick it is processed. A second call for the
        // same player replaces the pending state, while the earlier dynamite visual runs out on
        // its own age.
        int delay = Math.max(1, delayTicks);
        MISFIRES.put(player.method_5667(), new DynamiteMisfireState(delay, destructive));
        // The visual lives exactly delay ticks. tickMisfires runs before tickTemporaryVisuals in
        // the same world tick, so the dynamite disappears on the tick the misfire resolves.
        spawnDynamiteMisfireVisual(player.method_51469(), player, delay);
        CartoonSounds.dynamiteWarning(player.method_51469(), player);
    }

    /**
     * Spawned 0.45 blocks ahead along the facing vector and 0.35 blocks down; from the next tick
     * on, tickTemporaryVisuals keeps it at 0.46 ahead and 0.38 down.
     */
    private static void spawnDynamiteMisfireVisual(class_3218 world, class_3222 player, int delayTicks) {
        class_243 start = player.method_33571()
                .method_1019(player.method_5828(1.0F).method_1021(0.45D))
                .method_1031(0, -0.35D, 0);
        class_1531 dynamite = createVisualStand(world, start, new class_1799(ModItems.DYNAMITE_CORE));
        world.method_8649(dynamite);
        TEMPORARY_VISUALS.put(dynamite.method_5667(), new TemporaryVisualState(world.method_27983(), player.method_5667(), delayTicks));
    }

    public static void spawnTemporaryBees(class_3218 world, class_1309 target) {
        int beeCount = 4;
        for (int i = 0; i < beeCount; i++) {
            // Four bees a quarter turn apart, at angles 0, π/2, π and 3π/2.
            double angle = i * Math.PI * 2.0D / beeCount;
            spawnCartoonBee(world, target, BEE_LIFETIME_TICKS, angle);
        }
        world.method_14199(class_2398.field_11231, target.method_23317(), target.method_23323(0.65D), target.method_23321(),
                20, 1.1D, 0.8D, 1.1D, 0.035D);
    }

    /**
     * The bee is placed on a circle of radius 1.6 around the target, one block above the target's
     * Y, with its yaw equal to the angle in degrees.
     */
    private static void spawnCartoonBee(class_3218 world, class_1309 target, int lifetimeTicks, double angle) {
        class_4466 bee = new class_4466(ModEntities.CARTOON_BEE, world);
        bee.method_5808(target.method_23317() + Math.cos(angle) * 1.6D,
                target.method_23318() + 1.0D,
                target.method_23321() + Math.sin(angle) * 1.6D,
                (float) Math.toDegrees(angle), 0.0F);
        bee.method_5971();
        // The two timers get lifetime + 100 and max(20, lifetime); tickBees rewrites both each
        // tick from the decreasing remaining time, so they keep ahead of the tracked lifetime.
        bee.method_21807(lifetimeTicks + 100);
        bee.method_29513(target.method_5667());
        bee.method_29514(Math.max(20, lifetimeTicks));
        bee.method_5980(target);
        // The attribute lookup can return null, so the base value of 5.0 is set only when it
        // exists.
        class_1324 attackDamage = bee.method_5996(class_5134.field_23721);
        if (attackDamage != null) {
            attackDamage.method_6192(5.0D);
        }
        world.method_8649(bee);
        // A replacement bee gets its own entry with only the ticks left, so the swarm still ends
        // when the first bees would have.
        TEMPORARY_BEES.put(bee.method_5667(), new BeeState(world.method_27983(), target.method_5667(), lifetimeTicks));
    }

    public static void makeSkeletonInaccurate(class_1547 skeleton, int ticks) {
        // merge keeps the larger count, so a shorter second call never cuts an effect short: 60
        // remaining and a call with 40 stays 60.
        INACCURATE_SKELETONS.merge(skeleton.method_5667(), ticks, Math::max);
    }

    public static boolean createTemporaryCactus(class_3218 world, class_1309 target) {
        // The target's block position is tried first; if the block there fails both the
        // method_26215 and method_45474 checks, a position 0.10 blocks above the target's feet is
        // tried instead.
        class_2338 pos = target.method_24515();
        if (!world.method_8320(pos).method_26215() && !world.method_8320(pos).method_45474()) {
            pos = class_2338.method_49637(target.method_23317(), target.method_23318() + 0.10D, target.method_23321());
        }
        if (!world.method_8320(pos).method_26215() && !world.method_8320(pos).method_45474()) {
            // Returns false with no damage, sound or block change when neither position is usable,
            // so callers can react to the miss.
            return false;
        }
        world.method_8652(pos, ModBlocks.TEMPORARY_CACTUS.method_9564(), 3);
        // The placed block gets a delayed tick 32 ticks later through method_39279.
        world.method_39279(pos, ModBlocks.TEMPORARY_CACTUS, 32);
        // Five damage plus 0.82 of upward velocity; field_6037 is set after each direct velocity
        // change in this file.
        target.method_5643(target.method_48923().method_48826(), 5.0F);
        target.method_5762(0, 0.82D, 0);
        target.field_6037 = true;
        world.method_14199(class_2398.field_11209, target.method_23317(), target.method_23323(0.5D), target.method_23321(),
                8, 0.35D, 0.35D, 0.35D, 0.08D);
        CartoonSounds.cactusPop(world, target);
        return true;
    }

    // -------------------------------------------------------------------------
    // Boucle serveur unique
    // -------------------------------------------------------------------------

    private static void tick(class_3218 world) {
        // Order matters: tickImmobilized runs first, so targets that the later loops immobilize
        // are first held on the next tick; tickMisfires runs before tickTemporaryVisuals so the
        // dynamite visual and the misfire finish together.
        tickImmobilized(world);
        tickHammers(world);
        tickAnvils(world);
        tickSpringFists(world);
        tickPans(world);
        tickWolfTraps(world);
        tickMisfires(world);
        tickBees(world);
        tickInaccurateSkeletons(world);
        tickTemporaryVisuals(world);
    }

    // -------------------------------------------------------------------------
    // Construction utilitaire des objets invisibles
    // -------------------------------------------------------------------------

    private static class_1531 createVisualStand(class_3218 world, class_243 center, class_1799 stack) {
        // Subtracting VISUAL_HEAD_OFFSET puts the equipped item at center rather than the stand's
        // base.
        class_1531 stand = new class_1531(world, center.field_1352, center.field_1351 - VISUAL_HEAD_OFFSET, center.field_1350);
        stand.method_5648(true);
        stand.method_5780(TEMPORARY_VISUAL_TAG);
        LOADED_VISUALS.add(stand.method_5667());
        stand.method_5684(true);
        stand.method_5875(true);
        stand.method_5803(true);
        stand.method_6913(false);
        stand.method_6907(true);
        // The item goes into equipment slot field_6169, the same slot tickWolfTraps swaps to show
        // the closed jaw.
        stand.method_5673(class_1304.field_6169, stack.method_7972());
        stand.method_18799(class_243.field_1353);
        return stand;
    }

    /**
     * Velocity is zeroed on every move so the stand stays exactly where the animation places it
     * between ticks.
     */
    private static void setVisualPosition(class_1531 stand, class_243 center) {
        stand.method_5814(center.field_1352, center.field_1351 - VISUAL_HEAD_OFFSET, center.field_1350);
        stand.method_18799(class_243.field_1353);
        stand.field_6037 = true;
    }

    /**
     * All three yaw setters get the same value so they agree; pitch and roll go into the rotation
     * object given to method_6919, with 0 for its middle axis.
     */
    private static void setVisualRotation(class_1531 stand, float yaw, float pitch, float roll) {
        stand.method_36456(yaw);
        stand.method_5636(yaw);
        stand.method_5847(yaw);
        stand.method_6919(new class_2379(pitch, 0, roll));
    }

    private static void orientAlongDirection(class_1531 stand, class_243 direction, float roll) {
        // Yaw is atan2(-x, z): (0,0,1) gives 0°, (1,0,0) gives -90°, (-1,0,0) gives 90°. Pitch is
        // minus the elevation angle, so pointing straight up gives -90°. atan2 works on ratios, so
        // direction need not be normalised.
        double horizontal = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
        float yaw = (float) Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350));
        float pitch = (float) -Math.toDegrees(Math.atan2(direction.field_1351, horizontal));
        setVisualRotation(stand, yaw, pitch, roll);
    }

    // -------------------------------------------------------------------------
    // Mises à jour d'état
    // -------------------------------------------------------------------------

    private static void tickImmobilized(class_3218 world) {
        // Entries for other worlds are skipped; a missing or dead entity drops its entry without
        // restoring the pose.
        Iterator<Map.Entry<UUID, ImmobilizedState>> iterator = IMMOBILIZED.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ImmobilizedState> entry = iterator.next();
            ImmobilizedState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 entity = world.method_14190(entry.getKey());
            if (!(entity instanceof class_1309 living) || !living.method_5805()) {
                iterator.remove();
                continue;
            }
            // With immobilize(target, 20, …) the entity is held on 20 ticks (remaining 20 down to
            // 1) and released on the next one. The pose goes back only if it is still the forced
            // one, so a pose set by something else is not overwritten.
            if (state.remainingTicks <= 0) {
                if (state.flatten && living.method_18376() == class_4050.field_18079) {
                    living.method_18380(state.originalPose);
                }
                iterator.remove();
                continue;
            }
            // Horizontal speed is zeroed and vertical speed clamped to at most 0, so the entity
            // can still fall but cannot rise; X and Z snap back to the anchor while Y is kept.
            living.method_18800(0, Math.min(0, living.method_18798().field_1351), 0);
            living.field_6037 = true;
            living.method_5814(state.anchor.field_1352, living.method_23318(), state.anchor.field_1350);
            if (state.flatten) {
                // The forced pose is reapplied on every tick, not set once.
                living.method_18380(class_4050.field_18079);
            }
            state.remainingTicks--;
        }
    }

    /**
     * Positions are rebuilt each tick from the target's current position, so the hammer follows a
     * moving target, while direction stays as computed at spawn. Phases by age: 0–7 hover, 8–20
     * swing, 21–28 shake, 29–39 lift away, then discard at 40.
     */
    private static void tickHammers(class_3218 world) {
        Iterator<Map.Entry<UUID, HammerState>> iterator = HAMMERS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, HammerState> entry = iterator.next();
            HammerState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 visualEntity = world.method_14190(entry.getKey());
            class_1297 attackerEntity = world.method_14190(state.attackerUuid);
            class_1297 targetEntity = world.method_14190(state.targetUuid);
            // If the stand, the player attacker or a live target cannot be found in this world,
            // the stand is discarded and the entry dropped.
            if (!(visualEntity instanceof class_1531 hammer)
                    || !(attackerEntity instanceof class_1657 attacker)
                    || !(targetEntity instanceof class_1309 target)
                    || !target.method_5805()) {
                discardVisual(world, entry.getKey());
                iterator.remove();
                continue;
            }

            class_243 direction = state.direction;
            class_243 side = new class_243(-direction.field_1350, 0, direction.field_1352);
            class_243 base = target.method_19538();
            class_243 windup = base.method_1019(side.method_1021(1.25D)).method_1019(direction.method_1021(-0.35D)).method_1031(0, target.method_17682() + 1.75D, 0);
            class_243 impact = base.method_1031(0, target.method_17682() * 0.38D, 0);
            class_243 position;
            float roll;
            if (state.age < 8) {
                // Windup: a bob of up to 0.08 blocks and a roll rising from -78° by 1.5° per tick.
                double bob = Math.sin(state.age * 0.8D) * 0.08D;
                position = windup.method_1031(0, bob, 0);
                roll = -78.0F + state.age * 1.5F;
            } else if (state.age <= 20) {
                // Swing: eased progress over 12 ticks along a curve through a control point above
                // the near side; at age 14, t = smoothStep(0.5) = 0.5, so roll is lerp(-66, 58,
                // 0.5) = -4.
                double t = smoothStep((state.age - 8) / 12.0D);
                class_243 control = base.method_1019(side.method_1021(0.55D)).method_1031(0, target.method_17682() + 2.1D, 0);
                position = quadraticBezier(windup, control, impact, t);
                roll = (float) lerp(-66.0D, 58.0D, t);
            } else if (state.age < 29) {
                // Shake: side-to-side jitter of up to 0.035 blocks at the impact point with roll
                // held at 58°.
                double shake = Math.sin(state.age * 2.6D) * 0.035D;
                position = impact.method_1019(side.method_1021(shake));
                roll = 58.0F;
            } else {
                // Recovery: over 11 ticks the hammer moves to 0.5 blocks above the windup point
                // while roll eases from 58° to 8°.
                double t = smoothStep((state.age - 29) / 11.0D);
                position = lerp(impact, windup.method_1031(0, 0.5D, 0), t);
                roll = (float) lerp(58.0D, 8.0D, t);
            }
            setVisualPosition(hammer, position);
            setVisualRotation(hammer, directionToYaw(direction), 0, roll);

            // Fires on the first tick with age 20, the last swing frame where t is 1 and the
            // hammer sits at impact; the hit flag ensures it fires once. Eight damage credited to
            // the attacker, then 20 flattened ticks.
            if (!state.hit && state.age >= 20) {
                state.hit = true;
                target.method_5643(target.method_48923().method_48802(attacker), 8.0F);
                immobilize(target, 20, true);
                world.method_14199(class_2398.field_11203, target.method_23317(), target.method_23323(0.38D), target.method_23321(),
                        36, 0.9D, 0.28D, 0.9D, 0.09D);
                world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.55D), target.method_23321(),
                        18, 0.65D, 0.22D, 0.65D, 0.18D);
                CartoonSounds.hammerImpact(world, target);
            }

            state.age++;
            // Forty ticks in all, two seconds at twenty ticks per second.
            if (state.age >= 40) {
                hammer.method_31472();
                iterator.remove();
            }
        }
    }

    private static void tickAnvils(class_3218 world) {
        Iterator<Map.Entry<UUID, FallingAnvilState>> iterator = FALLING_ANVILS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, FallingAnvilState> entry = iterator.next();
            FallingAnvilState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 visualEntity = world.method_14190(entry.getKey());
            // Only the stand is required; the anvil falls and hits whoever is in the box even if
            // the original target is gone.
            if (!(visualEntity instanceof class_1531 anvil)) {
                iterator.remove();
                continue;
            }

            final int warningTicks = 20;
            final int fallTicks = 30;
            final int totalTicks = 56;
            double impactY = state.impactPos.field_1351 + 0.52D;
            double nextY;
            // Ages 0–19 hover at startY with a bob of up to 0.07 blocks; a warning ring appears at
            // ages 0, 4, 8, 12 and 16.
            if (state.age < warningTicks) {
                nextY = state.startY + Math.sin(state.age * 0.55D) * 0.07D;
                if (state.age % 4 == 0) {
                    spawnWarningRing(world, state.impactPos, 0.95D);
                }
            } else {
                // Ages 20–50 fall with the same easing as smoothStep, written inline: age 35 gives
                // t = 0.5 and so the halfway height; age 50 reaches impactY, 0.52 above the impact
                // position.
                double t = clamp01((state.age - warningTicks) / (double) fallTicks);
                double eased = t * t * (3.0D - 2.0D * t);
                nextY = lerp(state.startY, impactY, eased);
            }
            setVisualPosition(anvil, new class_243(state.impactPos.field_1352, nextY, state.impactPos.field_1350));
            // Spins 5° of yaw per tick throughout.
            setVisualRotation(anvil, state.age * 5.0F, 0, 0);

            // Impact at age 50, the tick the anvil reaches the ground. Every living entity other
            // than stand entities in a 1.8-wide box from 0.2 below to 1.65 above the impact point
            // takes 12 damage sourced from the anvil and is flattened for 20 ticks, whoever it is.
            if (!state.impacted && state.age >= warningTicks + fallTicks) {
                state.impacted = true;
                class_238 hitBox = new class_238(
                        state.impactPos.field_1352 - 0.9D, state.impactPos.field_1351 - 0.2D, state.impactPos.field_1350 - 0.9D,
                        state.impactPos.field_1352 + 0.9D, state.impactPos.field_1351 + 1.65D, state.impactPos.field_1350 + 0.9D
                );
                for (class_1309 living : world.method_8390(class_1309.class, hitBox,
                        candidate -> candidate.method_5805() && !(candidate instanceof class_1531))) {
                    living.method_5643(living.method_48923().method_48810(anvil), 12.0F);
                    immobilize(living, 20, true);
                }
                world.method_14199(class_2398.field_11203, state.impactPos.field_1352, state.impactPos.field_1351 + 0.35D, state.impactPos.field_1350,
                        34, 0.9D, 0.28D, 0.9D, 0.09D);
                world.method_14199(class_2398.field_11204, state.impactPos.field_1352, state.impactPos.field_1351 + 0.18D, state.impactPos.field_1350,
                        18, 0.8D, 0.12D, 0.8D, 0.04D);
                CartoonSounds.anvilImpact(world, anvil);
            }

            state.age++;
            // The anvil lingers for six ticks after impact (ages 50–55) before being discarded.
            if (state.age >= totalTicks) {
                anvil.method_31472();
                iterator.remove();
            }
        }
    }

    private static void tickSpringFists(class_3218 world) {
        Iterator<Map.Entry<UUID, SpringFistState>> iterator = SPRING_FISTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, SpringFistState> entry = iterator.next();
            SpringFistState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 fistEntity = world.method_14190(entry.getKey());
            class_1297 userEntity = world.method_14190(state.userUuid);
            class_1297 targetEntity = world.method_14190(state.targetUuid);
            if (!(fistEntity instanceof class_1531 fist)
                    || !(userEntity instanceof class_1657 user)
                    || !(targetEntity instanceof class_1309 target)
                    || !target.method_5805()) {
                cleanupSpringFist(world, entry.getKey(), state.chainIds);
                iterator.remove();
                continue;
            }

            // The fist aims at 62% of the target's height, and origin follows the user's current
            // method_33571 point, so the arm tracks both entities. initialDirection is used only
            // when the two points nearly coincide.
            class_243 impact = target.method_19538().method_1031(0, target.method_17682() * 0.62D, 0);
            class_243 origin = user.method_33571().method_1031(0, -0.32D, 0);
            class_243 direction = impact.method_1020(origin);
            if (direction.method_1027() < 0.0001D) {
                direction = state.initialDirection;
            } else {
                direction = direction.method_1029();
            }
            origin = origin.method_1019(direction.method_1021(0.62D));

            double extension;
            // Extension is the fraction of the origin-to-impact distance covered, so reach scales
            // with range. Ages 0–4 creep from 0.08 toward 0.18 (age 4 gives about 0.17).
            if (state.age < 5) {
                extension = lerp(0.08D, 0.18D, smoothStep(state.age / 5.0D));
            } else if (state.age <= 14) {
                // Ages 5–14 use an ease-out cubic 1 − (1 − t)³: age 5 gives 0, age 8 gives t = 1/3
                // and so about 0.70, age 14 gives 1.
                double t = clamp01((state.age - 5) / 9.0D);
                extension = 1.0D - Math.pow(1.0D - t, 3.0D);
            } else if (state.age < 21) {
                // Ages 15–20 hold the fist at the impact point; ages 21–31 pull it back to 0.08
                // over 11 ticks.
                extension = 1.0D;
            } else {
                double t = smoothStep((state.age - 21) / 11.0D);
                extension = lerp(1.0D, 0.08D, t);
            }

            class_243 fistPos = lerp(origin, impact, extension);
            setVisualPosition(fist, fistPos);
            orientAlongDirection(fist, direction, 0);

            // Links use the same (i+1)/(n+1) spacing as at spawn, now between origin and the
            // current fist position; a missing link is skipped without ending the effect.
            int chainCount = state.chainIds.size();
            for (int i = 0; i < chainCount; i++) {
                class_1297 chainEntity = world.method_14190(state.chainIds.get(i));
                if (!(chainEntity instanceof class_1531 chain)) {
                    continue;
                }
                double fraction = (i + 1.0D) / (chainCount + 1.0D);
                class_243 chainPos = lerp(origin, fistPos, fraction);
                setVisualPosition(chain, chainPos);
                orientAlongDirection(chain, direction, 0);
            }

            // Fires once at age 14, when extension first reaches 1. Knockback is horizontal from
            // user to target, falling back to the flattened aim direction: 2.35 times the unit
            // vector sideways plus 0.62 upward, given to method_5762.
            if (!state.hit && state.age >= 14) {
                state.hit = true;
                target.method_5643(target.method_48923().method_48802(user), 6.0F);
                class_243 knockback = horizontalDirection(user.method_19538(), target.method_19538(), direction);
                target.method_5762(knockback.field_1352 * 2.35D, 0.62D, knockback.field_1350 * 2.35D);
                target.field_6037 = true;
                world.method_14199(class_2398.field_11203, target.method_23317(), target.method_23323(0.55D), target.method_23321(),
                        24, 0.65D, 0.28D, 0.65D, 0.11D);
                CartoonSounds.springFist(world, target);
            }

            state.age++;
            // Cleanup at age 32 discards the fist and every link together.
            if (state.age >= 32) {
                cleanupSpringFist(world, entry.getKey(), state.chainIds);
                iterator.remove();
            }
        }
    }

    private static void tickPans(class_3218 world) {
        Iterator<Map.Entry<UUID, PanState>> iterator = PANS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PanState> entry = iterator.next();
            PanState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 visualEntity = world.method_14190(entry.getKey());
            class_1297 userEntity = world.method_14190(state.userUuid);
            class_1297 targetEntity = world.method_14190(state.targetUuid);
            if (!(visualEntity instanceof class_1531 pan)
                    || !(userEntity instanceof class_1657 user)
                    || !(targetEntity instanceof class_1309 target)
                    || !target.method_5805()) {
                discardVisual(world, entry.getKey());
                iterator.remove();
                continue;
            }

            class_243 side = new class_243(-state.direction.field_1350, 0, state.direction.field_1352);
            // Progress t covers 22 ticks, but dividing by 0.68 makes the swing finish once t
            // reaches 0.68, i.e. from age 15 on (14.96 ticks); ages 15–27 hold the final pose.
            double t = clamp01(state.age / 22.0D);
            double swing = smoothStep(Math.min(1.0D, t / 0.68D));
            // The angle runs from π to 0: cos moves the pan from -1.25 to +1.25 along side, while
            // sin pushes it up to 0.45 blocks along the user-to-target direction and raises it
            // from 82% to 100% of the target's height at mid-swing.
            double angle = Math.PI * (1.0D - swing);
            class_243 position = target.method_19538()
                    .method_1019(side.method_1021(Math.cos(angle) * 1.25D))
                    .method_1019(state.direction.method_1021(Math.sin(angle) * 0.45D))
                    .method_1031(0, target.method_17682() * (0.82D + Math.sin(angle) * 0.18D), 0);
            setVisualPosition(pan, position);
            setVisualRotation(pan, directionToYaw(state.direction), 18, (float) lerp(-95.0D, 72.0D, swing));

            // At age 12, t = 12/22 ≈ 0.545, divided by 0.68 ≈ 0.80, smoothStep gives about 0.90,
            // so the hit lands near the end of the arc. Seven damage credited to the user, then 24
            // ticks held without flattening.
            if (!state.hit && state.age >= 12) {
                state.hit = true;
                target.method_5643(target.method_48923().method_48802(user), 7.0F);
                immobilize(target, 24, false);
                world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.75D), target.method_23321(),
                        24, 0.55D, 0.38D, 0.55D, 0.16D);
                CartoonSounds.fryingPan(world, target);
            }

            state.age++;
            if (state.age >= 28) {
                pan.method_31472();
                iterator.remove();
            }
        }
    }

    private static void tickWolfTraps(class_3218 world) {
        Iterator<Map.Entry<UUID, WolfTrapState>> iterator = WOLF_TRAPS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, WolfTrapState> entry = iterator.next();
            WolfTrapState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 visualEntity = world.method_14190(entry.getKey());
            if (!(visualEntity instanceof class_1531 trap)) {
                iterator.remove();
                continue;
            }

            // Flight frames run for ages 0 through flightTicks inclusive; the position is a
            // straight lerp plus sin(progress·π)·arcHeight, highest at half-way. With flightTicks
            // 12, landing happens on the tick age becomes 13.
            if (!state.landed) {
                double progress = clamp01(state.age / (double) state.flightTicks);
                class_243 flightPos = lerp(state.start, state.center, progress)
                        .method_1031(0, Math.sin(progress * Math.PI) * state.arcHeight, 0);
                setVisualPosition(trap, flightPos);
                setVisualRotation(trap, state.landingYaw + state.age * 22.0F, state.age * 17.0F, state.age * 13.0F);
                if (state.age % 3 == 0) {
                    world.method_14199(class_2398.field_11203, flightPos.field_1352, flightPos.field_1351, flightPos.field_1350,
                            1, 0.03D, 0.03D, 0.03D, 0.01D);
                }
                state.age++;
                if (state.age <= state.flightTicks) {
                    continue;
                }
                state.landed = true;
                // age is reused: it restarts at 0 on landing and from then on counts armed ticks
                // against WOLF_TRAP_ARMED_LIFETIME_TICKS.
                state.age = 0;
                setVisualPosition(trap, state.center);
                setVisualRotation(trap, state.landingYaw, 0, 0);
                world.method_14199(class_2398.field_11204, state.center.field_1352, state.center.field_1351 + 0.08D, state.center.field_1350,
                        6, 0.24D, 0.04D, 0.24D, 0.02D);
                world.method_8396(null, class_2338.method_49638(state.center), class_3417.field_15131,
                        class_3419.field_15248, 0.42F, 1.18F);
                continue;
            }

            // The bob plays only on the first 8 armed ticks; triggering is checked only from age
            // 8, so the trap cannot snap during them.
            double armingBob = !state.triggered && state.age < 8 ? Math.sin(state.age * 1.3D) * 0.035D : 0;
            setVisualPosition(trap, state.center.method_1031(0, armingBob, 0));
            if (!state.triggered && state.age >= 8) {
                // The trigger box is 1.64 blocks wide and runs from 0.28 below to 1.0 above the
                // center.
                class_238 triggerBox = new class_238(
                        state.center.field_1352 - 0.82D, state.center.field_1351 - 0.28D, state.center.field_1350 - 0.82D,
                        state.center.field_1352 + 0.82D, state.center.field_1351 + 1.00D, state.center.field_1350 + 0.82D
                );
                class_1309 victim = null;
                class_1297 originalTarget = world.method_14190(state.originalTargetUuid);
                // The original target is preferred when alive, inside the box and not the owner;
                // otherwise the first live non-stand entity from the box query that is not the
                // owner is taken, so bystanders can be caught.
                if (originalTarget instanceof class_1309 living && living.method_5805()
                        && triggerBox.method_994(living.method_5829())
                        && !living.method_5667().equals(state.ownerUuid)) {
                    victim = living;
                }
                if (victim == null) {
                    victim = world.method_8390(class_1309.class, triggerBox,
                            candidate -> candidate.method_5805()
                                    && !(candidate instanceof class_1531)
                                    && !candidate.method_5667().equals(state.ownerUuid)).stream().findFirst().orElse(null);
                }
                if (victim != null) {
                    state.triggered = true;
                    state.triggeredAge = 0;
                    // Swapping the head item to the closed jaw is the only visual change on
                    // snapping; the stand itself stays.
                    trap.method_5673(class_1304.field_6169, new class_1799(ModItems.WOLF_TRAP_CLOSED_CORE));
                    class_1297 owner = world.method_14190(state.ownerUuid);
                    // Damage is credited to the owner only when the owner is a player found in
                    // this world; otherwise the source from method_48830 is used.
                    if (owner instanceof class_1657 player) {
                        victim.method_5643(victim.method_48923().method_48802(player), 6.0F);
                    } else {
                        victim.method_5643(victim.method_48923().method_48830(), 6.0F);
                    }
                    // Eighty ticks held, the same length as WOLF_TRAP_TRIGGERED_LIFETIME_TICKS, so
                    // the jaw and the hold end together.
                    immobilize(victim, 80, false);
                    world.method_14199(class_2398.field_11209, victim.method_23317(), victim.method_23323(0.3D), victim.method_23321(),
                            18, 0.55D, 0.18D, 0.55D, 0.09D);
                    world.method_14199(class_2398.field_11205, state.center.field_1352, state.center.field_1351 + 0.20D, state.center.field_1350,
                            14, 0.50D, 0.15D, 0.50D, 0.13D);
                    CartoonSounds.mechanicalJaw(world, victim);
                }
            }

            if (state.triggered) {
                // On the snapping tick triggeredAge is set to 0 and raised to 1 straight away, so
                // the closed trap lasts 80 ticks counting that one.
                state.triggeredAge++;
                if (state.triggeredAge >= WOLF_TRAP_TRIGGERED_LIFETIME_TICKS) {
                    world.method_14199(class_2398.field_11203, state.center.field_1352, state.center.field_1351 + 0.18D, state.center.field_1350,
                            12, 0.45D, 0.16D, 0.45D, 0.04D);
                    trap.method_31472();
                    iterator.remove();
                    continue;
                }
            } else if (state.age >= WOLF_TRAP_ARMED_LIFETIME_TICKS) {
                world.method_14199(class_2398.field_11203, state.center.field_1352, state.center.field_1351 + 0.18D, state.center.field_1350,
                        12, 0.45D, 0.16D, 0.45D, 0.04D);
                trap.method_31472();
                iterator.remove();
                continue;
            }
            state.age++;
        }
    }

    private static void tickMisfires(class_3218 world) {
        Iterator<Map.Entry<UUID, DynamiteMisfireState>> iterator = MISFIRES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, DynamiteMisfireState> entry = iterator.next();
            // Misfires have no world key: the player is looked up in every world and skipped where
            // not found, so the countdown runs once per server tick in whichever world holds the
            // player. An entry whose player is in no world waits until found or until the server
            // stops.
            class_1297 entity = world.method_14190(entry.getKey());
            if (entity == null) {
                continue;
            }
            if (!(entity instanceof class_3222 player) || !player.method_5805()) {
                iterator.remove();
                continue;
            }
            DynamiteMisfireState state = entry.getValue();
            // Decremented before the check: delay 1 resolves on the first processed tick, delay 40
            // on the fortieth, with smoke every other tick in between.
            state.remainingTicks--;
            if (state.remainingTicks > 0) {
                if (state.remainingTicks % 2 == 0) {
                    world.method_14199(class_2398.field_11251, player.method_23317(), player.method_23323(0.75D), player.method_23321(),
                            2, 0.15D, 0.20D, 0.15D, 0.02D);
                }
                continue;
            }

            if (state.destructive) {
                // Destructive mode: an explosion of power 3.5 at the player, with the player as
                // source entity, the boolean false and interaction mode field_40891.
                world.method_8537(player, player.method_23317(), player.method_23323(0.55D), player.method_23321(),
                        3.5F, false, class_1937.class_7867.field_40891);
            } else {
                // Harmless mode: 2 damage from a source built from the player for both roles, a
                // push of 1.5 against the horizontal facing vector and 0.9 upward.
                class_243 look = player.method_5828(1.0F);
                player.method_5643(player.method_48923().method_48819(player, player), 2.0F);
                player.method_5762(-look.field_1352 * 1.5D, 0.9D, -look.field_1350 * 1.5D);
                player.field_6037 = true;
                world.method_14199(class_2398.field_11221, player.method_23317(), player.method_23323(0.55D), player.method_23321(),
                        1, 0, 0, 0, 0);
                CartoonSounds.dynamiteMisfireExplosion(world, player);
            }
            iterator.remove();
        }
    }

    private static void tickBees(class_3218 world) {
        Iterator<Map.Entry<UUID, BeeState>> iterator = TEMPORARY_BEES.entrySet().iterator();
        // New bees are collected here and spawned after the loop, because spawnCartoonBee puts
        // into TEMPORARY_BEES and changing a HashMap while iterating it makes the iterator throw
        // ConcurrentModificationException.
        List<BeeReplacement> replacements = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<UUID, BeeState> entry = iterator.next();
            BeeState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }
            class_1297 beeEntity = world.method_14190(entry.getKey());
            class_1297 targetEntity = world.method_14190(state.targetUuid);
            // The time check comes before the decrement, so a lifetime of 400 gives 400 active
            // ticks and the bee is removed on the next one. A bee that still exists is removed
            // with smoke in every ending case.
            if (!(beeEntity instanceof class_4466 bee) || !(targetEntity instanceof class_1309 target)
                    || !target.method_5805() || !bee.method_5805() || state.remainingTicks <= 0) {
                if (beeEntity != null) {
                    despawnBeeWithSmoke(world, beeEntity);
                }
                iterator.remove();
                continue;
            }

            state.remainingTicks--;
            // The timers and target are rewritten each tick from the decreasing remaining time,
            // matching the formulas in spawnCartoonBee.
            bee.method_21807(state.remainingTicks + 100);
            bee.method_5980(target);
            bee.method_29513(target.method_5667());
            bee.method_29514(Math.max(20, state.remainingTicks));
            // Une abeille trop éloignée de sa cible est ramenée près d'elle.
            if (bee.method_5858(target) > 18.0D * 18.0D) {
                double angle = world.method_8409().method_43058() * Math.PI * 2.0D;
                bee.method_5808(target.method_23317() + Math.cos(angle) * 2.0D,
                        target.method_23318() + 1.0D,
                        target.method_23321() + Math.sin(angle) * 2.0D,
                        bee.method_36454(), bee.method_36455());
                bee.method_5980(target);
            }
            // Une abeille qui a piqué est remplacée par une nouvelle tant qu'il reste du temps.
            if (bee.method_21785() && state.remainingTicks > 20) {
                replacements.add(new BeeReplacement(target, state.remainingTicks));
                bee.method_31472();
                iterator.remove();
            }
        }
        for (BeeReplacement replacement : replacements) {
            spawnCartoonBee(world, replacement.target, replacement.remainingTicks,
                    world.method_8409().method_43058() * Math.PI * 2.0D);
        }
    }

    /**
     * Three particle bursts at the bee's position, then the entity is discarded.
     */
    private static void despawnBeeWithSmoke(class_3218 world, class_1297 bee) {
        world.method_14199(class_2398.field_11203, bee.method_23317(), bee.method_23323(0.5D), bee.method_23321(),
                46, 1.25D, 0.9D, 1.25D, 0.11D);
        world.method_14199(class_2398.field_11237, bee.method_23317(), bee.method_23323(0.5D), bee.method_23321(),
                30, 1.05D, 0.8D, 1.05D, 0.065D);
        world.method_14199(class_2398.field_11204, bee.method_23317(), bee.method_23323(0.45D), bee.method_23321(),
                24, 1.15D, 0.68D, 1.15D, 0.05D);
        bee.method_31472();
    }

    private static void tickInaccurateSkeletons(class_3218 world) {
        Iterator<Map.Entry<UUID, Integer>> iterator = INACCURATE_SKELETONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            // No world key: skeletons not found in this world are skipped, and the unload hook
            // removes entries for skeletons that leave.
            class_1297 entity = world.method_14190(entry.getKey());
            if (!(entity instanceof class_1547 skeleton) || !skeleton.method_5805()) {
                if (entity == null) {
                    continue;
                }
                iterator.remove();
                continue;
            }

            // Decremented before use: a call with ticks 60 deflects arrows on 59 ticks, and ticks
            // 1 ends the effect at once with no deflection.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                iterator.remove();
                continue;
            }
            entry.setValue(remaining);

            // Les flèches tout juste tirées par le squelette reçoivent une déviation aléatoire.
            class_238 search = skeleton.method_5829().method_1014(4.0D);
            // Only arrows within 4 blocks of the skeleton's box that it owns and whose field_6012
            // is at most 1 are changed, so arrows already in flight keep their path.
            for (class_1665 projectile : world.method_8390(class_1665.class, search,
                    arrow -> arrow.method_24921() == skeleton && arrow.field_6012 <= 1)) {
                class_243 velocity = projectile.method_18798();
                // Each arrow gets an independent random nudge of up to ±0.625 on X and Z and ±0.35
                // on Y added to its velocity.
                double offsetX = (world.method_8409().method_43058() - 0.5D) * 1.25D;
                double offsetY = (world.method_8409().method_43058() - 0.5D) * 0.70D;
                double offsetZ = (world.method_8409().method_43058() - 0.5D) * 1.25D;
                projectile.method_18800(velocity.field_1352 + offsetX, velocity.field_1351 + offsetY, velocity.field_1350 + offsetZ);
                projectile.field_6037 = true;
                projectile.field_6007 = true;
            }
        }
    }

    private static void tickTemporaryVisuals(class_3218 world) {
        Iterator<Map.Entry<UUID, TemporaryVisualState>> iterator = TEMPORARY_VISUALS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TemporaryVisualState> entry = iterator.next();
            TemporaryVisualState state = entry.getValue();
            if (!state.worldKey.equals(world.method_27983())) {
                continue;
            }

            class_1297 visualEntity = world.method_14190(entry.getKey());
            class_1297 ownerEntity = world.method_14190(state.ownerUuid);
            if (!(visualEntity instanceof class_1531 visual)
                    || !(ownerEntity instanceof class_1309 owner) || !owner.method_5805()) {
                discardVisual(world, entry.getKey());
                iterator.remove();
                continue;
            }

            // The dynamite is re-placed every tick in front of the owner's current facing, so it
            // follows head movement.
            class_243 direction = owner.method_5828(1.0F);
            class_243 hand = owner.method_33571()
                    .method_1019(direction.method_1021(0.46D))
                    .method_1031(0, -0.38D, 0);
            // The wobble of up to 0.08 blocks is added along world Z, with 35% of it on Y, not
            // relative to the facing; roll flips between +8° and −8° each tick.
            double wobble = Math.sin(state.age * 0.85D) * 0.08D;
            setVisualPosition(visual, hand.method_1031(0, wobble * 0.35D, wobble));
            orientAlongDirection(visual, direction, state.age % 2 == 0 ? 8 : -8);
            if (state.age % 2 == 0) {
                world.method_14199(class_2398.field_11251, hand.field_1352, hand.field_1351 + 0.18D, hand.field_1350,
                        1, 0.01D, 0.01D, 0.01D, 0.01D);
            }

            state.age++;
            // Ends after maxAge ticks, which scheduleDynamiteMisfire sets to the misfire delay.
            if (state.age >= state.maxAge) {
                visual.method_31472();
                iterator.remove();
            }
        }
    }

    // -------------------------------------------------------------------------
    // Particules
    // -------------------------------------------------------------------------

    private static void spawnWarningRing(class_3218 world, class_243 center, double radius) {
        // Twelve particles 30° apart on a circle of the given radius, 0.08 blocks above the
        // center.
        for (int i = 0; i < 12; i++) {
            double angle = i * Math.PI * 2.0D / 12.0D;
            world.method_14199(class_2398.field_11251,
                    center.field_1352 + Math.cos(angle) * radius,
                    center.field_1351 + 0.08D,
                    center.field_1350 + Math.sin(angle) * radius,
                    1, 0.02D, 0.01D, 0.02D, 0.005D);
        }
    }

    // -------------------------------------------------------------------------
    // Utilitaires
    // -------------------------------------------------------------------------

    private static void cleanupSpringFist(class_3218 world, UUID fistId, List<UUID> chainIds) {
        // Discards the fist and every link; discardVisual ignores UUIDs no longer found in this
        // world.
        discardVisual(world, fistId);
        for (UUID chainId : chainIds) {
            discardVisual(world, chainId);
        }
    }

    /**
     * Looks only in the given world; a stand in another world or unloaded is left for the load
     * hook to remove later.
     */
    private static void discardVisual(class_3218 world, UUID uuid) {
        class_1297 entity = world.method_14190(uuid);
        if (entity != null) {
            entity.method_31472();
        }
    }

    /**
     * Always returns a horizontal unit vector: from (0,0,0) to (3,5,4) gives (3,0,4) normalised to
     * (0.6,0,0.8). If both the offset and the flattened fallback are shorter than 0.01 blocks, +Z
     * is returned.
     */
    private static class_243 horizontalDirection(class_243 from, class_243 to, class_243 fallback) {
        class_243 direction = to.method_1020(from);
        direction = new class_243(direction.field_1352, 0, direction.field_1350);
        if (direction.method_1027() < 0.0001D) {
            direction = new class_243(fallback.field_1352, 0, fallback.field_1350);
        }
        if (direction.method_1027() < 0.0001D) {
            return new class_243(0, 0, 1);
        }
        return direction.method_1029();
    }

    /**
     * Same yaw formula as orientAlongDirection; only X and Z are used.
     */
    private static float directionToYaw(class_243 direction) {
        return (float) Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350));
    }

    /**
     * Quadratic Bézier: t = 0 gives start, t = 1 gives end, and t = 0.5 gives 0.25·start +
     * 0.5·control + 0.25·end, so the control point bends the path without being reached.
     */
    private static class_243 quadraticBezier(class_243 start, class_243 control, class_243 end, double t) {
        double inverse = 1.0D - t;
        return start.method_1021(inverse * inverse)
                .method_1019(control.method_1021(2.0D * inverse * t))
                .method_1019(end.method_1021(t * t));
    }

    /**
     * Componentwise and unclamped; callers clamp progress themselves where needed.
     */
    private static class_243 lerp(class_243 start, class_243 end, double progress) {
        return new class_243(
                lerp(start.field_1352, end.field_1352, progress),
                lerp(start.field_1351, end.field_1351, progress),
                lerp(start.field_1350, end.field_1350, progress)
        );
    }

    /**
     * lerp(-95, 72, 0.5) gives -11.5; progress outside 0..1 extrapolates.
     */
    private static double lerp(double start, double end, double progress) {
        return start + (end - start) * progress;
    }

    /**
     * 3t² − 2t³ on the clamped input: 0 gives 0, 0.25 gives 0.15625, 0.5 gives 0.5, 1 gives 1,
     * with zero slope at both ends.
     */
    private static double smoothStep(double value) {
        double t = clamp01(value);
        return t * t * (3.0D - 2.0D * t);
    }

    private static double clamp01(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }

    /**
     * anchor is the position at the last immobilize call; remainingTicks counts down in
     * tickImmobilized; originalPose is the pose to restore.
     */
    private static final class ImmobilizedState {
        private final class_5321<class_1937> worldKey;
        private final class_243 anchor;
        private int remainingTicks;
        private final boolean flatten;
        private final class_4050 originalPose;

        private ImmobilizedState(class_5321<class_1937> worldKey, class_243 anchor, int remainingTicks, boolean flatten, class_4050 originalPose) {
            this.worldKey = worldKey;
            this.anchor = anchor;
            this.remainingTicks = remainingTicks;
            this.flatten = flatten;
            this.originalPose = originalPose;
        }
    }

    /**
     * age counts processed ticks and sets the animation phase; hit makes the damage happen once.
     */
    private static final class HammerState {
        private final class_5321<class_1937> worldKey;
        private final UUID attackerUuid;
        private final UUID targetUuid;
        private final class_243 direction;
        private int age;
        private boolean hit;

        private HammerState(class_5321<class_1937> worldKey, UUID attackerUuid, UUID targetUuid, class_243 direction) {
            this.worldKey = worldKey;
            this.attackerUuid = attackerUuid;
            this.targetUuid = targetUuid;
            this.direction = direction;
        }
    }

    /**
     * impactPos is fixed at spawn; startY is the item center height at the start, 7.5 blocks above
     * the target's height.
     */
    private static final class FallingAnvilState {
        private final class_5321<class_1937> worldKey;
        private final UUID targetUuid;
        private final class_243 impactPos;
        private final double startY;
        private int age;
        private boolean impacted;

        private FallingAnvilState(class_5321<class_1937> worldKey, UUID targetUuid, class_243 impactPos, double startY) {
            this.worldKey = worldKey;
            this.targetUuid = targetUuid;
            this.impactPos = impactPos;
            this.startY = startY;
        }
    }

    /**
     * chainIds is ordered from origin to fist; initialDirection is the fallback aim when user and
     * target points coincide.
     */
    private static final class SpringFistState {
        private final class_5321<class_1937> worldKey;
        private final UUID userUuid;
        private final UUID targetUuid;
        private final List<UUID> chainIds;
        private final class_243 initialDirection;
        private int age;
        private boolean hit;

        private SpringFistState(class_5321<class_1937> worldKey, UUID userUuid, UUID targetUuid, List<UUID> chainIds, class_243 initialDirection) {
            this.worldKey = worldKey;
            this.userUuid = userUuid;
            this.targetUuid = targetUuid;
            this.chainIds = chainIds;
            this.initialDirection = initialDirection;
        }
    }

    /**
     * direction is horizontal and fixed at spawn; the swing plane and yaw come from it.
     */
    private static final class PanState {
        private final class_5321<class_1937> worldKey;
        private final UUID userUuid;
        private final UUID targetUuid;
        private final class_243 direction;
        private int age;
        private boolean hit;

        private PanState(class_5321<class_1937> worldKey, UUID userUuid, UUID targetUuid, class_243 direction) {
            this.worldKey = worldKey;
            this.userUuid = userUuid;
            this.targetUuid = targetUuid;
            this.direction = direction;
        }
    }

    /**
     * age counts flight frames until landing, then restarts as the armed counter; triggeredAge
     * counts separately after the jaw closes.
     */
    private static final class WolfTrapState {
        private final class_5321<class_1937> worldKey;
        private final UUID ownerUuid;
        private final UUID originalTargetUuid;
        private final class_243 start;
        private final class_243 center;
        private final int flightTicks;
        private final double arcHeight;
        private final float landingYaw;
        private int age;
        private boolean landed;
        private boolean triggered;
        private int triggeredAge;

        private WolfTrapState(class_5321<class_1937> worldKey, UUID ownerUuid, UUID originalTargetUuid,
                              class_243 start, class_243 center, int flightTicks, double arcHeight, float landingYaw) {
            this.worldKey = worldKey;
            this.ownerUuid = ownerUuid;
            this.originalTargetUuid = originalTargetUuid;
            this.start = start;
            this.center = center;
            this.flightTicks = flightTicks;
            this.arcHeight = arcHeight;
            this.landingYaw = landingYaw;
        }
    }

    /**
     * remainingTicks is shared with any replacement bee, which copies the value at the moment of
     * replacement.
     */
    private static final class BeeState {
        private final class_5321<class_1937> worldKey;
        private final UUID targetUuid;
        private int remainingTicks;

        private BeeState(class_5321<class_1937> worldKey, UUID targetUuid, int remainingTicks) {
            this.worldKey = worldKey;
            this.targetUuid = targetUuid;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Holds a live target reference only until the end of the same tickBees call.
     */
    private static final class BeeReplacement {
        private final class_1309 target;
        private final int remainingTicks;

        private BeeReplacement(class_1309 target, int remainingTicks) {
            this.target = target;
            this.remainingTicks = remainingTicks;
        }
    }

    private static final class TemporaryVisualState {
        private final class_5321<class_1937> worldKey;
        private final UUID ownerUuid;
        private final int maxAge;
        private int age;

        private TemporaryVisualState(class_5321<class_1937> worldKey, UUID ownerUuid, int maxAge) {
            this.worldKey = worldKey;
            this.ownerUuid = ownerUuid;
            // Clamped to at least 1, so a visual always shows for at least one tick.
            this.maxAge = Math.max(1, maxAge);
        }
    }

    /**
     * Holds no world key; tickMisfires finds the player by UUID in whichever world is ticking.
     */
    private static final class DynamiteMisfireState {
        private int remainingTicks;
        private final boolean destructive;

        private DynamiteMisfireState(int remainingTicks, boolean destructive) {
            this.remainingTicks = remainingTicks;
            this.destructive = destructive;
        }
    }
}
