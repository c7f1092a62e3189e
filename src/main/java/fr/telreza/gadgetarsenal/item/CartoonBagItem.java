/*
 * Handles the server-side use of a bag item that, on each use, draws one cartoon effect from a
 * per-player shuffled queue and tries to carry it out. A use first finds the living entity the
 * player looks at, then picks the targeted pool (all effects) or the untargeted pool (the three
 * throwable effects). Particles and sounds play next, then the effect runs. The cooldown starts
 * and the effect's name appears on the action bar only when activation succeeds. Per-player queue
 * state lives in a static map that register() keeps bounded by clearing it on server stop and
 * dropping a player's entry on disconnect.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.enchantment.CartoonBagEnchantments;
import fr.telreza.gadgetarsenal.entity.CartoonExplosiveEntity;
import fr.telreza.gadgetarsenal.entity.CartoonPieEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CartoonBagItem extends class_1792 {

    /**
     * At the server's 20 ticks per second, the default is 5 seconds between uses and the rapid
     * rate is 2 seconds.
     */
    public static final int DEFAULT_COOLDOWN_TICKS = 100;
    public static final int RAPID_COOLDOWN_TICKS = 40;
    /**
     * Ray length in blocks for target search. Its square, 256, is the distance limit when the ray
     * hits no block.
     */
    private static final double TARGET_RANGE = 16.0D;
    /**
     * Keyed by player UUID and created on first use. It only shrinks through the hooks in
     * register(), so those hooks must be installed once at startup.
     */
    private static final Map<UUID, EffectWheel> EFFECT_WHEELS = new HashMap<>();

    public CartoonBagItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Without these hooks, entries for players who left would stay for the whole server lifetime.
     */
    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> EFFECT_WHEELS.clear());
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> EFFECT_WHEELS.remove(handler.field_14140.method_5667()));
    }

    // Enchantability of the bag.
    @Override
    public int method_7837() {
        return 18;
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While cooling down, the call returns at once and spends nothing.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        // On the client, or with a non-server player, it only swings the hand. All effect logic
        // runs on the server.
        if (!(world instanceof class_3218 serverWorld) || !(user instanceof class_3222 serverPlayer)) {
            user.method_6104(hand);
            return class_1271.method_29237(stack, true);
        }

        class_1309 target = findLookedAtTarget(serverWorld, user);

        // Targeted and untargeted rummages draw from separate pools.
        CartoonEffect effect = nextEffect(serverWorld, serverPlayer.method_5667(), target != null);

        // Particles and the rummage sound play even if the chosen effect then fails.
        rummage(serverWorld, user);
        // A failed activation never starts the cooldown.
        boolean activated = activateEffect(serverWorld, serverPlayer, target, effect, stack);
        if (!activated) {
            return class_1271.method_22431(stack);
        }

        // Demolition changes the blast style, not the limited bag rhythm.
        int cooldownTicks = CartoonBagEnchantments.hasRapidRummage(stack) ? RAPID_COOLDOWN_TICKS : DEFAULT_COOLDOWN_TICKS;
        user.method_7357().method_7906(this, cooldownTicks);
        user.method_7353(class_2561.method_43471(effect.translationKey).method_27692(class_124.field_1054), true);
        user.method_6104(hand);
        return class_1271.method_29237(stack, false);
    }

    /**
     * Shuffles each pool independently and regenerates it only once every effect has appeared.
     * The boundary swap prevents the previous result from becoming the next result.
     */
    private static CartoonEffect nextEffect(class_3218 world, UUID playerUuid, boolean hasTarget) {
        EffectWheel wheel = EFFECT_WHEELS.computeIfAbsent(playerUuid, ignored -> new EffectWheel());
        ArrayDeque<CartoonEffect> queue = hasTarget ? wheel.targeted : wheel.untargeted;
        // A pool is rebuilt only when empty. Targeted rounds hold all 10 effects and untargeted
        // rounds hold 3.
        if (queue.isEmpty()) {
            List<CartoonEffect> choices = new ArrayList<>();
            if (hasTarget) {
                Collections.addAll(choices, CartoonEffect.values());
            } else {
                choices.add(CartoonEffect.BLACK_BOMB);
                choices.add(CartoonEffect.FAILED_DYNAMITE);
                choices.add(CartoonEffect.CREAM_PIE);
            }
            // Fisher–Yates shuffle: position index swaps with a random slot in 0..index, since the
            // bound index + 1 is exclusive.
            for (int index = choices.size() - 1; index > 0; index--) {
                int other = world.method_8409().method_43048(index + 1);
                Collections.swap(choices, index, other);
            }
            if (choices.size() > 1 && choices.getFirst() == wheel.lastEffect) {
                Collections.swap(choices, 0, 1); //preserve the fairness of the shuffle while guaranteeing no repeat.
            }
            queue.addAll(choices);
        }
        // The queue head can still equal lastEffect when that effect came from the other pool. For
        // example, an untargeted queue [BLACK_BOMB, CREAM_PIE] after a targeted BLACK_BOMB is
        // reordered so that CREAM_PIE comes out. With a single entry left, a repeat is allowed.
        if (queue.size() > 1 && queue.peekFirst() == wheel.lastEffect) {
            CartoonEffect repeated = queue.removeFirst();
            CartoonEffect replacement = queue.removeFirst();
            queue.addFirst(repeated);
            queue.addFirst(replacement);
        }
        CartoonEffect selected = queue.removeFirst();
        wheel.lastEffect = selected;
        return selected;
    }

    /**
     * A null target makes any effect that needs a target return false. This prevents the cooldown
     * and the message. The three throwable effects need no target and run either way.
     */
    private static boolean activateEffect(class_3218 world, class_3222 user, class_1309 target,
                                          CartoonEffect effect, class_1799 bag) {
        return switch (effect) {
            case GIANT_HAMMER -> target != null && giantHammer(world, user, target);
            case FALLING_ANVIL -> target != null && fallingAnvil(world, target);
            case SPRING_FIST -> target != null && springFist(world, user, target);
            case FRYING_PAN -> target != null && fryingPan(world, user, target);
            case BLACK_BOMB -> launchExplosive(world, user, false, bag);
            case FAILED_DYNAMITE -> failedDynamite(world, user, bag);
            case CREAM_PIE -> launchPie(world, user);
            case WOLF_TRAP -> target != null && wolfTrap(world, user, target);
            case SURPRISE_CACTUS -> target != null && surpriseCactus(world, target);
            case ANGRY_BEES -> target != null && angryBees(world, target);
        };
    }

    private static boolean giantHammer(class_3218 world, class_1657 user, class_1309 target) {
        CartoonEffectManager.spawnHammerVisual(world, user, target);
        return true;
    }

    private static boolean fallingAnvil(class_3218 world, class_1309 target) {
        CartoonEffectManager.dropCartoonAnvil(world, target);
        return true;
    }

    private static boolean springFist(class_3218 world, class_1657 user, class_1309 target) {
        CartoonEffectManager.spawnSpringFistVisual(world, user, target);
        return true;
    }

    private static boolean fryingPan(class_3218 world, class_1657 user, class_1309 target) {
        CartoonEffectManager.spawnFryingPanVisual(world, user, target);
        return true;
    }

    /**
     * Demolition is reduced to level 0 or 1. The entity is spawned with that level and a flag for
     * bomb or dynamite.
     */
    private static boolean launchExplosive(class_3218 world, class_3222 user, boolean dynamite, class_1799 bag) {
        int demolitionLevel = CartoonBagEnchantments.hasCartoonDemolition(bag) ? 1 : 0;
        CartoonExplosiveEntity explosive = new CartoonExplosiveEntity(world, user, dynamite, demolitionLevel);
        // The throw follows the player's pitch and yaw. Dynamite flies at 1.25 and the bomb at
        // 1.05, both with a spread of 0.75.
        explosive.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, dynamite ? 1.25F : 1.05F, 0.75F);
        world.method_8649(explosive);
        CartoonSounds.throwBomb(world, user, dynamite);
        return true;
    }

    private static boolean failedDynamite(class_3218 world, class_3222 user, class_1799 bag) {
        // Roughly 38% of draws misfire. The misfire is scheduled with argument 10 instead of
        // throwing, the red warning is shown, and true is still returned, so the cooldown applies.
        if (world.method_8409().method_43057() < 0.38F) {
            CartoonEffectManager.scheduleDynamiteMisfire(user,
                    10,
                    CartoonBagEnchantments.hasCartoonDemolition(bag));
            user.method_7353(class_2561.method_43471("item.gadgetarsenal.cartoon_bag.effect.dynamite_warning").method_27692(class_124.field_1061), true);
            return true;
        }
        return launchExplosive(world, user, true, bag);
    }

    private static boolean launchPie(class_3218 world, class_3222 user) {
        CartoonPieEntity pie = new CartoonPieEntity(world, user);
        // The pie entity carries a core item stack, and it is thrown faster (1.45) and tighter
        // (0.4) than the explosives.
        pie.method_16940(new class_1799(ModItems.CREAM_PIE_CORE));
        pie.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.45F, 0.4F);
        world.method_8649(pie);
        CartoonSounds.throwPie(world, user);
        return true;
    }

    private static boolean wolfTrap(class_3218 world, class_1657 user, class_1309 originalTarget) {
        CartoonEffectManager.spawnWolfTrap(world, user, originalTarget);
        return true;
    }

    private static boolean surpriseCactus(class_3218 world, class_1309 target) {
        // This is the one target effect whose result comes from the manager. If it returns false,
        // the use ends with no cooldown.
        return CartoonEffectManager.createTemporaryCactus(world, target);
    }

    private static boolean angryBees(class_3218 world, class_1309 target) {
        CartoonEffectManager.spawnTemporaryBees(world, target);
        CartoonSounds.angryBees(world, target);
        return true;
    }

    private static void rummage(class_3218 world, class_1657 user) {
        // Nine particles burst at 65% of the player's height, spread 0.3 by 0.35 by 0.3, at speed
        // 0.05.
        world.method_14199(class_2398.field_11203,
                user.method_23317(),
                user.method_23323(0.65),
                user.method_23321(),
                9,
                0.3,
                0.35,
                0.3,
                0.05);
        CartoonSounds.rummage(world, user);
    }

    /**
     * Returns the nearest living, non-spectator entity whose hitbox the eye ray crosses before any
     * block. It returns null when there is none, and the caller then uses the untargeted pool.
     */
    private static class_1309 findLookedAtTarget(class_3218 world, class_1657 user) {
        class_243 start = user.method_5836(1.0F);
        class_243 direction = user.method_5828(1.0F);
        class_243 end = start.method_1019(direction.method_1021(TARGET_RANGE));

        // The block raycast caps the search so that entities behind walls are ignored. For
        // example, a wall 5 blocks away sets the cap to 25, so an entity at 7 blocks (49) is
        // skipped.
        class_239 blockHit = user.method_5745(TARGET_RANGE, 1.0F, false);
        double maxDistanceSquared = blockHit.method_17783() == class_239.class_240.field_1333
                ? TARGET_RANGE * TARGET_RANGE
                : start.method_1025(blockHit.method_17784());
        // The box spans the whole ray segment, grown by 1.5, so one query covers every entity the
        // ray could cross.
        class_238 searchBox = new class_238(
                Math.min(start.field_1352, end.field_1352), Math.min(start.field_1351, end.field_1351), Math.min(start.field_1350, end.field_1350),
                Math.max(start.field_1352, end.field_1352), Math.max(start.field_1351, end.field_1351), Math.max(start.field_1350, end.field_1350))
                .method_1014(1.5);

        class_1309 closest = null;
        double closestDistanceSquared = maxDistanceSquared;
        for (class_1297 entity : world.method_8333(user, searchBox,
                candidate -> candidate instanceof class_1309 living && living.method_5805() && !living.method_7325())) {
            class_1309 living = (class_1309) entity;
            // Each hitbox is grown by the entity's targeting margin before clipping. A miss skips
            // the entity.
            class_238 targetBox = living.method_5829().method_1014(living.method_5871());
            Optional<class_243> hit = targetBox.method_992(start, end);
            if (hit.isEmpty()) {
                continue;
            }
            double distanceSquared = start.method_1025(hit.get());
            // The strict less-than keeps the first entity found when two are equally close.
            if (distanceSquared < closestDistanceSquared) {
                closestDistanceSquared = distanceSquared;
                closest = living;
            }
        }
        return closest;
    }

    /**
     * Each constant's key is the translation shown on the action bar after a successful use.
     */
    private enum CartoonEffect {
        GIANT_HAMMER("item.gadgetarsenal.cartoon_bag.effect.hammer"),
        FALLING_ANVIL("item.gadgetarsenal.cartoon_bag.effect.anvil"),
        SPRING_FIST("item.gadgetarsenal.cartoon_bag.effect.fist"),
        FRYING_PAN("item.gadgetarsenal.cartoon_bag.effect.pan"),
        BLACK_BOMB("item.gadgetarsenal.cartoon_bag.effect.bomb"),
        FAILED_DYNAMITE("item.gadgetarsenal.cartoon_bag.effect.dynamite"),
        CREAM_PIE("item.gadgetarsenal.cartoon_bag.effect.pie"),
        WOLF_TRAP("item.gadgetarsenal.cartoon_bag.effect.jaw"),
        SURPRISE_CACTUS("item.gadgetarsenal.cartoon_bag.effect.cactus"),
        ANGRY_BEES("item.gadgetarsenal.cartoon_bag.effect.bees");

        private final String translationKey;

        CartoonEffect(String translationKey) {
            this.translationKey = translationKey;
        }
    }

    /**
     * Holds one player's two queues. lastEffect is shared by both, so the no-repeat rule also
     * applies when the player switches between targeted and untargeted use.
     */
    private static final class EffectWheel {
        private final ArrayDeque<CartoonEffect> targeted = new ArrayDeque<>();
        private final ArrayDeque<CartoonEffect> untargeted = new ArrayDeque<>();
        private CartoonEffect lastEffect;
    }
}
