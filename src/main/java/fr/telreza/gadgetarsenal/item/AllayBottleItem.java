/*
 * Handles using an allay bottle: a filled bottle releases an allay companion next to the player
 * and marks itself released, while a released bottle either recaptures remotely when it has the
 * distant recall enchantment or reports that it is already released. Release moves owner, bond,
 * task and inventory data from the bottle onto the spawned allay through AllayCompanionState, then
 * writes the same bond back so the released bottle stays paired with that allay. The tooltip shows
 * the stored task's status text.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.enchantment.AllayBottleEnchantments;
import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTasks;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7298;
import net.minecraft.class_9334;

public final class AllayBottleItem extends class_1792 {
    public AllayBottleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 bottle = user.method_5998(hand);
        AllayBottleData.Snapshot snapshot = AllayBottleData.read(bottle);
        if (!snapshot.contained()) {
            if (AllayBottleEnchantments.hasDistantRecall(bottle)) {
                // The client returns at once; the recapture itself runs on the server, where user
                // is cast to class_3222.
                if (world.method_8608()) {
                    return class_1271.method_29237(bottle, true);
                }

                boolean restored = AllayCompanionManager.remoteRecapture((class_3222) user, bottle);
                return restored ? class_1271.method_29237(bottle, false) : class_1271.method_22431(bottle);
            }

            if (!world.method_8608()) {
                user.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.already_released").method_27692(class_124.field_1080), true);
            }
            return class_1271.method_22431(bottle);
        }

        // A bottle with no stored owner, such as the creative stack, can be released by anyone.
        if (snapshot.ownerUuid() != null && !snapshot.ownerUuid().equals(user.method_5667())) {
            if (!world.method_8608()) {
                user.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.not_owner").method_27692(class_124.field_1061), true);
            }
            return class_1271.method_22431(bottle);
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld && user instanceof class_3222 player) {
            // The stored bond is kept only when both owner and bond are present; otherwise a fresh
            // one is made, so an ownerless creative bottle gets a new bond on first release.
            UUID bondUuid = snapshot.ownerUuid() != null && snapshot.bondUuid() != null
                ? snapshot.bondUuid()
                : UUID.randomUUID();
            // Spawn point is method_19538 plus 1.35 times the method_5828(1.0F) vector plus one
            // up; a player at (0, 64, 0) with that vector (1, 0, 0) gives (1.35, 65, 0).
            class_243 spawnPos = player.method_19538()
                .method_1019(player.method_5828(1.0F).method_1021(1.35))
                .method_1031(0.0D, 1.0D, 0.0D);
            // Crop harvesting starts with empty task data on each release; every other task
            // carries its saved data over.
            class_2487 taskData = snapshot.taskId().equals(AllayCompanionTasks.CROP_HARVESTING_ID)
                ? new class_2487()
                : snapshot.taskData().method_10553();

            class_7298 allay = class_1299.field_38384.method_5899(serverWorld, spawned -> {
                spawned.method_5859(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
                class_2561 customName = bottle.method_57824(class_9334.field_49631);
                if (customName != null) {
                    spawned.method_5665(customName);
                }
                spawned.method_5971();
                spawned.method_5952(false);

                AllayCompanionState state = (AllayCompanionState) spawned;
                state.gadgetarsenal$setBottleCompanion(true);
                // The owner becomes the releasing player; this differs from the stored owner only
                // for an ownerless bottle, which becomes owned here.
                state.gadgetarsenal$setOwnerUuid(player.method_5667());
                state.gadgetarsenal$setBondUuid(bondUuid);
                state.gadgetarsenal$setTaskId(snapshot.taskId());
                state.gadgetarsenal$setTaskData(taskData.method_10553());
                state.gadgetarsenal$setInventoryData(snapshot.inventoryData().method_10553());
                state.gadgetarsenal$invalidateInventory();
                state.gadgetarsenal$setFollowTeleportCooldown(20);
            }, class_2338.method_49638(spawnPos), class_3730.field_16461, false, false);

            // If spawning fails the bottle is left untouched and still contained.
            if (allay == null) {
                return class_1271.method_22431(bottle);
            }

            AllayCompanionState spawnedState = (AllayCompanionState) allay;
            // The result is discarded; the call runs on the state set in the spawn callback before
            // the bottle is rewritten.
            spawnedState.gadgetarsenal$getInventory(serverWorld);
            // Marks the bottle released with the same owner and bond as the allay, which is what
            // AllayBottleData.matchesReleasedBond later checks.
            AllayBottleData.write(
                bottle,
                new AllayBottleData.Snapshot(
                    false,
                    player.method_5667(),
                    bondUuid,
                    snapshot.taskId(),
                    taskData.method_10553(),
                    snapshot.inventoryData().method_10553()
                )
            );

            serverWorld.method_14199(class_2398.field_11207, spawnPos.field_1352, spawnPos.field_1351 + 0.25D, spawnPos.field_1350, 12, 0.28D, 0.38D, 0.28D, 0.04D);
            serverWorld.method_8396(null, player.method_24515(), class_3417.field_14826, class_3419.field_15248, 0.75F, 1.35F);
        }

        user.method_6104(hand);
        return class_1271.method_29237(bottle, world.method_8608());
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Released bottles always return true; contained ones defer to the base item.
        return !AllayBottleData.isContained(stack) || super.method_7886(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        AllayBottleData.Snapshot snapshot = AllayBottleData.read(stack);
        tooltip.add(AllayCompanionTasks.get(snapshot.taskId()).getStatusText(snapshot.taskData()));
    }

    public static class_1799 createCreativeStack() {
        // No owner and an idle task with empty data; the random bond is replaced on release
        // because the owner is null.
        return AllayBottleData.createFilled(null, UUID.randomUUID(), AllayCompanionTasks.IDLE_ID, new class_2487(), new class_2487());
    }
}
