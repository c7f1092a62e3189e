/*
 * Handles using and hitting with a tiered hook item. On the server, a use first tries to end an
 * active arachnid swing; otherwise it casts a ray of tier-scaled length from the user's eye along
 * the look vector and tests both blocks and entities along it. It then starts the cooldown, plays
 * two sounds and picks one launch in priority order: entity hook, ore hook, arachnid swing onto a
 * block, or a miss. HookManager carries out each launch and keeps the swing state that the release
 * check reads. Every launch except a miss costs the stack 1 through method_7970, and a melee hit
 * costs 2.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.config.GadgetConfig;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantmentManager;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.hook.HookManager;
import fr.telreza.gadgetarsenal.registry.ModTags;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class ChopperHookItem extends class_1831 {
    /**
     * Fixed at construction; supplies the material passed to super and the range, cooldown and
     * pull values read on every use.
     */
    private final HookTier tier;

    public ChopperHookItem(HookTier tier, class_1792.class_1793 settings) {
        super(tier.material(), settings);
        this.tier = tier;
    }

    public HookTier getTier() {
        return tier;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Client side returns at once with method_29237(stack, true), so all hook logic below runs
        // only where method_8608 is false.
        if (world.method_8608()) {
            return class_1271.method_29237(stack, true);
        }
        // Both casts must match; if either fails, control falls through to method_22430 at the
        // end.
        if (world instanceof class_3218 serverWorld && user instanceof class_3222 serverPlayer) {
            int arachnidSwingLevel = HookEnchantments.getArachnidSwingLevel(stack);
            // A second use while swinging releases the swing and clears the cooldown
            if (arachnidSwingLevel > 0 && HookManager.releaseArachnidSwing(serverWorld.method_8503(), serverPlayer.method_5667())) {
                user.method_7357().method_7900(this);
                user.method_6104(hand);
                return class_1271.method_29237(stack, false);
            }
            // The cooldown check comes after the swing release, so a swing can still be ended
            // while the item is cooling down.
            if (user.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }

            GadgetConfig config = GadgetConfig.get();
            double hookRange = tier.hookRange(config);
            class_243 start = user.method_5836(1.0F);
            class_243 look = user.method_5828(1.0F);
            // The ray end is start plus look scaled by hookRange; with a config hookRange of 20,
            // IRON casts 20 blocks and NETHERITE 32 (20 × 1.60).
            class_243 end = start.method_1019(look.method_1021(hookRange));
            class_3965 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            // Block and entity hits are found independently along the same segment and compared
            // later in isValidEntityHit.
            HookTarget entityHit = findEntity(serverWorld, user, start, end, look, hookRange, config);

            // The cooldown is set before the outcome is known, so a miss also costs a full
            // cooldown.
            user.method_7357().method_7906(this, tier.cooldownTicks(config));
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_24063, class_3419.field_15248, 1.15F, 0.62F);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15082, class_3419.field_15248, 0.65F, 0.78F);

            // The durability slot follows the hand used, so method_7970 is charged against the
            // hand that holds the stack.
            class_1304 slot = hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
            // Order matters: an entity nearer than the block wins, then ore retrieval, then
            // swinging to a block, and only then a miss.
            if (isValidEntityHit(entityHit, blockHit, start)) {
                class_1297 target = entityHit.entity();
                int brutalPullLevel = HookEnchantments.getBrutalPullLevel(stack);
                HookManager.launchHook(serverPlayer, target, entityHit.hitPos(), tier, brutalPullLevel, hand);
                stack.method_7970(1, user, slot);
            } else if (canRetrieveOre(serverWorld, serverPlayer, blockHit, stack)) {
                HookManager.launchOreHook(serverPlayer, blockHit.method_17777(), blockHit.method_17784(), this, tier, hand);
                stack.method_7970(1, user, slot);
            } else if (arachnidSwingLevel > 0 && blockHit.method_17783() == class_239.class_240.field_1332) {
                HookManager.launchArachnidSwing(serverPlayer, blockHit.method_17784(), tier, arachnidSwingLevel, hand);
                stack.method_7970(1, user, slot);
            } else {
                // With no block hit (field_1333) the miss is drawn to the far end of the ray,
                // otherwise to the block point; a miss spends no durability.
                class_243 missPoint = blockHit.method_17783() == class_239.class_240.field_1333 ? end : blockHit.method_17784();
                HookManager.launchMiss(serverPlayer, missPoint, tier, hand);
            }
            return class_1271.method_29237(stack, false);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Impact snare only marks targets for which method_24828 is false; the cost of 2 is always
        // charged to the field_6173 slot, and the method always returns true.
        int impactSnareLevel = HookEnchantments.getImpactSnareLevel(stack);
        if (impactSnareLevel > 0 && !target.method_24828()) {
            HookEnchantmentManager.markAirborneHit(target, impactSnareLevel);
        }
        stack.method_7970(2, attacker, class_1304.field_6173);
        return true;
    }

    /**
     * All four checks must pass: a block hit, an ore retrieval level above 0, method_8505 for the
     * player at that position, and a block state tagged as hookable ore. The && chain stops at the
     * first false, so the block state is read only last.
     */
    private static boolean canRetrieveOre(class_3218 world, class_3222 player, class_3965 blockHit, class_1799 stack) {
        return blockHit.method_17783() == class_239.class_240.field_1332
                && HookEnchantments.getOreRetrievalLevel(stack) > 0
                && world.method_8505(player, blockHit.method_17777())
                && ModTags.isHookableOre(world.method_8320(blockHit.method_17777()));
    }

    /**
     * Candidates come from the user's box stretched along the ray and grown by 1.25; each is
     * hit-tested against its own box grown by 0.3. The nearest intersection wins, and starting
     * closestDistanceSq at hookRange squared drops hits beyond range. Returns null when nothing
     * qualifies.
     */
    private static HookTarget findEntity(class_3218 world, class_1657 user, class_243 start, class_243 end, class_243 look, double hookRange, GadgetConfig config) {
        class_238 searchBox = user.method_5829().method_18804(look.method_1021(hookRange)).method_1014(1.25D);
        // The user is excluded, players pass only when config.canHookPlayers is set, and every
        // candidate must be a class_1309.
        Predicate<class_1297> predicate = candidate -> candidate != user
                && candidate.method_5863()
                && !candidate.method_7325()
                && (!(candidate instanceof class_1657) || config.canHookPlayers)
                && candidate instanceof class_1309;

        HookTarget closest = null;
        double closestDistanceSq = hookRange * hookRange;
        for (class_1297 entity : world.method_8333(user, searchBox, predicate)) {
            class_238 hitBox = entity.method_5829().method_1014(0.3D);
            Optional<class_243> hit = hitBox.method_992(start, end);
            if (hit.isEmpty()) {
                continue;
            }
            double distanceSq = start.method_1025(hit.get());
            if (distanceSq < closestDistanceSq) {
                closestDistanceSq = distanceSq;
                closest = new HookTarget(entity, hit.get());
            }
        }
        return closest;
    }

    /**
     * The entity wins ties (<=) and always wins when the block ray hit nothing; an entity at 5
     * blocks (25) against a block at 7 (49) selects the entity.
     */
    private static boolean isValidEntityHit(HookTarget entityHit, class_239 blockHit, class_243 start) {
        if (entityHit == null) {
            return false;
        }
        if (blockHit.method_17783() == class_239.class_240.field_1333) {
            return true;
        }
        return start.method_1025(entityHit.hitPos()) <= start.method_1025(blockHit.method_17784());
    }

    /**
     * Pairs the chosen entity with the exact point where the ray entered its grown box, which
     * launchHook receives as the anchor.
     */
    private record HookTarget(class_1297 entity, class_243 hitPos) {
    }
}
