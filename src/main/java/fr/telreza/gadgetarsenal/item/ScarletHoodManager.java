/*
 * Turns mobs into player-owned allies: a player wearing the SCARLET_HOOD commander hood recruits a
 * mob by using a recruit hood on it, then gives orders through use and attack callbacks or the
 * public remote handlers fed by network code. Ownership, mode, patrol anchor and selection live as
 * tags on the mob, so they survive saving. The static maps and sets are only a runtime index,
 * rebuilt from those tags as entities load and wiped when the server stops. Every server tick,
 * tick first advances the timers (hood break checks, pending releases, position resyncs, attack
 * orders, health readouts) and then drives each loaded ally: target choice, movement by mode,
 * trident throws and weapon pickup. When the commander hood breaks or goes missing, a 100-tick
 * release begins, after which every ally of that owner turns wild. A mutant zombie ally takes all
 * of its owner's control slots.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.network.ScarletMutantStatePayload;
import fr.telreza.gadgetarsenal.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1685;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class ScarletHoodManager {
    /**
     * These tags are the persistent record of control. A mob is an ally while it carries ALLY_TAG.
     * Owner, mode and patrol anchor are each one tag made of a prefix plus a value.
     * replacePrefixedTag keeps exactly one tag per prefix, and getPrefixedTagValue reads it back
     * by stripping the prefix.
     */
    private static final String ALLY_TAG = "ga_scarlet_ally";
    private static final String OWNER_PREFIX = "ga_scarlet_owner_";
    private static final String MODE_PREFIX = "ga_scarlet_mode_";
    private static final String PATROL_PREFIX = "ga_scarlet_patrol_";
    /**
     * Marks a mob that was given a recruit hood. hasScarletZombieHood accepts this tag or a worn
     * hood, and the death handler and releaseAllyAndDropHood use that to return exactly one
     * recruit hood.
     */
    private static final String HOOD_DROP_TAG = "ga_scarlet_hood_drop";
    private static final String SELECTED_TAG = "ga_scarlet_selected";
    /**
     * Any class_1531 entity carrying this tag is discarded as soon as it loads, so none lasts past
     * a reload.
     */
    private static final String MUTANT_HOOD_DISPLAY_TAG = "ga_scarlet_mutant_hood_display";
    private static final String BLOOD_BURST_TAG = "ga_scarlet_blood_burst";
    /**
     * Set on an owner whose army went wild, so RELEASED_OWNERS can be rebuilt from the player when
     * they load after a restart.
     */
    private static final String RELEASED_OWNER_TAG = "ga_scarlet_released_owner";
    /**
     * Fixed id that lets syncCommanderEnchantments and clearCommanderEnchantments find and remove
     * the one speed modifier this class adds.
     */
    private static final class_2960 SPEED_MODIFIER_ID = GadgetArsenal.id("scarlet_control_speed");

    /**
     * Distances are compared squared to avoid square roots: 36 is 6 blocks and 900 is 30 blocks.
     * followOwner stops navigation at 9 (3 blocks), so an ally between 3 and 6 blocks away keeps
     * whatever path it already had.
     */
    private static final double FOLLOW_START_DISTANCE_SQUARED = 36.0D;
    private static final double TELEPORT_DISTANCE_SQUARED = 900.0D;
    /**
     * Both values are in server ticks. A release fires 100 ticks after it begins. Hood wear is
     * charged only on ticks where serverTick is a multiple of 100.
     */
    private static final int RELEASE_DELAY_TICKS = 100;
    private static final int COMBAT_DURABILITY_INTERVAL = 100;
    /**
     * 144 is 12 blocks squared: a rallied ally at least this far away is teleported, and a closer
     * one walks.
     */
    private static final double RALLY_TELEPORT_DISTANCE_SQUARED = 144.0D;
    private static final int TRIDENT_THROW_COOLDOWN_TICKS = 45;
    private static final String SCARLET_TRIDENT_TAG = "ga_scarlet_thrown_trident";

    /**
     * Loaded allies by their UUID, holding live mob references. tick iterates it, and it is the
     * only source for commands that act on entities.
     */
    private static final Map<UUID, class_1308> LOADED_ALLIES = new HashMap<>();
    /**
     * Owner UUID to every ally UUID it controls, including allies whose chunk unloaded while they
     * were alive. countOwnedAllies and the slot limit read it.
     */
    private static final Map<UUID, Set<UUID>> OWNER_ALLIES = new HashMap<>();
    /**
     * Per-owner selection. An absent or empty set means no selection, and then every ally receives
     * direct orders (see shouldReceiveDirectOrder).
     */
    private static final Map<UUID, Set<UUID>> OWNER_SELECTED_ALLIES = new HashMap<>();
    /**
     * At most one attack order per owner; setAttackOrder replaces any earlier one.
     */
    private static final Map<UUID, AttackOrder> ATTACK_ORDERS = new HashMap<>();
    private static final Map<UUID, HealthDisplay> HEALTH_DISPLAYS = new HashMap<>();
    /**
     * Owner UUID to the serverTick at which their allies turn wild.
     */
    private static final Map<UUID, Long> PENDING_RELEASES = new HashMap<>();
    /**
     * Owner UUID to a hood that just left the head slot while nearly broken, with the tick at
     * which tickPossibleBreaks decides whether it really broke.
     */
    private static final Map<UUID, PendingBreakCheck> POSSIBLE_BREAKS = new HashMap<>();
    /**
     * The last target each ally was given through setManagedTarget, read by
     * isAuthorizedAttackTarget.
     */
    private static final Map<UUID, UUID> AUTHORIZED_TARGETS = new HashMap<>();
    /**
     * Holds an ally's UUID only during its own setManagedTarget call. mayAssignTarget lets a
     * target through only while the UUID is here.
     */
    private static final Set<UUID> MANAGED_TARGET_CHANGES = new HashSet<>();
    /**
     * Owners whose armies were released. Any ally still tagged to them is made wild on load or on
     * its next tick.
     */
    private static final Set<UUID> RELEASED_OWNERS = new HashSet<>();
    /**
     * Owners whose control is taken up by a mutant zombie. Such an owner cannot recruit anything
     * else, and any other ally of theirs that loads is released.
     */
    private static final Set<UUID> MUTANT_EXCLUSIVE_OWNERS = new HashSet<>();
    /**
     * Ally UUID to the first serverTick at which it may throw a trident again.
     */
    private static final Map<UUID, Long> TRIDENT_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, TrackingResync> TRACKING_RESYNCS = new HashMap<>();
    /**
     * Counts END_SERVER_TICK events from zero after each start or stop. Every expiry and stagger
     * in this class uses it, not world time.
     */
    private static long serverTick;

    private ScarletHoodManager() {}

    /**
     * Registers all handlers with the Fabric events. Each call registers every handler again and
     * doubles every effect, so it runs once at startup.
     */
    public static void register() {
        UseEntityCallback.EVENT.register(ScarletHoodManager::onUseEntity);
        UseBlockCallback.EVENT.register(ScarletHoodManager::onUseBlock);
        UseItemCallback.EVENT.register(ScarletHoodManager::onUseItem);
        AttackEntityCallback.EVENT.register(ScarletHoodManager::onAttackEntity);
        AttackBlockCallback.EVENT.register(ScarletHoodManager::onAttackBlock);

        // Rebuilds the runtime index from tags as entities load. For an ally the checks run in
        // order: a released owner makes it wild; an owner held by a mutant releases any non-mutant
        // ally and drops its hood; otherwise the ally is indexed, and a mutant claims its owner
        // and releases the owner's other loaded allies.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1531 display
                    && display.method_5752().contains(MUTANT_HOOD_DISPLAY_TAG)) {
                display.method_31472();
            } else if (entity instanceof class_1308 zombie && isAlly(zombie)) {
                UUID ownerUuid = getOwner(zombie);
                if (ownerUuid != null && RELEASED_OWNERS.contains(ownerUuid)) {
                    makeWild(zombie);
                } else if (ownerUuid != null && MUTANT_EXCLUSIVE_OWNERS.contains(ownerUuid) && !isMutantZombie(zombie)) {
                    releaseAllyAndDropHood(zombie);
                } else {
                    rememberLoadedAlly(zombie);
                    if (ownerUuid != null && isMutantZombie(zombie)) {
                        MUTANT_EXCLUSIVE_OWNERS.add(ownerUuid);
                        releaseOtherControlledZombies(ownerUuid, zombie);
                    }
                }
            } else if (entity instanceof class_3222 player) {
                // The owner's tag carries a release over a restart; one released while away is
                // tagged on return.
                if (player.method_5752().contains(RELEASED_OWNER_TAG)) {
                    RELEASED_OWNERS.add(player.method_5667());
                } else if (RELEASED_OWNERS.contains(player.method_5667())) {
                    player.method_5780(RELEASED_OWNER_TAG);
                }
            }
        });
        // Unloading always drops the live reference, but the owner bookkeeping is forgotten only
        // for a dead mob. A living ally that leaves with its chunk keeps its place in OWNER_ALLIES
        // and still counts toward the slot limit.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof class_1308 zombie) {
                LOADED_ALLIES.remove(zombie.method_5667());
                TRACKING_RESYNCS.remove(zombie.method_5667());
                if (!zombie.method_5805() && isAlly(zombie)) {
                    forgetAlly(zombie);
                }
            }
        });
        // Only the player's head slot matters. Taking a hood off gives no immediate verdict,
        // because the new stack being empty may mean it broke or was just removed.
        ServerEntityEvents.EQUIPMENT_CHANGE.register((entity, slot, previousStack, currentStack) -> {
            if (!(entity instanceof class_3222 player) || slot != class_1304.field_6169) {
                return;
            }
            if (previousStack.method_31574(ModItems.SCARLET_HOOD) && !currentStack.method_31574(ModItems.SCARLET_HOOD)) {
                // A break is possible only when the hood could take damage, was at most one point
                // from its limit, and left the slot empty. Example: max 200 with damage 199
                // qualifies, while damage 150 or swapping in another helmet does not.
                boolean possibleBreak = previousStack.method_7963()
                        && previousStack.method_7919() >= previousStack.method_7936() - 1
                        && currentStack.method_7960();
                if (possibleBreak) {
                    // The decision is made one tick later against a copy of the old stack, so a
                    // hood that was only taken off can still be found in the inventory.
                    POSSIBLE_BREAKS.put(player.method_5667(), new PendingBreakCheck(previousStack.method_7972(), serverTick + 1L));
                }
            }
        });
        // Damage whose attacker is an ally passes only if canAllyTarget allows the victim. An ally
        // therefore cannot hurt its owner, any other ally, or an entity in another world;
        // returning false cancels the damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((living, source, amount) -> {
            class_1297 attacker = source.method_5529();
            if (attacker instanceof class_1308 ally && isAlly(ally)) {
                return canAllyTarget(ally, living);
            }
            return true;
        });
        // Runs for any mob that held a recruit hood. The worn hood's drop chance was set to 0 when
        // it was put on, so the item spawned here is the only hood the mob gives back.
        ServerLivingEntityEvents.AFTER_DEATH.register((living, source) -> {
            if (!(living instanceof class_1308 zombie) || !hasScarletZombieHood(zombie)) {
                return;
            }
            class_3218 world = (class_3218) zombie.method_37908();
            // The blood burst tag is kept in step with the commander's enchantment by
            // syncCommanderEnchantments, so the burst follows whatever the owner wore at the last
            // sync.
            if (zombie.method_5752().contains(BLOOD_BURST_TAG)) {
                createBloodBurst(world, zombie);
            }
            class_1542 droppedHood = new class_1542(world, zombie.method_23317(), zombie.method_23323(0.65), zombie.method_23321(),
                    new class_1799(ModItems.SCARLET_RECRUIT_HOOD));
            droppedHood.method_6988();
            world.method_8649(droppedHood);
            // Removed after the drop so that a second death event for the same mob cannot spawn
            // another hood.
            zombie.method_5738(HOOD_DROP_TAG);
            forgetAlly(zombie);
        });
        ServerTickEvents.END_SERVER_TICK.register(ScarletHoodManager::tick);
        // Every map and set is cleared when the server stops, so nothing carries over into the
        // next server in the same process; tags on entities and players rebuild it.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> resetRuntimeState());
    }

    private static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        // The rally gesture is checked before the entity type, so sneak-use with the recruit hood
        // rallies even when aimed at a mob, except one of the player's allies, whose selection it toggles.
        boolean rallyGesture = isRallyGesture(player, hand) && !(entity instanceof class_1308 ally && isOwnedBy(ally, player.method_5667()));
        if (rallyGesture) {
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                rallyAllies(serverPlayer);
            }
            return class_1269.field_5812;
        }

        // From here on only mobs that are already allies or can be recruited are handled; anything
        // else passes to other handlers.
        if (!(entity instanceof class_1308 zombie) || (!isAlly(zombie) && !isRecruitableMob(zombie))) {
            return class_1269.field_5811;
        }

        boolean ownedAlly = isOwnedBy(zombie, player.method_5667());
        class_1799 heldForRecruitment = player.method_5998(hand);
        boolean canAttemptRecruitment = isWearingCommanderHood(player)
                && heldForRecruitment.method_31574(ModItems.SCARLET_RECRUIT_HOOD)
                && isRecruitableMob(zombie)
                && !isAlly(zombie);
        // The client only predicts the result: the cases the server will act on, an owned ally
        // with a recognised item or a valid recruitment, return field_5812, and anything else
        // field_5811.
        if (world.method_8608()) {
            class_1799 held = player.method_5998(hand);
            boolean canInteractWithOwnedAlly = ownedAlly && (held.method_31574(ModItems.SCARLET_RECRUIT_HOOD)
                    || held.method_31574(class_1802.field_8511) || held.method_31574(class_1802.field_8868));
            return canInteractWithOwnedAlly || canAttemptRecruitment ? class_1269.field_5812 : class_1269.field_5811;
        }

        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        // For an owned ally the held item is tested in order: field_8868 releases it, field_8511
        // heals it, and only the recruit hood goes on to mode or selection. Any other item passes
        // so normal interaction still happens.
        if (ownedAlly) {
            class_1799 held = player.method_5998(hand);
            if (held.method_31574(class_1802.field_8868)) {
                releaseAllyWithShears(serverPlayer, zombie, held, hand);
                return class_1269.field_5812;
            }
            if (held.method_31574(class_1802.field_8511)) {
                healAlly(serverPlayer, zombie, held);
                return class_1269.field_5812;
            }
            if (!held.method_31574(ModItems.SCARLET_RECRUIT_HOOD)) {
                return class_1269.field_5811;
            }
            // Releasing and healing need no commander hood, but changing mode or selection does;
            // without it the player only gets a warning and the use is still consumed.
            if (!isWearingCommanderHood(player)) {
                player.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.must_wear").method_27692(class_124.field_1061), true);
                return class_1269.field_5812;
            }
            if (player.method_5715()) {
                toggleSelection(serverPlayer, zombie);
            } else {
                cycleMode(serverPlayer, zombie);
            }
            return class_1269.field_5812;
        }

        // A mob that belongs to another owner arrives here with canAttemptRecruitment false,
        // because isAlly is true, so it is left alone.
        if (!canAttemptRecruitment) {
            return class_1269.field_5811;
        }

        recruit(serverPlayer, zombie, heldForRecruitment);
        return class_1269.field_5812;
    }

    /**
     * The rally gesture also works aimed at a block; any other block use passes untouched.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (!isRallyGesture(player, hand)) {
            return class_1269.field_5811;
        }
        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            rallyAllies(serverPlayer);
        }
        return class_1269.field_5812;
    }

    /**
     * Handles the rally gesture when nothing is aimed at. Any other use returns the stack
     * unchanged with method_22430 so normal item use goes on.
     */
    private static class_1271<class_1799> onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!isRallyGesture(player, hand)) {
            return class_1271.method_22430(stack);
        }
        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            rallyAllies(serverPlayer);
        }
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Striking an entity with any non-empty held item while wearing the commander hood issues a
     * short order that lasts 100 ticks. The callback always returns field_5811, so the hit itself
     * still lands as usual.
     */
    private static class_1269 onAttackEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        if (!isWearingCommanderHood(player) || !(entity instanceof class_1309 target)) {
            return class_1269.field_5811;
        }

        class_1799 held = player.method_5998(hand);
        if (held.method_7960()) {
            return class_1269.field_5811;
        }

        if (!world.method_8608() && player instanceof class_3222 serverPlayer && canOwnerOrderAttack(serverPlayer, target)) {
            setAttackOrder(serverPlayer, target, false);
        }
        return class_1269.field_5811;
    }

    /**
     * Sneaking with an empty hand and hitting a block cancels the owner's order. It also returns
     * field_5811, so the block interaction is not stopped.
     */
    private static class_1269 onAttackBlock(class_1657 player, class_1937 world, class_1268 hand, class_2338 pos, class_2350 direction) {
        if (!isWearingCommanderHood(player) || !player.method_5715() || !player.method_5998(hand).method_7960()) {
            return class_1269.field_5811;
        }

        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            cancelAttackOrder(serverPlayer);
        }
        return class_1269.field_5811;
    }

    /**
     * The rally gesture is the commander hood worn, sneaking, and the recruit hood in the hand
     * used; onUseEntity, onUseBlock and onUseItem all test it.
     */
    private static boolean isRallyGesture(class_1657 player, class_1268 hand) {
        return isWearingCommanderHood(player)
                && player.method_5715()
                && player.method_5998(hand).method_31574(ModItems.SCARLET_RECRUIT_HOOD);
    }

    /**
     * Checks run in a fixed order, and each refusal sends its own message. A mutant needs the
     * Mutant Dominion enchantment on the commander hood and is refused if the owner already holds
     * one. A normal mob is refused while a mutant holds the owner, if it wears any helmet, or when
     * the slots are full: with a limit of 3 and 3 owned allies, "limit_reached 3 3" is sent.
     */
    private static void recruit(class_3222 player, class_1308 zombie, class_1799 heldRecruitHood) {
        if (isAlly(zombie) || !isRecruitableMob(zombie) || !heldRecruitHood.method_31574(ModItems.SCARLET_RECRUIT_HOOD)) {
            return;
        }

        UUID ownerUuid = player.method_5667();
        boolean mutantZombie = isMutantZombie(zombie);
        class_1799 commanderHood = player.method_6118(class_1304.field_6169);
        if (mutantZombie && !ScarletHoodEnchantments.hasMutantDominion(commanderHood)) {
            player.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.mutant_enchantment_required")
                    .method_27692(class_124.field_1079), true);
            return;
        }
        if (!mutantZombie && MUTANT_EXCLUSIVE_OWNERS.contains(ownerUuid)) {
            player.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.mutant_occupies_slots")
                    .method_27692(class_124.field_1079), true);
            return;
        }
        if (mutantZombie && MUTANT_EXCLUSIVE_OWNERS.contains(ownerUuid)) {
            player.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.mutant_already_controlled")
                    .method_27692(class_124.field_1079), true);
            return;
        }
        class_1799 currentHelmet = zombie.method_6118(class_1304.field_6169);
        if (!mutantZombie && !currentHelmet.method_7960()) {
            player.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.helmet_refused")
                    .method_27692(class_124.field_1061), true);
            return;
        }

        int limit = ScarletHoodEnchantments.getZombieLimit(commanderHood);
        int current = getUsedControlSlots(ownerUuid, limit);
        if (!mutantZombie && current >= limit) {
            player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.limit_reached", current, limit)
                    .method_27692(class_124.field_1061), true);
            return;
        }

        // Recruiting a mutant first releases every other loaded ally of this owner and drops their
        // hoods, then clears selection and orders. The new mutant is not yet an ally at this
        // point, so its OWNER_ALLIES entry is dropped here and rebuilt by rememberLoadedAlly
        // below.
        if (mutantZombie) {
            releaseOtherControlledZombies(ownerUuid, zombie);
            OWNER_SELECTED_ALLIES.remove(ownerUuid);
            ATTACK_ORDERS.remove(ownerUuid);
        }
        // Recruiting lifts the released state, both the set entry and the player's tag. Without
        // this, tick would make the new ally wild on its first pass.
        RELEASED_OWNERS.remove(ownerUuid);
        player.method_5738(RELEASED_OWNER_TAG);
        setOwner(zombie, ownerUuid);
        zombie.method_5780(HOOD_DROP_TAG);
        setMode(zombie, AllyMode.FOLLOW);
        clearPatrolCenter(zombie);
        if (mutantZombie) {
            MUTANT_EXCLUSIVE_OWNERS.add(ownerUuid);
            zombie.method_5673(class_1304.field_6169, new class_1799(ModItems.SCARLET_ZOMBIE_HOOD));
            // A head drop chance of 0 stops the worn hood from dropping as loot; the death handler
            // spawns a recruit hood instead.
            zombie.method_5946(class_1304.field_6169, 0.0F);
        } else {
            zombie.method_5673(class_1304.field_6169, new class_1799(ModItems.SCARLET_ZOMBIE_HOOD));
            zombie.method_5946(class_1304.field_6169, 0.0F);
        }
        zombie.method_5952(false);
        zombie.method_5971();
        zombie.method_5977(false);
        // Going through setManagedTarget clears AUTHORIZED_TARGETS along with the mob's target, so
        // no target from before recruitment survives.
        setManagedTarget(zombie, null);
        zombie.method_5942().method_6340();
        syncCommanderEnchantments(zombie, commanderHood);
        // One recruit hood is used up unless the player's field_7477 ability is set.
        if (!player.method_31549().field_7477) {
            heldRecruitHood.method_7934(1);
        }
        rememberLoadedAlly(zombie);
        if (mutantZombie) {
            syncMutantHoodState(zombie, true);
        }
        spawnRecruitmentParticles((class_3218) zombie.method_37908(), zombie);
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_14581.comp_349(),
                class_3419.field_15248, 1.0F, 0.82F);
        // Counted again after indexing: a mutant reports the full limit (3/3 with a limit of 3),
        // and a normal recruit reports its owner's ally count, capped at the limit.
        int usedSlots = getUsedControlSlots(ownerUuid, limit);
        player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.recruited", zombie.method_5477(), usedSlots, limit)
                .method_27692(class_124.field_1061), true);
    }

    /**
     * The ally is released and its hood dropped first; then the shears take one point of damage in
     * the slot that matches the hand used, unless the field_7477 ability is set.
     */
    private static void releaseAllyWithShears(class_3222 player, class_1308 zombie, class_1799 shears, class_1268 hand) {
        releaseAllyAndDropHood(zombie);
        if (!player.method_31549().field_7477) {
            class_1304 slot = hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
            shears.method_7970(1, player, slot);
        }
        player.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_14975,
                class_3419.field_15248, 0.85F, 1.05F);
        player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.removed_with_shears",
                        zombie.method_5477())
                .method_27692(class_124.field_1080), true);
    }

    /**
     * Heals 4 health and uses one item only when the ally is below its maximum. The health readout
     * is shown either way for 60 ticks and replaces any readout this player already had.
     */
    private static void healAlly(class_3222 player, class_1308 zombie, class_1799 rottenFlesh) {
        if (zombie.method_6032() < zombie.method_6063()) {
            zombie.method_6025(4.0F);
            if (!player.method_31549().field_7477) {
                rottenFlesh.method_7934(1);
            }
            ((class_3218) zombie.method_37908()).method_14199(class_2398.field_11201,
                    zombie.method_23317(), zombie.method_23323(0.7), zombie.method_23321(), 7, 0.35, 0.35, 0.35, 0.03);
            zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_14627,
                    class_3419.field_15248, 0.7F, 1.15F);
        }
        HEALTH_DISPLAYS.put(player.method_5667(), new HealthDisplay(zombie.method_5667(), serverTick + 60L));
    }

    /**
     * Modes cycle FOLLOW, STAY, PATROL, PASSIVE and back to FOLLOW. STAY and PATROL anchor on the
     * ally's current block, and the others drop the anchor. The click pitch rises with the
     * ordinal: 0.85, 0.97, 1.09, 1.21.
     */
    private static void cycleMode(class_3222 player, class_1308 zombie) {
        AllyMode next = getMode(zombie).next();
        setMode(zombie, next);
        setManagedTarget(zombie, null);
        zombie.method_5942().method_6340();
        if (next == AllyMode.PATROL || next == AllyMode.STAY) {
            setPatrolCenter(zombie, zombie.method_24515());
        } else {
            clearPatrolCenter(zombie);
        }
        player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.mode",
                        zombie.method_5477(), class_2561.method_43471(next.translationKey))
                .method_27692(next.formatting), true);
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_14627,
                class_3419.field_15248, 0.55F, 0.85F + next.ordinal() * 0.12F);
    }

    /**
     * The selection set is removed from the map once it empties, so "no selection" always means
     * the key is absent. SELECTED_TAG mirrors membership on the mob, so rememberLoadedAlly can
     * restore the selection after a reload.
     */
    private static void toggleSelection(class_3222 player, class_1308 zombie) {
        UUID ownerUuid = player.method_5667();
        Set<UUID> selected = OWNER_SELECTED_ALLIES.computeIfAbsent(ownerUuid, ignored -> new HashSet<>());
        boolean nowSelected;
        if (selected.remove(zombie.method_5667())) {
            zombie.method_5738(SELECTED_TAG);
            nowSelected = false;
            if (selected.isEmpty()) {
                OWNER_SELECTED_ALLIES.remove(ownerUuid);
            }
        } else {
            selected.add(zombie.method_5667());
            zombie.method_5780(SELECTED_TAG);
            nowSelected = true;
        }
        player.method_7353(class_2561.method_43469(nowSelected
                        ? "message.gadgetarsenal.scarlet_hood.selected"
                        : "message.gadgetarsenal.scarlet_hood.deselected",
                zombie.method_5477(), getSelectedCount(ownerUuid))
                .method_27692(nowSelected ? class_124.field_1061 : class_124.field_1080), true);
        ((class_3218) zombie.method_37908()).method_14199(
                nowSelected ? class_2398.field_22248 : class_2398.field_11251,
                zombie.method_23317(), zombie.method_23318() + zombie.method_17682() + 0.25, zombie.method_23321(),
                12, 0.28, 0.18, 0.28, 0.02);
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_14627,
                class_3419.field_15248, 0.65F, nowSelected ? 1.35F : 0.75F);
    }

    /**
     * Only living allies of this owner in the owner's world respond. Each is switched to FOLLOW
     * with its anchor and target cleared. The reported count includes allies whose teleport
     * attempts failed, since teleportNearOwner then falls back to walking.
     */
    private static void rallyAllies(class_3222 player) {
        if (!isWearingCommanderHood(player)) {
            return;
        }
        int rallied = 0;
        for (class_1308 zombie : new ArrayList<>(LOADED_ALLIES.values())) {
            if (!zombie.method_5805() || !isOwnedBy(zombie, player.method_5667()) || zombie.method_37908() != player.method_37908()) {
                continue;
            }
            setMode(zombie, AllyMode.FOLLOW);
            clearPatrolCenter(zombie);
            zombie.method_5977(false);
            setManagedTarget(zombie, null);
            if (zombie.method_5858(player) >= RALLY_TELEPORT_DISTANCE_SQUARED) {
                teleportNearOwner(zombie, player);
            } else {
                zombie.method_5942().method_6335(player, 1.25D);
            }
            rallied++;
            ((class_3218) zombie.method_37908()).method_14199(class_2398.field_22248,
                    zombie.method_23317(), zombie.method_23323(0.75), zombie.method_23321(), 8, 0.35, 0.45, 0.35, 0.02);
        }
        player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.rally", rallied)
                .method_27692(class_124.field_1061), true);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_23116,
                class_3419.field_15248, 0.65F, 1.45F);
    }

    /**
     * Entry point for an order that arrives from the network. The owner must be alive, wearing the
     * commander hood and holding nothing in the main hand. The target must be within 128 blocks
     * (16384 squared) and in line of sight. Orders set this way are persistent and last until the
     * target is gone, or the order is cancelled or replaced.
     */
    public static void handleRemoteAttackOrder(class_3222 owner, int entityId, boolean cancel) {
        if (!owner.method_5805() || owner.method_7325() || !isWearingCommanderHood(owner) || !owner.method_6047().method_7960()) {
            return;
        }
        if (cancel) {
            cancelAttackOrder(owner);
            return;
        }

        class_1297 entity = owner.method_37908().method_8469(entityId);
        if (!(entity instanceof class_1309 target)) {
            return;
        }
        if (owner.method_5858(target) > 128.0D * 128.0D || !owner.method_6057(target)) {
            return;
        }
        if (!canOwnerOrderAttack(owner, target)) {
            owner.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.invalid_target")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        setAttackOrder(owner, target, true);
    }

    /**
     * Network counterpart of the recruit-hood click on an ally. The recruit hood may be in either
     * hand, and the ally must be this owner's, in the same world, within 64 blocks (4096 squared)
     * and visible.
     */
    public static void handleRemoteModeChange(class_3222 owner, int entityId, boolean toggleSelectionMode) {
        if (!isWearingCommanderHood(owner)
                || (!owner.method_6047().method_31574(ModItems.SCARLET_RECRUIT_HOOD)
                && !owner.method_6079().method_31574(ModItems.SCARLET_RECRUIT_HOOD))) {
            return;
        }

        class_1297 entity = owner.method_37908().method_8469(entityId);
        if (!(entity instanceof class_1308 zombie)
                || !isAlly(zombie)
                || !isOwnedBy(zombie, owner.method_5667())
                || zombie.method_37908() != owner.method_37908()
                || owner.method_5858(zombie) > 64.0D * 64.0D
                || !owner.method_6057(zombie)) {
            return;
        }

        if (toggleSelectionMode) {
            toggleSelection(owner, zombie);
        } else {
            cycleMode(owner, zombie);
        }
    }

    private static void setAttackOrder(class_3222 owner, class_1309 target, boolean persistent) {
        // A strike order ends 100 ticks after it is given. A persistent one has no expiry and is
        // removed only by tickAttackOrders when the target is gone, or when another order replaces
        // it.
        long expiry = persistent ? Long.MAX_VALUE : serverTick + 100L;
        ATTACK_ORDERS.put(owner.method_5667(), new AttackOrder(target.method_5667(), expiry, persistent));
        // The message counts the selected allies if any are selected, otherwise every ally in
        // OWNER_ALLIES, unloaded ones included. With 2 selected out of 5 it reports 2 in the
        // "selected" wording.
        int selectedCount = getSelectedCount(owner.method_5667());
        owner.method_7353(class_2561.method_43469(selectedCount > 0
                        ? "message.gadgetarsenal.scarlet_hood.attack_order_selected"
                        : "message.gadgetarsenal.scarlet_hood.attack_order",
                target.method_5477(), selectedCount > 0 ? selectedCount : countOwnedAllies(owner.method_5667()))
                .method_27692(class_124.field_1079), true);
        ((class_3218) target.method_37908()).method_14199(class_2398.field_22248,
                target.method_23317(), target.method_23318() + target.method_17682() + 0.45, target.method_23321(),
                14, 0.25, 0.15, 0.25, 0.02);
    }

    /**
     * Clears the target of every loaded ally of this owner, selected or not, including
     * self-defence targets. On the next tick selectDesiredTarget may choose a new one.
     */
    private static void cancelAttackOrder(class_3222 owner) {
        ATTACK_ORDERS.remove(owner.method_5667());
        for (class_1308 zombie : LOADED_ALLIES.values()) {
            if (isOwnedBy(zombie, owner.method_5667())) {
                setManagedTarget(zombie, null);
            }
        }
        owner.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.attack_cancelled")
                .method_27692(class_124.field_1080), true);
    }

    /**
     * Timers run before the ally loop, so a release that falls due this tick has already made its
     * allies wild, and a new break check has already been resolved, before any ally acts.
     */
    private static void tick(MinecraftServer server) {
        serverTick++;
        tickPossibleBreaks(server);
        tickPendingReleases(server);
        tickTrackingResyncs();
        tickAttackOrders(server);
        tickHealthDisplays(server);

        // Owners whose allies had a target this tick. The set is filled by tickActiveAlly and used
        // only for hood wear at the end.
        Set<UUID> ownersInCombat = new HashSet<>();
        // The loop works on a copy because forgetAlly and makeWild remove entries from
        // LOADED_ALLIES while it runs.
        for (class_1308 zombie : new ArrayList<>(LOADED_ALLIES.values())) {
            if (zombie.method_31481() || !zombie.method_5805() || !isAlly(zombie)) {
                forgetAlly(zombie);
                continue;
            }
            // A normal ally that stops wearing the recruit hood turns wild at once; a mutant is
            // exempt from this check.
            if (!isMutantZombie(zombie) && !isCurrentlyWearingRecruitHood(zombie)) {
                makeWild(zombie);
                continue;
            }
            // Each selected ally shows a small marker about once per second; comparing the tick
            // with the entity id modulo 20 spreads the allies across different ticks.
            if (zombie.method_5752().contains(SELECTED_TAG) && serverTick % 20L == zombie.method_5628() % 20L) {
                ((class_3218) zombie.method_37908()).method_14199(class_2398.field_22248,
                        zombie.method_23317(), zombie.method_23318() + zombie.method_17682() + 0.28, zombie.method_23321(),
                        2, 0.10, 0.05, 0.10, 0.002);
            }

            UUID ownerUuid = getOwner(zombie);
            if (ownerUuid == null || RELEASED_OWNERS.contains(ownerUuid)) {
                makeWild(zombie);
                continue;
            }
            if (isMutantZombie(zombie) && serverTick % 20L == Math.floorMod(zombie.method_5628(), 20)) {
                syncMutantHoodState(zombie, true);
            }
            // While the owner's release is pending, every ally stands still with its AI off and
            // loses its enchantment bonuses, giving off smoke once per second until the delay runs
            // out.
            if (PENDING_RELEASES.containsKey(ownerUuid)) {
                pauseAlly(zombie);
                if (serverTick % 20L == 0L) {
                    ((class_3218) zombie.method_37908()).method_14199(class_2398.field_11251,
                            zombie.method_23317(), zombie.method_23323(0.65), zombie.method_23321(), 5, 0.25, 0.35, 0.25, 0.02);
                }
                continue;
            }

            // An owner who is offline or not wearing the hood leaves allies paused but still
            // owned. Because AI is switched back on below every tick, they resume as soon as the
            // owner returns with the hood on.
            class_3222 owner = server.method_3760().method_14602(ownerUuid);
            if (owner == null || !isWearingCommanderHood(owner)) {
                pauseAlly(zombie);
                continue;
            }

            zombie.method_5977(false);
            // Enchantment bonuses are copied from the owner's hood once per second per ally,
            // staggered by entity id.
            if (serverTick % 20L == Math.floorMod(zombie.method_5628(), 20)) {
                syncCommanderEnchantments(zombie, owner.method_6118(class_1304.field_6169));
            }
            tickActiveAlly(server, zombie, owner, ownersInCombat);
        }

        // Hood wear is charged only on ticks that are multiples of 100, one point per owner
        // however many allies fought. Fighting that happens only between those ticks costs
        // nothing.
        if (serverTick % COMBAT_DURABILITY_INTERVAL == 0L) {
            for (UUID ownerUuid : ownersInCombat) {
                class_3222 owner = server.method_3760().method_14602(ownerUuid);
                if (owner != null) {
                    damageCommanderHood(owner);
                }
            }
        }
    }

    /**
     * Runs for an ally whose owner is online and wearing the hood. The target is recomputed every
     * tick, and a target that is no longer wanted is dropped.
     */
    private static void tickActiveAlly(MinecraftServer server, class_1308 zombie, class_3222 owner, Set<UUID> ownersInCombat) {
        if (zombie.method_5767()) {
            zombie.method_5648(false);
        }

        class_1309 desiredTarget = selectDesiredTarget(server, zombie, owner);
        if (desiredTarget != null) {
            setManagedTarget(zombie, desiredTarget);
            ownersInCombat.add(owner.method_5667());
        } else if (zombie.method_5968() != null) {
            setManagedTarget(zombie, null);
        }

        AllyMode mode = getMode(zombie);
        // While an ally has a living target, the mode movement below is skipped so the mob's own
        // AI can chase. STAY still runs holdPosition, so a staying ally fights from its anchor.
        if (zombie.method_5968() != null && zombie.method_5968().method_5805()) {
            ownersInCombat.add(owner.method_5667());
            tryThrowTrident(zombie, zombie.method_5968());
            if (mode != AllyMode.STAY) {
                return;
            }
        }

        switch (mode) {
            case FOLLOW -> followOwner(zombie, owner);
            case STAY -> holdPosition(zombie);
            case PATROL -> patrol(zombie);
            case PASSIVE -> followOwner(zombie, owner);
        }

        // Weapon pickup is tried once every 20 ticks, and only when the mode logic ran.
        if (serverTick % 20L == 0L) {
            pickUpWeapon(zombie);
        }
    }

    /**
     * Pins the ally to its anchor block. Horizontal velocity above 0.0001 is zeroed but vertical
     * velocity is kept, so it can still fall. It is snapped back once more than 0.6 blocks (0.36
     * squared) from the block's centre: anchor x 10 gives centre 10.5, and an ally at 11.2 has dx²
     * 0.49, so it is moved.
     */
    private static void holdPosition(class_1308 zombie) {
        class_2338 anchor = getPatrolCenter(zombie);
        if (anchor == null) {
            anchor = zombie.method_24515();
            setPatrolCenter(zombie, anchor);
        }

        zombie.method_5942().method_6340();

        class_243 velocity = zombie.method_18798();
        if (Math.abs(velocity.field_1352) > 0.0001D || Math.abs(velocity.field_1350) > 0.0001D) {
            zombie.method_18800(0.0D, velocity.field_1351, 0.0D);
            zombie.field_6037 = true;
        }

        double anchorX = anchor.method_10263() + 0.5D;
        double anchorZ = anchor.method_10260() + 0.5D;
        double dx = zombie.method_23317() - anchorX;
        double dz = zombie.method_23321() - anchorZ;
        if (dx * dx + dz * dz > 0.36D) {
            zombie.method_5814(anchorX, zombie.method_23318(), anchorZ);
            zombie.field_6037 = true;
        }
    }

    /**
     * Candidates in priority order, each subject to canAllyTarget: whatever hit this ally within
     * 100 ticks, even in PASSIVE; then, outside PASSIVE, the owner's order if this ally takes
     * direct orders; whatever hit the owner within 100 ticks, for every ally; what the owner
     * itself struck within 80 ticks, for allies taking direct orders; and in PATROL the nearest
     * threat.
     */
    private static class_1309 selectDesiredTarget(MinecraftServer server, class_1308 zombie, class_3222 owner) {
        AllyMode mode = getMode(zombie);
        class_1309 selfAttacker = zombie.method_6065();
        if (selfAttacker != null && zombie.field_6012 - zombie.method_6117() < 100 && canAllyTarget(zombie, selfAttacker)) {
            return selfAttacker;
        }

        if (mode == AllyMode.PASSIVE) {
            return null;
        }

        AttackOrder order = ATTACK_ORDERS.get(owner.method_5667());
        if (order != null && shouldReceiveDirectOrder(zombie, owner.method_5667())) {
            class_1309 orderedTarget = findLivingEntity(server, order.targetUuid);
            if (orderedTarget != null && canAllyTarget(zombie, orderedTarget)) {
                return orderedTarget;
            }
        }

        class_1309 ownerAttacker = owner.method_6065();
        if (ownerAttacker != null && owner.field_6012 - owner.method_6117() < 100 && canAllyTarget(zombie, ownerAttacker)) {
            return ownerAttacker;
        }

        class_1309 ownerTarget = owner.method_6052();
        if (ownerTarget != null
                && owner.field_6012 - owner.method_6083() < 80
                && shouldReceiveDirectOrder(zombie, owner.method_5667())
                && canAllyTarget(zombie, ownerTarget)) {
            return ownerTarget;
        }

        if (mode == AllyMode.PATROL) {
            class_1309 patrolThreat = findPatrolThreat(zombie);
            if (patrolThreat != null) {
                return patrolThreat;
            }
        }
        return null;
    }

    /**
     * Searches a box around the anchor block grown by 9 horizontally and 5 vertically, 19 by 11 by
     * 19 blocks, for class_1588 entities. The nearest by squared distance to the ally itself wins,
     * not the one nearest the anchor.
     */
    private static class_1309 findPatrolThreat(class_1308 zombie) {
        class_2338 center = getPatrolCenter(zombie);
        if (center == null) {
            center = zombie.method_24515();
            setPatrolCenter(zombie, center);
        }

        class_238 patrolArea = new class_238(center).method_1009(9.0D, 5.0D, 9.0D);
        class_1588 closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (class_1588 hostile : zombie.method_37908().method_8390(class_1588.class, patrolArea,
                candidate -> candidate != zombie && candidate.method_5805() && canAllyTarget(zombie, candidate))) {
            double distance = zombie.method_5858(hostile);
            if (distance < closestDistance) {
                closest = hostile;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /**
     * An ally in another world only stops, since teleportNearOwner is never called across worlds
     * here. At 30 blocks or more it teleports, from 6 to 30 blocks it walks at 1.22, and within 3
     * blocks it stops.
     */
    private static void followOwner(class_1308 zombie, class_3222 owner) {
        if (zombie.method_37908() != owner.method_37908()) {
            zombie.method_5942().method_6340();
            return;
        }

        double distanceSquared = zombie.method_5858(owner);
        if (distanceSquared >= TELEPORT_DISTANCE_SQUARED) {
            teleportNearOwner(zombie, owner);
        } else if (distanceSquared >= FOLLOW_START_DISTANCE_SQUARED) {
            zombie.method_5942().method_6335(owner, 1.22D);
        } else if (distanceSquared <= 9.0D) {
            zombie.method_5942().method_6340();
        }
    }

    /**
     * Tries up to 12 random offsets from -3 to 3 on each axis, at the owner's block height. An
     * offset with both |dx| and |dz| under 2 is skipped, which keeps the ally off the owner,
     * leaving 40 of the 49 offsets. A spot is accepted when it and the block above are air and the
     * block below is solid.
     */
    private static void teleportNearOwner(class_1308 zombie, class_3222 owner) {
        class_3218 world = (class_3218) owner.method_37908();
        class_2338 origin = owner.method_24515();
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = zombie.method_59922().method_43048(7) - 3;
            int dz = zombie.method_59922().method_43048(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            class_2338 destination = origin.method_10069(dx, 0, dz);
            if (world.method_8320(destination).method_26215()
                    && world.method_8320(destination.method_10084()).method_26215()
                    && world.method_8320(destination.method_10074()).method_26212(world, destination.method_10074())) {
                class_3218 sourceWorld = (class_3218) zombie.method_37908();
                // Shifting a block coordinate right by 4 gives its chunk coordinate. Both the
                // source and destination chunks are fetched before the move.
                sourceWorld.method_8497(zombie.method_31477() >> 4, zombie.method_31479() >> 4);
                world.method_8497(destination.method_10263() >> 4, destination.method_10260() >> 4);

                zombie.method_5848();
                zombie.method_5648(false);

                boolean teleported = zombie.method_48105(world, destination.method_10263() + 0.5D, destination.method_10264(),
                        destination.method_10260() + 0.5D, Set.of(), zombie.method_36454(), zombie.method_36455());
                if (teleported) {
                    zombie.method_18799(class_243.field_1353);
                    zombie.method_5648(false);
                    zombie.method_5942().method_6340();
                    // Re-sends the position a few ticks later so clients track the moved entity.
                    TRACKING_RESYNCS.put(zombie.method_5667(), new TrackingResync(serverTick + 2L, 2));
                    world.method_14199(class_2398.field_11203, zombie.method_23317(), zombie.method_23323(0.5), zombie.method_23321(),
                            10, 0.3, 0.4, 0.3, 0.04);
                    return;
                }
            }
        }
        // When all 12 attempts fail, the ally walks toward the owner at 1.35 instead.
        zombie.method_5942().method_6335(owner, 1.35D);
    }

    /**
     * Each due entry moves the ally by 0.001 blocks on x and resets its velocity. The sign follows
     * the remaining attempts: 2 gives +0.001 two ticks after the teleport, and 1 gives -0.001
     * eight ticks later, which puts x back where it was.
     */
    private static void tickTrackingResyncs() {
        Iterator<Map.Entry<UUID, TrackingResync>> iterator = TRACKING_RESYNCS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TrackingResync> entry = iterator.next();
            TrackingResync resync = entry.getValue();
            if (serverTick < resync.nextTick) {
                continue;
            }

            class_1308 zombie = LOADED_ALLIES.get(entry.getKey());
            if (zombie == null || zombie.method_31481() || !zombie.method_5805() || !isAlly(zombie)
                    || !(zombie.method_37908() instanceof class_3218 world)) {
                iterator.remove();
                continue;
            }

            world.method_8497(zombie.method_31477() >> 4, zombie.method_31479() >> 4);
            zombie.method_5648(false);
            double nudge = resync.remainingAttempts % 2 == 0 ? 0.001D : -0.001D;
            zombie.method_48105(world, zombie.method_23317() + nudge, zombie.method_23318(), zombie.method_23321(), Set.of(),
                    zombie.method_36454(), zombie.method_36455());
            zombie.method_5648(false);
            zombie.method_18799(class_243.field_1353);

            if (resync.remainingAttempts <= 1) {
                iterator.remove();
            } else {
                entry.setValue(new TrackingResync(serverTick + 8L, resync.remainingAttempts - 1));
            }
        }
    }

    /**
     * An ally more than 12 blocks (144 squared) from its anchor's centre walks back at 1.15.
     * Otherwise, once its navigation is idle, on one tick in 40 staggered by entity id it picks a
     * random point within ±6 blocks of the anchor, at the anchor's height.
     */
    private static void patrol(class_1308 zombie) {
        class_2338 center = getPatrolCenter(zombie);
        if (center == null) {
            center = zombie.method_24515();
            setPatrolCenter(zombie, center);
        }
        if (zombie.method_5649(center.method_10263() + 0.5D, center.method_10264(), center.method_10260() + 0.5D) > 144.0D) {
            zombie.method_5942().method_6337(center.method_10263() + 0.5D, center.method_10264(), center.method_10260() + 0.5D, 1.15D);
            return;
        }

        if (zombie.method_5942().method_6357() && serverTick % 40L == zombie.method_5628() % 40L) {
            double x = center.method_10263() + 0.5D + zombie.method_59922().method_43048(13) - 6.0D;
            double z = center.method_10260() + 0.5D + zombie.method_59922().method_43048(13) - 6.0D;
            zombie.method_5942().method_6337(x, center.method_10264(), z, 1.0D);
        }
    }

    /**
     * Only an ally whose main-hand item is a class_1835 throws, and only at targets 4 to 24 blocks
     * away (16 to 576 squared), at most once every 45 ticks. The thrown entity gets a one-item
     * copy of the weapon, so the ally's own stack is never reduced.
     */
    private static void tryThrowTrident(class_1308 zombie, class_1309 target) {
        class_1799 weapon = zombie.method_6118(class_1304.field_6173);
        if (!(weapon.method_7909() instanceof class_1835) || !(zombie.method_37908() instanceof class_3218 world)) {
            return;
        }

        double distanceSquared = zombie.method_5858(target);
        if (distanceSquared < 4.0D * 4.0D || distanceSquared > 24.0D * 24.0D) {
            return;
        }

        long nextThrow = TRIDENT_COOLDOWNS.getOrDefault(zombie.method_5667(), 0L);
        if (serverTick < nextThrow) {
            return;
        }

        class_1799 thrownStack = weapon.method_7972();
        thrownStack.method_7939(1);
        class_1685 trident = new class_1685(world, zombie, thrownStack);
        trident.method_5780(SCARLET_TRIDENT_TAG);
        trident.method_7438(6.0D);
        class_243 origin = trident.method_19538();
        // Aims at 58 percent of the target's height and lifts the aim by 8 percent of the
        // horizontal distance to arc the throw: a target 10 blocks away gets 0.8 added to the
        // vertical component.
        class_243 targetPos = new class_243(target.method_23317(), target.method_23323(0.58), target.method_23321());
        class_243 direction = targetPos.method_1020(origin);
        double horizontalDistance = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
        trident.method_7485(direction.field_1352, direction.field_1351 + horizontalDistance * 0.08D, direction.field_1350, 1.65F, 4.0F);
        world.method_8649(trident);

        world.method_8396(null, zombie.method_24515(), class_3417.field_15001.comp_349(),
                class_3419.field_15251, 1.0F, 0.9F + zombie.method_59922().method_43057() * 0.15F);
        // Navigation stops at the throw, and the next throw is allowed 45 ticks later.
        zombie.method_5942().method_6340();
        TRIDENT_COOLDOWNS.put(zombie.method_5667(), serverTick + TRIDENT_THROW_COOLDOWN_TICKS);
    }

    /**
     * Identifies tridents thrown by allies through the tag set in tryThrowTrident.
     */
    public static boolean isScarletThrownTrident(class_1685 trident) {
        return trident.method_5752().contains(SCARLET_TRIDENT_TAG);
    }

    /**
     * A trident is filtered only while its owner is still an ally; living candidates then follow
     * canAllyTarget, and all other entities may be hit. Once the thrower turns wild, its tridents
     * in flight can hit anything.
     */
    public static boolean canScarletTridentHit(class_1685 trident, class_1297 candidate) {
        if (!(trident.method_24921() instanceof class_1308 zombie) || !isAlly(zombie)) {
            return true;
        }
        if (candidate instanceof class_1309 living) {
            return canAllyTarget(zombie, living);
        }
        return true;
    }

    /**
     * Runs only with an empty main hand and looks for accepted weapons within 3 blocks of the
     * ally's bounding box. It takes the first item found, splits one off it, and discards the item
     * entity once its stack is empty. The equipped weapon has a 0.15 drop chance.
     */
    private static void pickUpWeapon(class_1308 zombie) {
        if (!zombie.method_6118(class_1304.field_6173).method_7960()) {
            return;
        }

        List<class_1542> nearbyItems = zombie.method_37908().method_8390(class_1542.class,
                zombie.method_5829().method_1014(3.0D), itemEntity -> isAcceptedWeapon(itemEntity.method_6983()));
        if (nearbyItems.isEmpty()) {
            return;
        }

        class_1542 pickedItem = nearbyItems.getFirst();
        class_1799 groundStack = pickedItem.method_6983();
        class_1799 equipped = groundStack.method_7972();
        equipped.method_7939(1);
        groundStack.method_7934(1);
        if (groundStack.method_7960()) {
            pickedItem.method_31472();
        }

        zombie.method_5673(class_1304.field_6173, equipped);
        zombie.method_5946(class_1304.field_6173, 0.15F);
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_15197,
                class_3419.field_15251, 0.55F, 0.9F);
    }

    /**
     * Accepts any item that is an instance of class_1829, class_1743 or class_1835.
     */
    private static boolean isAcceptedWeapon(class_1799 stack) {
        return stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1743 || stack.method_7909() instanceof class_1835;
    }

    /**
     * Leaves the ally owned but inactive: no target, no path, AI off, no enchantment bonuses. tick
     * switches the AI back on once the owner is present and wearing the hood.
     */
    private static void pauseAlly(class_1308 zombie) {
        setManagedTarget(zombie, null);
        zombie.method_5942().method_6340();
        zombie.method_5977(true);
        clearCommanderEnchantments(zombie);
    }

    /**
     * The speed modifier is removed before it is added, so a level change replaces the bonus
     * instead of stacking it. Each level adds 0.04, capped at 3 levels (0.12). The blood burst tag
     * simply mirrors the enchantment.
     */
    private static void syncCommanderEnchantments(class_1308 zombie, class_1799 commanderHood) {
        class_1324 speed = zombie.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6200(SPEED_MODIFIER_ID);
            int level = ScarletHoodEnchantments.getScarletMarchLevel(commanderHood);
            if (level > 0) {
                speed.method_26835(new class_1322(
                        SPEED_MODIFIER_ID,
                        0.04D * Math.min(level, 3),
                        class_1322.class_1323.field_6331));
            }
        }

        if (ScarletHoodEnchantments.hasBloodBurst(commanderHood)) {
            zombie.method_5780(BLOOD_BURST_TAG);
        } else {
            zombie.method_5738(BLOOD_BURST_TAG);
        }
    }

    private static void clearCommanderEnchantments(class_1308 zombie) {
        class_1324 speed = zombie.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6200(SPEED_MODIFIER_ID);
        }
        zombie.method_5738(BLOOD_BURST_TAG);
    }

    /**
     * Every living entity within 3 blocks of the body's middle is hit. With falloff f = max(0.18,
     * 1 - d/3), damage is 8 × (0.35 + 0.65 f): 8 at the centre, 5.4 at 1.5 blocks, and about 3.74
     * at the edge. Knockback is 0.32 + 0.38 f along the direction away from the burst, with an
     * upward push of at least 0.12.
     */
    private static void createBloodBurst(class_3218 world, class_1308 zombie) {
        double y = zombie.method_23323(0.5);
        class_243 origin = new class_243(zombie.method_23317(), y, zombie.method_23321());
        double radius = 3.0D;
        float maximumDamage = 8.0F;
        world.method_14199(class_2398.field_22248,
                origin.field_1352, origin.field_1351, origin.field_1350, 70, 0.82, 0.68, 0.82, 0.13);
        world.method_14199(class_2398.field_11209,
                origin.field_1352, origin.field_1351, origin.field_1350, 30, 0.72, 0.55, 0.72, 0.17);

        class_238 area = new class_238(origin.field_1352 - radius, origin.field_1351 - radius, origin.field_1350 - radius,
                origin.field_1352 + radius, origin.field_1351 + radius, origin.field_1350 + radius);
        for (class_1309 victim : world.method_8390(class_1309.class, area, class_1309::method_5805)) {
            double distance = victim.method_19538().method_1022(origin);
            if (distance > radius) {
                continue;
            }
            double falloff = Math.max(0.18D, 1.0D - distance / radius);
            float damage = maximumDamage * (float) (0.35D + falloff * 0.65D);
            victim.method_5643(victim.method_48923().method_48819(zombie, zombie), damage);
            class_243 push = victim.method_19538().method_1020(origin);
            if (push.method_1027() > 0.0001D) {
                push = push.method_1029().method_1021(0.32D + falloff * 0.38D);
                victim.method_5762(push.field_1352, Math.max(0.12D, push.field_1351 + 0.16D), push.field_1350);
                victim.field_6037 = true;
            }
        }

        world.method_8396(null, zombie.method_24515(), ModSounds.SCARLET_BLOOD_SPLASH,
                class_3419.field_15251, 1.2F, 0.88F + world.method_8409().method_43057() * 0.12F);
    }

    /**
     * Compares every slot against the saved copy with method_31577, so a hood that was only moved
     * into the inventory stops the release.
     */
    private static boolean hasMatchingHoodInInventory(class_3222 player, class_1799 previousHood) {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (class_1799.method_31577(stack, previousHood)) {
                return true;
            }
        }
        return false;
    }

    private static void damageCommanderHood(class_3222 owner) {
        class_1799 hood = owner.method_6118(class_1304.field_6169);
        if (!hood.method_31574(ModItems.SCARLET_HOOD)) {
            return;
        }

        // willBreak is computed before the damage call because a broken stack comes back empty,
        // its damage values gone. A skipped damage roll (Unbreaking, creative) leaves it worn.
        boolean willBreak = hood.method_7919() + 1 >= hood.method_7936();
        hood.method_7970(1, owner, class_1304.field_6169);
        // Both checks are needed: willBreak alone would fire when the damage roll is skipped, and
        // an empty head slot alone could come from other causes.
        if (willBreak && hood.method_7960()) {
            beginRelease(owner);
        }
    }

    /**
     * Resolves a possible break one tick after the hood left the head. The release begins only if
     * the player is online, not wearing a commander hood again, and has no matching stack in the
     * inventory. The entry is dropped either way, so an owner who went offline in that tick is not
     * released.
     */
    private static void tickPossibleBreaks(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PendingBreakCheck>> iterator = POSSIBLE_BREAKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingBreakCheck> entry = iterator.next();
            if (serverTick < entry.getValue().checkTick) {
                continue;
            }
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player != null && !isWearingCommanderHood(player) && !hasMatchingHoodInInventory(player, entry.getValue().previousHood)) {
                beginRelease(player);
            }
            iterator.remove();
        }
    }

    /**
     * A second call while a release is already pending does nothing, so the 100-tick countdown is
     * never restarted. Any attack order stops at once.
     */
    private static void beginRelease(class_3222 owner) {
        if (PENDING_RELEASES.containsKey(owner.method_5667())) {
            return;
        }
        PENDING_RELEASES.put(owner.method_5667(), serverTick + RELEASE_DELAY_TICKS);
        ATTACK_ORDERS.remove(owner.method_5667());
        owner.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.broken_warning")
                .method_27692(class_124.field_1079), false);
    }

    /**
     * When a release falls due, allies are collected first, because makeWild removes entries from
     * LOADED_ALLIES and changing that map while iterating it would fail.
     */
    private static void tickPendingReleases(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Long>> iterator = PENDING_RELEASES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            if (serverTick < entry.getValue()) {
                continue;
            }
            UUID ownerUuid = entry.getKey();
            List<class_1308> released = new ArrayList<>();
            for (class_1308 zombie : LOADED_ALLIES.values()) {
                if (isOwnedBy(zombie, ownerUuid)) {
                    released.add(zombie);
                }
            }
            for (class_1308 zombie : released) {
                makeWild(zombie);
            }
            // RELEASED_OWNERS outlives this loop, and the owner's tag a restart. Allies of this owner
            // in unloaded chunks are made wild when they load or are next ticked. Both are cleared
            // only when the owner recruits again.
            RELEASED_OWNERS.add(ownerUuid);
            OWNER_ALLIES.remove(ownerUuid);
            OWNER_SELECTED_ALLIES.remove(ownerUuid);
            ATTACK_ORDERS.remove(ownerUuid);
            class_3222 owner = server.method_3760().method_14602(ownerUuid);
            if (owner != null) {
                owner.method_5780(RELEASED_OWNER_TAG);
                owner.method_7353(class_2561.method_43471("message.gadgetarsenal.scarlet_hood.army_wild")
                        .method_27692(class_124.field_1061), false);
            }
            iterator.remove();
        }
    }

    /**
     * Releases every loaded ally of this owner except the given one and drops their hoods, working
     * on a copy because makeWild changes LOADED_ALLIES. Allies that are not loaded are dealt with
     * by the load handler through MUTANT_EXCLUSIVE_OWNERS.
     */
    private static void releaseOtherControlledZombies(UUID ownerUuid, class_1308 except) {
        for (class_1308 controlled : new ArrayList<>(LOADED_ALLIES.values())) {
            if (controlled == except || !isOwnedBy(controlled, ownerUuid)) {
                continue;
            }
            releaseAllyAndDropHood(controlled);
        }
        // The departing recruits are wild immediately; only the mutant retains a command slot.
        if (except != null && isAlly(except) && isOwnedBy(except, ownerUuid)) {
            Set<UUID> onlyMutant = new HashSet<>();
            onlyMutant.add(except.method_5667());
            OWNER_ALLIES.put(ownerUuid, onlyMutant);
        } else {
            OWNER_ALLIES.remove(ownerUuid);
        }
        OWNER_SELECTED_ALLIES.remove(ownerUuid);
    }

    /**
     * The hood state is read before the head slot is cleared, since isCurrentlyWearingRecruitHood
     * would be false afterward and no hood would drop.
     */
    private static void releaseAllyAndDropHood(class_1308 zombie) {
        boolean hadScarletHood = hasScarletZombieHood(zombie);
        zombie.method_5673(class_1304.field_6169, class_1799.field_8037);
        zombie.method_5738(HOOD_DROP_TAG);
        if (hadScarletHood && zombie.method_37908() instanceof class_3218 world) {
            class_1542 droppedHood = new class_1542(world, zombie.method_23317(), zombie.method_23323(0.65),
                    zombie.method_23321(), new class_1799(ModItems.SCARLET_RECRUIT_HOOD));
            droppedHood.method_6988();
            world.method_8649(droppedHood);
            world.method_14199(class_2398.field_11203, zombie.method_23317(), zombie.method_23323(0.65), zombie.method_23321(),
                    8, 0.28, 0.32, 0.28, 0.04);
        }
        makeWild(zombie);
    }

    /**
     * The owner is read first because the owner tag is removed below. All control tags and runtime
     * entries for this mob are cleared, and the mutant slot is freed if it was one.
     */
    private static void makeWild(class_1308 zombie) {
        UUID previousOwner = getOwner(zombie);
        if (isMutantZombie(zombie)) {
            syncMutantHoodState(zombie, false);
        }
        removePrefixedTags(zombie, OWNER_PREFIX);
        removePrefixedTags(zombie, MODE_PREFIX);
        removePrefixedTags(zombie, PATROL_PREFIX);
        zombie.method_5738(SELECTED_TAG);
        zombie.method_5738(ALLY_TAG);
        zombie.method_5977(false);
        setManagedTarget(zombie, null);
        zombie.method_5942().method_6340();
        clearCommanderEnchantments(zombie);
        if (previousOwner != null && isMutantZombie(zombie)) {
            MUTANT_EXCLUSIVE_OWNERS.remove(previousOwner);
        }
        LOADED_ALLIES.remove(zombie.method_5667());
        AUTHORIZED_TARGETS.remove(zombie.method_5667());
        MANAGED_TARGET_CHANGES.remove(zombie.method_5667());
        TRIDENT_COOLDOWNS.remove(zombie.method_5667());
        if (previousOwner != null) {
            removeSelectedAlly(previousOwner, zombie.method_5667());
            Set<UUID> allies = OWNER_ALLIES.get(previousOwner);
            if (allies != null) {
                allies.remove(zombie.method_5667());
                if (allies.isEmpty()) {
                    OWNER_ALLIES.remove(previousOwner);
                }
            }
        }
    }

    /**
     * An order ends when its target cannot be found in any world or is dead, or when a short order
     * reaches its expiry. While an order lasts, the target gets a marker every 5 ticks.
     */
    private static void tickAttackOrders(MinecraftServer server) {
        Iterator<Map.Entry<UUID, AttackOrder>> iterator = ATTACK_ORDERS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, AttackOrder> entry = iterator.next();
            AttackOrder order = entry.getValue();
            class_1309 target = findLivingEntity(server, order.targetUuid);
            if (target == null || !target.method_5805() || (!order.persistent && serverTick >= order.expiryTick)) {
                iterator.remove();
                continue;
            }
            if (serverTick % 5L == 0L && target.method_37908() instanceof class_3218 world) {
                double y = target.method_23318() + target.method_17682() + 0.45;
                world.method_14199(class_2398.field_22248, target.method_23317(), y, target.method_23321(),
                        3, 0.15, 0.08, 0.15, 0.005);
            }
        }
    }

    /**
     * The readout is sent again every tick so it follows the ally's health as it changes. One set
     * at tick T is shown on ticks T+1 through T+60, and it stops early if the player leaves or the
     * ally is gone.
     */
    private static void tickHealthDisplays(MinecraftServer server) {
        Iterator<Map.Entry<UUID, HealthDisplay>> iterator = HEALTH_DISPLAYS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, HealthDisplay> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            class_1308 zombie = LOADED_ALLIES.get(entry.getValue().zombieUuid);
            if (player == null || zombie == null || !zombie.method_5805() || serverTick > entry.getValue().expiryTick) {
                iterator.remove();
                continue;
            }
            player.method_7353(class_2561.method_43469("message.gadgetarsenal.scarlet_hood.health",
                            zombie.method_5477(), Math.round(zombie.method_6032()), Math.round(zombie.method_6063()))
                    .method_27692(class_124.field_1061), true);
        }
    }

    private static void spawnRecruitmentParticles(class_3218 world, class_1308 zombie) {
        world.method_14199(class_2398.field_22248,
                zombie.method_23317(), zombie.method_23323(0.65), zombie.method_23321(),
                28, 0.45, 0.65, 0.45, 0.035);
        world.method_14199(class_2398.field_11237,
                zombie.method_23317(), zombie.method_23323(0.45), zombie.method_23321(),
                14, 0.38, 0.50, 0.38, 0.025);
        world.method_14199(class_2398.field_11203,
                zombie.method_23317(), zombie.method_23323(0.55), zombie.method_23321(),
                8, 0.30, 0.45, 0.30, 0.05);
    }

    /**
     * Every target change this class makes goes through here. The target is filtered by
     * canAllyTarget and the change is flagged in MANAGED_TARGET_CHANGES for the duration of the
     * call. The finally block removes the flag even if the call throws, so later unmanaged changes
     * are never let through.
     */
    private static void setManagedTarget(class_1308 zombie, class_1309 target) {
        class_1309 safeTarget = target;
        if (safeTarget != null && !canAllyTarget(zombie, safeTarget)) {
            safeTarget = null;
        }

        // Marks the change as managed so mayAssignTarget lets it through.
        UUID zombieUuid = zombie.method_5667();
        MANAGED_TARGET_CHANGES.add(zombieUuid);
        try {
            zombie.method_5980(safeTarget);
            if (safeTarget == null) {
                AUTHORIZED_TARGETS.remove(zombieUuid);
            } else {
                AUTHORIZED_TARGETS.put(zombieUuid, safeTarget.method_5667());
            }
        } finally {
            MANAGED_TARGET_CHANGES.remove(zombieUuid);
        }
    }

    /**
     * Public hook for target changes. Non-allies and null targets are always allowed. An ally
     * accepts a non-null target only during its own setManagedTarget call, and only one that
     * canAllyTarget accepts.
     */
    public static boolean mayAssignTarget(class_1308 zombie, class_1309 target) {
        if (!isAlly(zombie) || target == null) {
            return true;
        }
        return MANAGED_TARGET_CHANGES.contains(zombie.method_5667()) && canAllyTarget(zombie, target);
    }

    /**
     * True only for the exact entity last set through setManagedTarget, and only while
     * canAllyTarget still accepts it.
     */
    public static boolean isAuthorizedAttackTarget(class_1308 zombie, class_1309 target) {
        UUID authorizedUuid = AUTHORIZED_TARGETS.get(zombie.method_5667());
        return authorizedUuid != null && authorizedUuid.equals(target.method_5667()) && canAllyTarget(zombie, target);
    }

    /**
     * Carries control from a mob to the mob it converted into. Tags are copied first so getOwner
     * works on the new mob; then the hood, target, trident cooldown, owner set and selection move
     * to the new UUID. The target goes through setManagedTarget again, so it is checked afresh.
     */
    public static void transferControlAfterConversion(class_1308 original, class_1308 converted) {
        if (original == converted || !isAlly(original) || !(converted.method_37908() instanceof class_3218)) {
            return;
        }

        for (String tag : new HashSet<>(original.method_5752())) {
            converted.method_5780(tag);
        }
        converted.method_5673(class_1304.field_6169, new class_1799(ModItems.SCARLET_ZOMBIE_HOOD));
        converted.method_5946(class_1304.field_6169, 0.0F);
        converted.method_5952(false);
        converted.method_5971();
        converted.method_5977(false);

        UUID ownerUuid = getOwner(original);
        UUID originalUuid = original.method_5667();
        UUID convertedUuid = converted.method_5667();
        LOADED_ALLIES.remove(originalUuid);
        UUID authorizedTarget = AUTHORIZED_TARGETS.remove(originalUuid);
        if (authorizedTarget != null) {
            AUTHORIZED_TARGETS.put(convertedUuid, authorizedTarget);
        }
        Long tridentCooldown = TRIDENT_COOLDOWNS.remove(originalUuid);
        if (tridentCooldown != null) {
            TRIDENT_COOLDOWNS.put(convertedUuid, tridentCooldown);
        }
        TRACKING_RESYNCS.remove(originalUuid);

        if (ownerUuid != null) {
            Set<UUID> allies = OWNER_ALLIES.computeIfAbsent(ownerUuid, ignored -> new HashSet<>());
            allies.remove(originalUuid);
            allies.add(convertedUuid);
            Set<UUID> selected = OWNER_SELECTED_ALLIES.get(ownerUuid);
            if (selected != null && selected.remove(originalUuid)) {
                selected.add(convertedUuid);
                converted.method_5780(SELECTED_TAG);
            }
        }

        rememberLoadedAlly(converted);
        setManagedTarget(converted, original.method_5968());
    }

    private static boolean hasScarletZombieHood(class_1308 zombie) {
        return zombie.method_5752().contains(HOOD_DROP_TAG) || isCurrentlyWearingRecruitHood(zombie);
    }

    private static boolean isCurrentlyWearingRecruitHood(class_1308 zombie) {
        return zombie.method_6118(class_1304.field_6169).method_31574(ModItems.SCARLET_ZOMBIE_HOOD);
    }

    public static boolean isAlly(class_1308 zombie) {
        return zombie.method_5752().contains(ALLY_TAG);
    }

    /**
     * An ally may target only a living entity in its own world that is neither its owner nor any
     * ally, whatever that ally's owner. Allies of two different players therefore never fight each
     * other.
     */
    public static boolean canAllyTarget(class_1308 zombie, class_1309 candidate) {
        if (!isAlly(zombie) || candidate == null || !candidate.method_5805()) {
            return false;
        }
        if (candidate.method_37908() != zombie.method_37908()) {
            return false;
        }

        UUID ownerUuid = getOwner(zombie);
        if (ownerUuid == null || candidate.method_5667().equals(ownerUuid)) {
            return false;
        }

        if (candidate instanceof class_1308 ally && isAlly(ally)) {
            return false;
        }
        return true;
    }

    /**
     * An owner may order an attack on any living entity in their world except themselves and any
     * ally, their own or another player's.
     */
    private static boolean canOwnerOrderAttack(class_3222 owner, class_1309 target) {
        if (target == owner) {
            return false;
        }
        if (!target.method_5805() || target.method_37908() != owner.method_37908()) {
            return false;
        }
        return !(target instanceof class_1308 ally) || !isAlly(ally);
    }

    /**
     * Recruitable mobs are class_1642 instances plus whatever isMutantZombie matches.
     */
    private static boolean isRecruitableMob(class_1297 entity) {
        return entity instanceof class_1642 || isMutantZombie(entity);
    }

    /**
     * Matches by registry id alone: the lowercased namespace must contain "mutant", and the path,
     * lowercased with hyphens turned into underscores, must contain "mutant_zombie" or equal
     * "mutantzombie". Example: "examplemutants:Mutant-Zombie" becomes path "mutant_zombie" and
     * matches, while a path of plain "zombie" does not.
     */
    private static boolean isMutantZombie(class_1297 entity) {
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        if (id == null) {
            return false;
        }
        String namespace = id.method_12836().toLowerCase();
        String path = id.method_12832().toLowerCase().replace('-', '_');
        boolean mutantNamespace = namespace.contains("mutant");
        boolean mutantZombiePath = path.equals("mutant_zombie")
                || path.equals("mutantzombie")
                || path.contains("mutant_zombie");
        return mutantNamespace && mutantZombiePath;
    }

    /**
     * Sends the control state to every player in the mob's world whose connection accepts this
     * payload type; players without it are skipped.
     */
    private static void syncMutantHoodState(class_1308 zombie, boolean controlled) {
        if (!isMutantZombie(zombie) || !(zombie.method_37908() instanceof class_3218 world)) {
            return;
        }
        ScarletMutantStatePayload payload = new ScarletMutantStatePayload(zombie.method_5845(), controlled);
        for (class_3222 player : world.method_18456()) {
            if (ServerPlayNetworking.canSend(player, ScarletMutantStatePayload.ID)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    /**
     * An ally takes direct orders when its owner has no selection or when the ally is in the
     * selection.
     */
    private static boolean shouldReceiveDirectOrder(class_1308 zombie, UUID ownerUuid) {
        Set<UUID> selected = OWNER_SELECTED_ALLIES.get(ownerUuid);
        return selected == null || selected.isEmpty() || selected.contains(zombie.method_5667());
    }

    private static int getSelectedCount(UUID ownerUuid) {
        return OWNER_SELECTED_ALLIES.getOrDefault(ownerUuid, Set.of()).size();
    }

    private static void removeSelectedAlly(UUID ownerUuid, UUID allyUuid) {
        Set<UUID> selected = OWNER_SELECTED_ALLIES.get(ownerUuid);
        if (selected == null) {
            return;
        }
        selected.remove(allyUuid);
        if (selected.isEmpty()) {
            OWNER_SELECTED_ALLIES.remove(ownerUuid);
        }
    }

    /**
     * Returns null when the tag is missing or its value is not a valid UUID.
     */
    private static UUID getUuidFromPrefixedTag(class_1297 entity, String prefix) {
        String raw = getPrefixedTagValue(entity, prefix);
        if (raw == null) {
            return null;
        }
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static boolean isWearingCommanderHood(class_1657 player) {
        return player.method_6118(class_1304.field_6169).method_31574(ModItems.SCARLET_HOOD);
    }

    private static boolean isOwnedBy(class_1308 zombie, UUID ownerUuid) {
        UUID storedOwner = getOwner(zombie);
        return storedOwner != null && storedOwner.equals(ownerUuid);
    }

    /**
     * Indexes an ally, and does nothing when it has no readable owner. Loading restores the
     * selection from SELECTED_TAG, puts the hood back on with a 0 drop chance, and claims mutant
     * exclusivity for the owner.
     */
    private static void rememberLoadedAlly(class_1308 zombie) {
        UUID owner = getOwner(zombie);
        if (owner == null) {
            return;
        }
        LOADED_ALLIES.put(zombie.method_5667(), zombie);
        OWNER_ALLIES.computeIfAbsent(owner, ignored -> new HashSet<>()).add(zombie.method_5667());
        if (zombie.method_5752().contains(SELECTED_TAG)) {
            OWNER_SELECTED_ALLIES.computeIfAbsent(owner, ignored -> new HashSet<>()).add(zombie.method_5667());
        }
        zombie.method_5971();
        zombie.method_5952(false);
        zombie.method_5648(false);
        zombie.method_5673(class_1304.field_6169, new class_1799(ModItems.SCARLET_ZOMBIE_HOOD));
        zombie.method_5946(class_1304.field_6169, 0.0F);
        if (isMutantZombie(zombie)) {
            MUTANT_EXCLUSIVE_OWNERS.add(owner);
            syncMutantHoodState(zombie, true);
        }
    }

    /**
     * Drops the runtime state for an ally that died or was removed but leaves its tags alone. The
     * owner is read first because it keys the owner maps, and empty owner sets are removed.
     */
    private static void forgetAlly(class_1308 zombie) {
        UUID owner = getOwner(zombie);
        if (isMutantZombie(zombie)) {
            syncMutantHoodState(zombie, false);
        }
        LOADED_ALLIES.remove(zombie.method_5667());
        AUTHORIZED_TARGETS.remove(zombie.method_5667());
        MANAGED_TARGET_CHANGES.remove(zombie.method_5667());
        TRIDENT_COOLDOWNS.remove(zombie.method_5667());
        TRACKING_RESYNCS.remove(zombie.method_5667());
        clearCommanderEnchantments(zombie);
        if (owner != null && isMutantZombie(zombie)) {
            MUTANT_EXCLUSIVE_OWNERS.remove(owner);
        }
        if (owner == null) {
            return;
        }
        removeSelectedAlly(owner, zombie.method_5667());
        Set<UUID> allies = OWNER_ALLIES.get(owner);
        if (allies != null) {
            allies.remove(zombie.method_5667());
            if (allies.isEmpty()) {
                OWNER_ALLIES.remove(owner);
            }
        }
    }

    private static int countOwnedAllies(UUID ownerUuid) {
        return OWNER_ALLIES.getOrDefault(ownerUuid, Set.of()).size();
    }

    /**
     * A mutant-held owner counts as full. Otherwise the owner's ally count is used, capped at the
     * limit: limit 4 with 6 owned allies reports 4.
     */
    private static int getUsedControlSlots(UUID ownerUuid, int limit) {
        return MUTANT_EXCLUSIVE_OWNERS.contains(ownerUuid) ? limit : Math.min(limit, countOwnedAllies(ownerUuid));
    }

    private static void setOwner(class_1308 zombie, UUID ownerUuid) {
        zombie.method_5780(ALLY_TAG);
        replacePrefixedTag(zombie, OWNER_PREFIX, ownerUuid.toString());
    }

    private static UUID getOwner(class_1308 zombie) {
        String raw = getPrefixedTagValue(zombie, OWNER_PREFIX);
        if (raw == null) {
            return null;
        }
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static void setMode(class_1308 zombie, AllyMode mode) {
        replacePrefixedTag(zombie, MODE_PREFIX, mode.id);
    }

    /**
     * A missing or unknown mode value reads as FOLLOW.
     */
    private static AllyMode getMode(class_1308 zombie) {
        String raw = getPrefixedTagValue(zombie, MODE_PREFIX);
        return AllyMode.fromId(raw);
    }

    private static void setPatrolCenter(class_1308 zombie, class_2338 pos) {
        // Stored as "x,y,z" such as "10,64,-3". getPatrolCenter splits it into at most three
        // parts, so any extra comma ends up in the last part, fails to parse and gives null.
        replacePrefixedTag(zombie, PATROL_PREFIX, pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
    }

    private static class_2338 getPatrolCenter(class_1308 zombie) {
        String raw = getPrefixedTagValue(zombie, PATROL_PREFIX);
        if (raw == null) {
            return null;
        }
        String[] parts = raw.split(",", 3);
        if (parts.length != 3) {
            return null;
        }
        try {
            return new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static void clearPatrolCenter(class_1308 zombie) {
        removePrefixedTags(zombie, PATROL_PREFIX);
    }

    private static void replacePrefixedTag(class_1297 entity, String prefix, String value) {
        removePrefixedTags(entity, prefix);
        entity.method_5780(prefix + value);
    }

    private static void removePrefixedTags(class_1297 entity, String prefix) {
        // Iterates a copy because tags are removed while looping.
        for (String tag : new HashSet<>(entity.method_5752())) {
            if (tag.startsWith(prefix)) {
                entity.method_5738(tag);
            }
        }
    }

    /**
     * Returns the value of the first matching tag; replacePrefixedTag keeps there from being more
     * than one.
     */
    private static String getPrefixedTagValue(class_1297 entity, String prefix) {
        for (String tag : entity.method_5752()) {
            if (tag.startsWith(prefix)) {
                return tag.substring(prefix.length());
            }
        }
        return null;
    }

    private static void resetRuntimeState() {
        LOADED_ALLIES.clear();
        OWNER_ALLIES.clear();
        OWNER_SELECTED_ALLIES.clear();
        ATTACK_ORDERS.clear();
        HEALTH_DISPLAYS.clear();
        PENDING_RELEASES.clear();
        POSSIBLE_BREAKS.clear();
        AUTHORIZED_TARGETS.clear();
        MANAGED_TARGET_CHANGES.clear();
        RELEASED_OWNERS.clear();
        MUTANT_EXCLUSIVE_OWNERS.clear();
        TRIDENT_COOLDOWNS.clear();
        TRACKING_RESYNCS.clear();
        serverTick = 0L;
    }

    /**
     * Searches every world and returns the first living entity with this UUID, or null when none
     * is loaded.
     */
    private static class_1309 findLivingEntity(MinecraftServer server, UUID uuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(uuid);
            if (entity instanceof class_1309 living) {
                return living;
            }
        }
        return null;
    }

    /**
     * Declaration order is the cycle used by next(), and id is the value stored in the mode tag,
     * so renaming an id makes allies saved with the old value read as FOLLOW.
     */
    private enum AllyMode {
        FOLLOW("follow", "message.gadgetarsenal.scarlet_hood.mode.follow", class_124.field_1060),
        STAY("stay", "message.gadgetarsenal.scarlet_hood.mode.stay", class_124.field_1054),
        PATROL("patrol", "message.gadgetarsenal.scarlet_hood.mode.patrol", class_124.field_1075),
        PASSIVE("passive", "message.gadgetarsenal.scarlet_hood.mode.passive", class_124.field_1080);

        private final String id;
        private final String translationKey;
        private final class_124 formatting;

        AllyMode(String id, String translationKey, class_124 formatting) {
            this.id = id;
            this.translationKey = translationKey;
            this.formatting = formatting;
        }

        private AllyMode next() {
            AllyMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }

        private static AllyMode fromId(String id) {
            if (id != null) {
                for (AllyMode mode : values()) {
                    if (mode.id.equals(id)) {
                        return mode;
                    }
                }
            }
            return FOLLOW;
        }
    }

    /**
     * Which ally's health a player is shown, and the last tick to show it.
     */
    private record HealthDisplay(UUID zombieUuid, long expiryTick) {}

    /**
     * A copy of the hood taken off, matched against the inventory at checkTick.
     */
    private record PendingBreakCheck(class_1799 previousHood, long checkTick) {}

    /**
     * One per owner. expiryTick matters only when persistent is false.
     */
    private record AttackOrder(UUID targetUuid, long expiryTick, boolean persistent) {}

    /**
     * When to next nudge the ally, and how many nudges are left.
     */
    private record TrackingResync(long nextTick, int remainingAttempts) {}
}
