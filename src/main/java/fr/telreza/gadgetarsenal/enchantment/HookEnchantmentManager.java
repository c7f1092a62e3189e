/*
 * Tracks a two-stage slowdown for each entity UUID on the server. markAirborneHit records a
 * pending snare when the target's method_24828 check is false. At the end of every server tick,
 * pending entries whose target now passes that check move to the active map and a movement-speed
 * modifier is added. Active entries then count down, and the modifier is stripped when they
 * expire. Both maps are static, shared by every world and keyed by UUID, so each lookup scans all
 * worlds. Entity unload and server stop purge the maps.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.config.GadgetConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public final class HookEnchantmentManager {
    private static final class_2960 IMPACT_SNARE_SPEED_MODIFIER = GadgetArsenal.id("impact_snare_speed");
    /**
     * Snares that are waiting for the target's method_24828 check to turn true. Each entry holds a
     * clamped level and a timeout in ticks.
     */
    private static final Map<UUID, PendingImpactSnare> PENDING_IMPACT_SNARES = new HashMap<>();
    /**
     * Snares already applied. The speed modifier stays on the target until its countdown reaches
     * zero or the entity unloads.
     */
    private static final Map<UUID, ActiveImpactSnare> ACTIVE_IMPACT_SNARES = new HashMap<>();

    private HookEnchantmentManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HookEnchantmentManager::tick);
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            PENDING_IMPACT_SNARES.remove(entity.method_5667());

            // Only an active snare has put a modifier on the entity, so the modifier is removed
            // only in that case. A pending entry has changed nothing on the entity itself.
            if (ACTIVE_IMPACT_SNARES.remove(entity.method_5667()) != null && entity instanceof class_1309 livingEntity) {
                removeSpeedModifier(livingEntity);
            }
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            PENDING_IMPACT_SNARES.clear();
            ACTIVE_IMPACT_SNARES.clear();
        });
    }

    public static void markAirborneHit(class_1309 target, int level) {
        // Any of these three checks ends the call before any state changes or effects play, so a
        // hit with level 0 records nothing.
        if (target.method_37908().method_8608() || level <= 0 || target.method_24828()) {
            return;
        }

        GadgetConfig config = GadgetConfig.get();
        // The level is clamped into 1..3, so a hit at level 5 is stored as 3.
        int clampedLevel = Math.max(1, Math.min(3, level));
        PendingImpactSnare current = PENDING_IMPACT_SNARES.get(target.method_5667());

        // A weaker hit only refreshes the timeout of a stronger pending snare
        if (current == null || clampedLevel >= current.level) {
            // An equal or stronger hit replaces the entry and resets both the level and the
            // timeout. For example, a pending level 2 followed by a level 3 hit stores level 3.
            PENDING_IMPACT_SNARES.put(target.method_5667(), new PendingImpactSnare(clampedLevel, config.impactSnareAirborneTimeoutTicks));
        } else {
            current.ticksLeft = config.impactSnareAirborneTimeoutTicks;
        }

        // Particles and sound play only when the world is a class_3218. The pending state above is
        // recorded either way.
        if (target.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.7), target.method_23321(), 8, 0.22, 0.20, 0.22, 0.04);
            world.method_8396(null, target.method_24515(), class_3417.field_24062, class_3419.field_15248, 0.85F, 0.75F);
        }
    }

    /**
     * Pending entries run before active ones, so a snare applied in this tick is counted down once
     * in the same tick's tickActive pass.
     */
    private static void tick(MinecraftServer server) {
        tickPending(server);
        tickActive(server);
    }

    private static void tickPending(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PendingImpactSnare>> iterator = PENDING_IMPACT_SNARES.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingImpactSnare> entry = iterator.next();
            class_1309 target = findLivingEntity(server, entry.getKey());
            PendingImpactSnare pending = entry.getValue();

            // The post-decrement compares the timeout before lowering it. A timeout of 2 survives
            // the checks at 2 and 1 and expires on the third tick, when it reads 0. An entity that
            // is not found in any world, or that fails the method_31481 or method_5805 check, is
            // also dropped.
            if (target == null || target.method_31481() || !target.method_5805() || pending.ticksLeft-- <= 0) {
                iterator.remove();
                continue;
            }

            // The snare lands only if method_24828 turns true within the timeout. The entry is
            // consumed at that point, so each pending entry applies at most once.
            if (target.method_24828()) {
                applyImpactSnare(target, pending.level);
                iterator.remove();
            }
        }
    }

    private static void tickActive(MinecraftServer server) {
        Iterator<Map.Entry<UUID, ActiveImpactSnare>> iterator = ACTIVE_IMPACT_SNARES.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, ActiveImpactSnare> entry = iterator.next();
            class_1309 target = findLivingEntity(server, entry.getKey());
            ActiveImpactSnare active = entry.getValue();

            if (target == null || target.method_31481() || !target.method_5805()) {
                iterator.remove();
                continue;
            }

            // This uses the same post-decrement pattern. With a duration of 40, the modifier is
            // removed on the 41st pass, when the counter reads 0.
            if (active.ticksLeft-- <= 0) {
                removeSpeedModifier(target);
                iterator.remove();
                continue;
            }

            // Particles spawn when the remaining count after the decrement is a multiple of ten.
            // For a duration of 40 that happens at 30, 20, 10 and 0.
            if (active.ticksLeft % 10 == 0 && target.method_37908() instanceof class_3218 world) {
                world.method_14199(class_2398.field_11251, target.method_23317(), target.method_23318() + 0.15, target.method_23321(), 5, 0.24, 0.05, 0.24, 0.005);
            }
        }
    }

    private static void applyImpactSnare(class_1309 target, int level) {
        GadgetConfig config = GadgetConfig.get();
        // The slow fraction comes from config through impactSnareSlowFraction and is already
        // bounded to 0..0.95.
        double slowdown = HookEnchantments.impactSnareSlowFraction(level, config);
        class_1324 movementSpeed = target.method_5996(class_5134.field_23719);

        // An entity without this attribute gets no modifier and no active entry.
        if (movementSpeed == null) {
            return;
        }

        // Removing by id first keeps at most one snare modifier on the attribute, so a second
        // landing replaces the slow rather than stacking it.
        movementSpeed.method_6200(IMPACT_SNARE_SPEED_MODIFIER);
        // The amount is the negated fraction, so a slow of 0.4 becomes -0.4, applied under
        // operation field_6331.
        movementSpeed.method_26835(new class_1322(
                IMPACT_SNARE_SPEED_MODIFIER,
                -slowdown,
                class_1322.class_1323.field_6331
        ));
        // put replaces any earlier active entry, so landing a new snare restarts the full
        // duration.
        ACTIVE_IMPACT_SNARES.put(target.method_5667(), new ActiveImpactSnare(config.impactSnareDurationTicks));

        if (target.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11204, target.method_23317(), target.method_23318() + 0.12, target.method_23321(), 12, 0.28, 0.06, 0.28, 0.015);
            world.method_8396(null, target.method_24515(), class_3417.field_15131, class_3419.field_15248, 0.9F, 0.65F);
        }
    }

    private static void removeSpeedModifier(class_1309 target) {
        class_1324 movementSpeed = target.method_5996(class_5134.field_23719);

        if (movementSpeed != null) {
            movementSpeed.method_6200(IMPACT_SNARE_SPEED_MODIFIER);
        }
    }

    /**
     * Returns the first class_1309 match across the worlds. If the UUID resolves to another type
     * in one world, the scan continues, and null means no world holds it as a class_1309.
     */
    private static class_1309 findLivingEntity(MinecraftServer server, UUID uuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(uuid);

            if (entity instanceof class_1309 livingEntity) {
                return livingEntity;
            }
        }

        return null;
    }

    /**
     * The level is fixed when the entry is created. Only ticksLeft changes, either refreshed in
     * markAirborneHit or counted down in tickPending.
     */
    private static final class PendingImpactSnare {
        private final int level;
        private int ticksLeft;

        private PendingImpactSnare(int level, int ticksLeft) {
            this.level = level;
            this.ticksLeft = ticksLeft;
        }
    }

    /**
     * Holds only a countdown, because the slow amount lives on the attribute modifier itself.
     */
    private static final class ActiveImpactSnare {
        private int ticksLeft;

        private ActiveImpactSnare(int ticksLeft) {
            this.ticksLeft = ticksLeft;
        }
    }
}
