/*
 * Captures, recaptures and steers allays bound to bottles. The use-entity handler turns a wild
 * allay into a new filled bottle, or lets a companion's owner recapture it or open its inventory.
 * tickCompanion, on each call, draws wild allays toward vial holders, or moves a companion toward
 * its owner and runs its task. Both paths read and write the AllayCompanionState cast from the
 * allay. A bottle and a companion are paired by bond UUID plus owner UUID. Capture and recapture
 * copy that state into the bottle through AllayBottleData, then remove the allay with
 * method_31472.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTask;
import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTasks;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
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
import net.minecraft.class_3966;
import net.minecraft.class_7298;
import net.minecraft.class_747;
import net.minecraft.class_9334;

public final class AllayCompanionManager {
	/**
	 * Compared against squared distances, so no square root is taken: 2.75 * 2.75 = 7.5625, the
	 * radius within which an idle companion stops chasing and only slows down.
	 */
	private static final double FOLLOW_DISTANCE_SQUARED = 2.75D * 2.75D;
	/**
	 * 20 * 20 = 400: beyond 20 blocks in the same world the companion is moved next to the owner
	 * instead of flying there.
	 */
	private static final double TELEPORT_DISTANCE_SQUARED = 20.0D * 20.0D;
	/**
	 * 3.24 is 1.8 squared: inside 1.8 blocks a recalled companion's velocity is damped so it
	 * hovers.
	 */
	private static final double RECALL_HOVER_DISTANCE_SQUARED = 3.24D;
	/**
	 * Counted down by one on each tickCompanion call; a new teleport is allowed only when the
	 * value read at the start of a call is 0 or less.
	 */
	private static final int TELEPORT_COOLDOWN_TICKS = 40;

	private AllayCompanionManager() {
	}

	/**
	 * Without this call onUseEntity is never invoked, so capture, recapture and inventory access
	 * do nothing.
	 */
	public static void register() {
		UseEntityCallback.EVENT.register(AllayCompanionManager::onUseEntity);
	}

	/**
	 * The branches run in a fixed order: non-allay, then wild allay (vial capture only), then
	 * method_8608 early return, then owner check, then matching bottle, then method_5715
	 * inventory, else a hint. The owner check comes before the bottle check, so a player who is
	 * not the owner cannot recapture even with a matching bottle.
	 */
	private static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
		if (!(entity instanceof class_7298 allay)) {
			return class_1269.field_5811;
		}

		class_1799 heldStack = player.method_5998(hand);
		AllayCompanionState state = (AllayCompanionState) allay;
		if (!state.gadgetarsenal$isBottleCompanion()) {
			if (heldStack.method_31574(ModItems.ALLAY_HARMONY_VIAL)) {
				// Returns field_5812 before any cast to class_3222, so the capture and the casts
				// run only when method_8608 is false.
				if (world.method_8608()) {
					return class_1269.field_5812;
				}
				captureWildAllay((class_3222) player, hand, heldStack, allay);
				return class_1269.field_5812;
			}
			return class_1269.field_5811;
		}

		if (world.method_8608()) {
			return class_1269.field_5812;
		}

		if (!isOwner(player.method_5667(), state)) {
			player.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.not_owner").method_27692(class_124.field_1061), true);
			return class_1269.field_5814;
		}

		// The bottle must also carry this companion's bond; any other bottle falls through to the
		// inventory or hint branches.
		if (heldStack.method_31574(ModItems.ALLAY_BOTTLE) && bottleMatches(heldStack, state)) {
			recaptureCompanion((class_3222) player, heldStack, allay, state);
			return class_1269.field_5812;
		}

		if (player.method_5715()) {
			openInventory((class_3222) player, allay, state);
			return class_1269.field_5812;
		}

		player.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.open_inventory_hint").method_27692(class_124.field_1080), true);
		return class_1269.field_5814;
	}

	/**
	 * The menu factory wraps the inventory object held in the state, so the opened class_1707
	 * handler works on that object rather than on a separate copy created here.
	 */
	private static void openInventory(class_3222 player, class_7298 allay, AllayCompanionState state) {
		class_3218 companionWorld = (class_3218) allay.method_37908();
		AllayCompanionInventory inventory = state.gadgetarsenal$getInventory(companionWorld);
		player.method_17355(new class_747((syncId, playerInventory, ignoredPlayer) -> class_1707.method_19245(syncId, playerInventory, inventory),
				class_2561.method_43471("container.gadgetarsenal.allay_companion")));
		player.method_51469().method_8396(null, allay.method_24515(), class_3417.field_38365, class_3419.field_15254, 0.38F, 1.28F);
	}

	/**
	 * A fresh random bond UUID ties the new bottle to the future companion. The allay's held item
	 * seeds the inventory data. It also picks the first task that accepts it, or IDLE_ID when none
	 * does.
	 */
	private static void captureWildAllay(class_3222 player, class_1268 hand, class_1799 harmonyVial, class_7298 allay) {
		class_3218 world = player.method_51469();
		UUID bondUuid = UUID.randomUUID();
		class_1799 originalHeldItem = allay.method_6047().method_7972();
		AllayCompanionTask selectedTask = AllayCompanionTasks.findAccepting(originalHeldItem);
		String taskId = selectedTask == null ? AllayCompanionTasks.IDLE_ID : selectedTask.id();
		class_2487 inventoryData = AllayCompanionInventory.createInventoryData(world, originalHeldItem);
		class_1799 bottle = AllayBottleData.createFilled(player.method_5667(), bondUuid, taskId, new class_2487(), inventoryData);
		if (allay.method_16914()) {
			bottle.method_57379(class_9334.field_49631, allay.method_5797());
		}

		// With a single vial the hand slot is replaced by the bottle, even when field_7477 is set.
		// With more, one vial is taken unless field_7477 is set, and the bottle goes to the
		// inventory or is dropped when method_7394 fails.
		if (harmonyVial.method_7947() == 1) {
			player.method_6122(hand, bottle);
		} else {
			if (!player.method_31549().field_7477) {
				harmonyVial.method_7934(1);
			}
			if (!player.method_31548().method_7394(bottle)) {
				player.method_7328(bottle, false);
			}
		}

		world.method_14199(class_2398.field_11207, allay.method_23317(), allay.method_23323(0.5D), allay.method_23321(), 14, 0.28D, 0.38D, 0.28D, 0.04D);
		world.method_8396(null, allay.method_24515(), class_3417.field_14779, class_3419.field_15248, 0.72F, 1.38F);
		// Removed only after the bottle holds its state, so the allay's data lives on in the
		// bottle.
		allay.method_31472();
	}

	/**
	 * saveToState runs first so that getInventoryData below returns the inventory's latest
	 * contents. The snapshot is marked contained (true), which makes remoteRecapture reject this
	 * bottle until it is released again.
	 */
	private static void recaptureCompanion(class_3222 player, class_1799 bottle, class_7298 allay, AllayCompanionState state) {
		class_3218 companionWorld = (class_3218) allay.method_37908();
		AllayCompanionInventory inventory = state.gadgetarsenal$getInventory(companionWorld);
		inventory.saveToState();
		AllayBottleData.write(bottle, new AllayBottleData.Snapshot(
				true,
				state.gadgetarsenal$getOwnerUuid(),
				state.gadgetarsenal$getBondUuid(),
				state.gadgetarsenal$getTaskId(),
				state.gadgetarsenal$getTaskData().method_10553(),
				state.gadgetarsenal$getInventoryData().method_10553()
		));
		if (allay.method_16914()) {
			bottle.method_57379(class_9334.field_49631, allay.method_5797());
		}
		companionWorld.method_14199(class_2398.field_11207, allay.method_23317(), allay.method_23323(0.5D), allay.method_23321(), 10, 0.24D, 0.34D, 0.24D, 0.03D);
		companionWorld.method_8396(null, allay.method_24515(), class_3417.field_14779, class_3419.field_15248, 0.68F, 1.42F);
		allay.method_31472();
	}

	/**
	 * Remote recall: searches every loaded server world for the allay bound to
	 * the bottle and absorbs it, wherever it is. Returns true on success.
	 */
	public static boolean remoteRecapture(class_3222 player, class_1799 bottle) {
		AllayBottleData.Snapshot snapshot = AllayBottleData.read(bottle);
		// Rejects a bottle that is already contained, lacks bond or owner, or belongs to another
		// player; the entity's owner is checked again below.
		if (snapshot.contained() || snapshot.bondUuid() == null || snapshot.ownerUuid() == null || !snapshot.ownerUuid().equals(player.method_5667())) {
			player.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.remote_recall_invalid").method_27692(class_124.field_1061), true);
			return false;
		}
		// Scans every allay of type field_38384 in every world from method_3738. It stops at the
		// first one whose bond and owner both match, so the cost grows with the number of allays
		// loaded.
		for (class_3218 world : player.method_5682().method_3738()) {
			for (class_7298 allay : world.method_18198(class_1299.field_38384, candidate -> true)) {
				AllayCompanionState state = (AllayCompanionState) allay;
				if (state.gadgetarsenal$isBottleCompanion() && snapshot.bondUuid().equals(state.gadgetarsenal$getBondUuid()) && player.method_5667().equals(state.gadgetarsenal$getOwnerUuid())) {
					recaptureCompanion(player, bottle, allay, state);
					player.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.remote_recall_success").method_27692(class_124.field_1065), true);
					return true;
				}
			}
		}
		player.method_7353(class_2561.method_43471("item.gadgetarsenal.allay_bottle.remote_recall_not_found").method_27692(class_124.field_1080), true);
		return false;
	}

	/**
	 * Without a resolvable, living owner (method_5805) the call returns before the cooldown is
	 * decremented or the task ticks. An unknown task id is reset to IDLE_ID with empty task data,
	 * so a later call does not fail on the null task.
	 */
	public static void tickCompanion(class_7298 allay, AllayCompanionState state) {
		if (allay.method_37908().method_8608() || !(allay.method_37908() instanceof class_3218 world)) {
			return;
		}

		if (!state.gadgetarsenal$isBottleCompanion()) {
			tickWildAllayAttraction(allay, world);
			return;
		}

		UUID ownerUuid = state.gadgetarsenal$getOwnerUuid();
		if (ownerUuid == null) {
			return;
		}

		class_3222 owner = world.method_8503() == null ? null : world.method_8503().method_3760().method_14602(ownerUuid);
		if (owner == null || !owner.method_5805()) {
			return;
		}

		AllayCompanionInventory inventory = state.gadgetarsenal$getInventory(world);
		AllayCompanionTask task = AllayCompanionTasks.get(state.gadgetarsenal$getTaskId());
		if (task == null) {
			task = AllayCompanionTasks.get(AllayCompanionTasks.IDLE_ID);
			state.gadgetarsenal$setTaskId(AllayCompanionTasks.IDLE_ID);
			state.gadgetarsenal$setTaskData(new class_2487());
		}
		class_2487 taskData = state.gadgetarsenal$getTaskData();
		boolean taskWorking = task.isWorking(taskData);
		boolean recalledByBottle = task.followsOwner() && isHoldingMatchingBottle(owner, state);

		// The branches below use the value read before the decrement. After a teleport sets 40,
		// the call that reads 1 stores 0, and the next call, 41 calls later, may teleport again.
		int teleportCooldown = state.gadgetarsenal$getFollowTeleportCooldown();
		if (teleportCooldown > 0) {
			state.gadgetarsenal$setFollowTeleportCooldown(teleportCooldown - 1);
		}

		// Navigation is stopped whenever the task is idle, so only the move-control targets set
		// below steer the allay.
		if (!taskWorking) {
			allay.method_5942().method_6340();
		}
		allay.method_5952(false);

		if (task.followsOwner()) {
			// When the owner is in another world, the allay moves there with its task data
			// cleared, and no movement or task tick happens in this call. While the cooldown is
			// above zero it just waits.
			if (owner.method_51469() != world) {
				if (teleportCooldown <= 0) {
					state.gadgetarsenal$setFollowTeleportCooldown(TELEPORT_COOLDOWN_TICKS);
					// The task data is cleared before the teleport, whose copy in the owner's world
					// carries it, because progress tied to the old position no longer applies.
					state.gadgetarsenal$setTaskData(new class_2487());
					allay.method_48105(owner.method_51469(), owner.method_23317(), owner.method_23318() + 1.0D, owner.method_23321(), Set.of(), allay.method_36454(), allay.method_36455());
				}
				return;
			}

			double distanceSquared = allay.method_5858(owner);
			// Same-world jump: the allay is placed at the block centre plus 0.2 in Y and its task
			// data is cleared, as in the cross-world case.
			if (distanceSquared > TELEPORT_DISTANCE_SQUARED && teleportCooldown <= 0) {
				class_2338 safePos = findSafeDestination(world, owner.method_24515());
				allay.method_5942().method_6340();
				allay.method_5859(safePos.method_10263() + 0.5D, safePos.method_10264() + 0.2D, safePos.method_10260() + 0.5D);
				state.gadgetarsenal$setFollowTeleportCooldown(TELEPORT_COOLDOWN_TICKS);
				state.gadgetarsenal$setTaskData(new class_2487());
				return;
			}

			// While recalled, the target is the owner's position offset by -0.75 times the
			// method_5828 vector, raised above method_23323(0.72). Returning here means the task
			// does not tick during a recall.
			if (recalledByBottle) {
				class_243 look = owner.method_5828(1.0F).method_1021(-0.75D);
				double targetX = owner.method_23317() + look.field_1352;
				double targetY = owner.method_23323(0.72D) + 0.35D;
				double targetZ = owner.method_23321() + look.field_1350;
				allay.method_5962().method_6239(targetX, targetY, targetZ, 1.55D);
				if (distanceSquared <= RECALL_HOVER_DISTANCE_SQUARED) {
					allay.method_18799(allay.method_18798().method_1021(0.72D));
				}
				return;
			}

			// Following applies only while the task is idle. A working task keeps the allay where
			// the task moves it, and control falls through to task.tick.
			if (!taskWorking && distanceSquared > FOLLOW_DISTANCE_SQUARED) {
				allay.method_5962().method_6239(owner.method_23317(), owner.method_23323(0.72D) + 0.25D, owner.method_23321(), 1.30D);
			} else if (!taskWorking && distanceSquared <= FOLLOW_DISTANCE_SQUARED) {
				allay.method_18799(allay.method_18798().method_1021(0.88D));
			}
		} else if (owner.method_51469() != world) {
			return;
		}

		task.tick(allay, owner, world, inventory, taskData);
		// Written back so that changes task.tick made to the compound are stored in the state.
		state.gadgetarsenal$setTaskData(taskData);
	}

	private static void tickWildAllayAttraction(class_7298 allay, class_3218 world) {
		// Runs on one call in ten, offset by method_5628 so allays do not all scan on the same
		// tick. For example, 25 + 5 = 30 gives 30 mod 10 = 0, so the scan runs. floorMod keeps the
		// result non-negative if the sum is negative.
		if (Math.floorMod(world.method_8510() + allay.method_5628(), 10L) != 0L) {
			return;
		}
		class_3222 closest = null;
		// Starts at 144 (12 squared) and uses a strict less-than, so only living vial holders
		// closer than 12 blocks, in either hand, are chosen, the nearest one winning.
		double closestDistance = 12.0D * 12.0D;
		for (class_3222 candidate : world.method_18456()) {
			if (!candidate.method_5805() || (!candidate.method_6047().method_31574(ModItems.ALLAY_HARMONY_VIAL) && !candidate.method_6079().method_31574(ModItems.ALLAY_HARMONY_VIAL))) {
				continue;
			}
			double distance = allay.method_5858(candidate);
			if (distance < closestDistance) {
				closestDistance = distance;
				closest = candidate;
			}
		}
		if (closest != null) {
			allay.method_5942().method_6340();
			allay.method_5962().method_6239(closest.method_23317(), closest.method_23323(0.72D) + 0.3D, closest.method_23321(), 1.22D);
		}
	}

	/**
	 * Tries four side spots one block up, then two straight up, in that order. It takes the first
	 * whose block and the block above pass method_26215 and whose fluid passes method_15769. If
	 * none does, it falls back to the block above the owner without checking it.
	 */
	private static class_2338 findSafeDestination(class_3218 world, class_2338 ownerPos) {
		class_2338[] candidates = {
				ownerPos.method_10069(1, 1, 0),
				ownerPos.method_10069(-1, 1, 0),
				ownerPos.method_10069(0, 1, 1),
				ownerPos.method_10069(0, 1, -1),
				ownerPos.method_10069(0, 2, 0)
		};
		for (class_2338 candidate : candidates) {
			if (world.method_8320(candidate).method_26215() && world.method_8320(candidate.method_10084()).method_26215() && world.method_8316(candidate).method_15769()) {
				return candidate;
			}
		}
		return ownerPos.method_10084();
	}

	private static boolean isHoldingMatchingBottle(class_3222 owner, AllayCompanionState state) {
		return bottleMatches(owner.method_6047(), state) || bottleMatches(owner.method_6079(), state);
	}

	private static boolean isOwner(UUID playerUuid, AllayCompanionState state) {
		// A companion with no owner UUID matches no player.
		return state.gadgetarsenal$getOwnerUuid() != null && state.gadgetarsenal$getOwnerUuid().equals(playerUuid);
	}

	private static boolean bottleMatches(class_1799 bottle, AllayCompanionState state) {
		if (!bottle.method_31574(ModItems.ALLAY_BOTTLE)) {
			return false;
		}
		// The item check comes first, so any other stack returns false without reading its data.
		return AllayBottleData.matchesReleasedBond(bottle, state.gadgetarsenal$getBondUuid());
	}
}
