/*
 * Makes an allay companion place torches in dark spots around its owner, one target at a time,
 * while it holds either of the two accepted torch items and has a matching torch stored. Each tick
 * counts down the failed-target memory first. If a target is stored, the tick works on reaching
 * it. Otherwise, once the scan cooldown allows, it walks a ring-ordered offset list around the
 * owner looking for a placeable spot. All progress is kept in the task data compound, so the task
 * object holds no per-allay state. A target ends by placing, by clearTarget, or by failTarget,
 * which also makes the scan skip that spot for 100 ticks.
 */
package fr.telreza.gadgetarsenal.item.allay;

import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7298;

public final class TorchLightingTask implements AllayCompanionTask {
	/**
	 * Keys in the per-allay task data. Positions are stored as packed longs from method_10063 and
	 * read back with method_10092.
	 */
	private static final String TARGET_KEY = "TargetPos";
	private static final String APPROACH_KEY = "ApproachPos";
	private static final String SCAN_CURSOR_KEY = "ScanCursor";
	private static final String SCAN_COOLDOWN_KEY = "ScanCooldown";
	private static final String TARGET_TICKS_KEY = "TargetTicks";
	private static final String STUCK_TICKS_KEY = "StuckTicks";
	private static final String LAST_DISTANCE_KEY = "LastDistance";
	private static final String FAILED_TARGET_KEY = "FailedTarget";
	private static final String FAILED_TARGET_COOLDOWN_KEY = "FailedTargetCooldown";

	/**
	 * The scan cooldown is set to 1 before each scan, so an idle allay scans every other tick.
	 * Tick N scans and stores 1, tick N+1 sees 1 and stores 0, and tick N+2 scans again.
	 */
	private static final int SCAN_DELAY_TICKS = 1;
	/**
	 * Set after a placement or a failure, giving two idle ticks before the next scan.
	 */
	private static final int ACTION_DELAY_TICKS = 2;
	/**
	 * OFFSETS holds 2527 entries (19 by 19 columns times 7 heights), so a sweep that finds nothing
	 * takes about 15 attempts.
	 */
	private static final int MAX_CHECKS_PER_ATTEMPT = 180;
	private static final int MAX_PATH_TARGETS_PER_ATTEMPT = 2;
	private static final int MAX_PATHS_PER_TARGET = 2;
	private static final int MAX_LIGHT_LEVEL = 7;
	/**
	 * Counted in ticks spent on one target. On the 261st tick the target is failed.
	 */
	private static final int MAX_TARGET_TICKS = 260;
	private static final int MAX_STUCK_TICKS = 45;
	private static final int FAILED_TARGET_COOLDOWN_TICKS = 100;
	/**
	 * These are 2.1 squared and 1.1 squared, compared against squared distances.
	 */
	private static final double ACTION_DISTANCE_SQUARED = 4.41;
	private static final double APPROACH_DISTANCE_SQUARED = 1.2100000000000002;
	/**
	 * The squared distance must fall by more than this between ticks to count as progress.
	 */
	private static final double MIN_PROGRESS_SQUARED = 0.025;

	private static final int[][] OFFSETS = createOffsets();
	/**
	 * Standing spots relative to the target, all one to three blocks above it. Entry 0, straight
	 * above, is tried first.
	 */
	private static final int[][] APPROACH_OFFSETS = {
			{0, 1, 0}, {1, 1, 0}, {-1, 1, 0}, {0, 1, 1}, {0, 1, -1},
			{1, 1, 1}, {1, 1, -1}, {-1, 1, 1}, {-1, 1, -1},
			{0, 2, 0}, {2, 1, 0}, {-2, 1, 0}, {0, 1, 2}, {0, 1, -2},
			{2, 2, 0}, {-2, 2, 0}, {0, 2, 2}, {0, 2, -2},
			{2, 2, 2}, {2, 2, -2}, {-2, 2, 2}, {-2, 2, -2},
			{0, 3, 0}
	};
	@Override
	public String id() {
		return AllayCompanionTasks.TORCH_LIGHTING_ID;
	}

	@Override
	public boolean accepts(class_1799 heldStack) {
		return heldStack.method_31574(class_1802.field_8810) || heldStack.method_31574(class_1802.field_22001);
	}

	@Override
	public boolean isWorking(class_2487 taskData) {
		// The task counts as working exactly while a target position is stored.
		return taskData.method_10573(TARGET_KEY, 4);
	}

	@Override
	public void tick(class_7298 allay, class_3222 owner, class_3218 world,
					 AllayCompanionInventory inventory, class_2487 taskData) {
		// This runs on every tick, including while a target is worked on, so the failed-target
		// memory expires on time.
		tickFailedTargetCooldown(taskData);

		if (taskData.method_10573(TARGET_KEY, 4)) {
			tickCurrentTarget(allay, owner, world, inventory, taskData);
			return;
		}

		int cooldown = taskData.method_10550(SCAN_COOLDOWN_KEY);
		if (cooldown > 0) {
			taskData.method_10569(SCAN_COOLDOWN_KEY, cooldown - 1);
			return;
		}

		// The cooldown is reset before the torch check, so scans stay throttled even when no
		// torches are stored.
		taskData.method_10569(SCAN_COOLDOWN_KEY, SCAN_DELAY_TICKS);
		class_1799 heldMode = inventory.method_5438(AllayCompanionInventory.HELD_SLOT);
		if (!hasMatchingTorch(inventory, heldMode)) {
			return;
		}

		class_2338 origin = owner.method_24515();
		// floorMod keeps a stored cursor inside the array, even a negative one.
		int cursor = Math.floorMod(taskData.method_10550(SCAN_CURSOR_KEY), OFFSETS.length);
		class_2338.class_2339 candidate = new class_2338.class_2339();
		class_2680 torchState = getTorchState(heldMode);
		long failedTarget = taskData.method_10537(FAILED_TARGET_KEY);
		// The stored failed position only matters while its cooldown is above zero.
		boolean avoidFailedTarget = taskData.method_10550(FAILED_TARGET_COOLDOWN_KEY) > 0;
		int pathTargets = 0;

		for (int checked = 0; checked < MAX_CHECKS_PER_ATTEMPT; checked++) {
			int index = (cursor + checked) % OFFSETS.length;
			int[] offset = OFFSETS[index];
			candidate.method_10103(origin.method_10263() + offset[0], origin.method_10264() + offset[1], origin.method_10260() + offset[2]);
			if (avoidFailedTarget && candidate.method_10063() == failedTarget) {
				continue;
			}
			if (!canPlaceTorch(world, owner, candidate, torchState)) {
				continue;
			}
			// Post-increment lets two placeable candidates get path attempts. The third stops the
			// attempt and is saved as the cursor so it is checked first next time. For example, if
			// spots at indices 5 and 9 cannot be pathed to and 12 is placeable, the cursor becomes
			// 12.
			if (pathTargets++ >= MAX_PATH_TARGETS_PER_ATTEMPT) {
				taskData.method_10569(SCAN_CURSOR_KEY, index);
				return;
			}

			// Each call can start up to two path requests, so one scan starts at most four.
			class_2338 approach = startMovingToReachableApproach(world, allay, candidate);
			if (approach != null) {
				taskData.method_10544(TARGET_KEY, candidate.method_10063());
				taskData.method_10544(APPROACH_KEY, approach.method_10063());
				taskData.method_10569(TARGET_TICKS_KEY, 0);
				taskData.method_10569(STUCK_TICKS_KEY, 0);
				taskData.method_10549(LAST_DISTANCE_KEY, squaredDistanceToCenter(allay, approach));
				taskData.method_10569(SCAN_CURSOR_KEY, (index + 1) % OFFSETS.length);
				return;
			}
		}

		// If nothing was chosen, the cursor advances past every checked offset and wraps around.
		// For example, cursor 2500 becomes (2500+180)%2527 = 153.
		taskData.method_10569(SCAN_CURSOR_KEY, (cursor + MAX_CHECKS_PER_ATTEMPT) % OFFSETS.length);
	}

	private static void tickCurrentTarget(class_7298 allay, class_3222 owner, class_3218 world,
										  AllayCompanionInventory inventory, class_2487 taskData) {
		class_2338 target = class_2338.method_10092(taskData.method_10537(TARGET_KEY));
		// The counter is incremented before the timeout test, so a fresh target starts at 1.
		int targetTicks = taskData.method_10550(TARGET_TICKS_KEY) + 1;
		taskData.method_10569(TARGET_TICKS_KEY, targetTicks);

		// Rechecked each tick: the held item is still accepted, a matching torch is still stored,
		// and the spot is still placeable.
		if (!isTargetStillValid(world, owner, inventory, target) || targetTicks > MAX_TARGET_TICKS) {
			failTarget(taskData, target);
			return;
		}

		class_2338 approach = taskData.method_10573(APPROACH_KEY, 4)
				? class_2338.method_10092(taskData.method_10537(APPROACH_KEY)) : null;
		// If the stored standing spot is gone or blocked, a new one is searched once. If none is
		// found, the target fails.
		if (approach == null || !canOccupy(world, approach)) {
			approach = startMovingToReachableApproach(world, allay, target);
			if (approach == null) {
				failTarget(taskData, target);
				return;
			}
			taskData.method_10544(APPROACH_KEY, approach.method_10063());
			taskData.method_10549(LAST_DISTANCE_KEY, squaredDistanceToCenter(allay, approach));
			taskData.method_10569(STUCK_TICKS_KEY, 0);
		}

		class_243 approachCenter = class_243.method_24953(approach);
		double approachDistance = allay.method_5649(approachCenter.field_1352, approachCenter.field_1351, approachCenter.field_1350);
		double targetDistance = allay.method_5649(target.method_10263() + 0.5, target.method_10264() + 0.7, target.method_10260() + 0.5);
		// The torch is placed when the allay is within 1.1 of the standing spot's center, or
		// within 2.1 of the point 0.7 above the target block's base.
		if (approachDistance <= APPROACH_DISTANCE_SQUARED || targetDistance <= ACTION_DISTANCE_SQUARED) {
			placeTorch(allay, owner, world, inventory, taskData, target);
			return;
		}

		// The path is re-requested when method_6357 reports true or every 12th target tick.
		if (allay.method_5942().method_6357() || targetTicks % 12 == 0) {
			boolean pathStarted = allay.method_5942().method_6337(
					approachCenter.field_1352, approachCenter.field_1351, approachCenter.field_1350, 1.35);
			// A refused path request fails the target only after 8 target ticks, which leaves a
			// grace period at the start.
			if (!pathStarted && targetTicks > 8) {
				failTarget(taskData, target);
				return;
			}
		}
		updateStuckState(allay, taskData, target, approachDistance);
	}

	private static void updateStuckState(class_7298 allay, class_2487 taskData, class_2338 target, double currentDistance) {
		double previousDistance = taskData.method_10574(LAST_DISTANCE_KEY);
		int stuckTicks = taskData.method_10550(STUCK_TICKS_KEY);
		// The counter resets on real progress or when no positive previous distance is stored.
		// Otherwise it grows by 3 while field_5976 is set and by 1 otherwise. With no progress,
		// that fails the target after 45 ticks, or after 15 ticks when field_5976 stays set.
		if (previousDistance <= 0D || currentDistance + MIN_PROGRESS_SQUARED < previousDistance) {
			stuckTicks = 0;
		} else {
			stuckTicks += allay.field_5976 ? 3 : 1;
		}

		taskData.method_10549(LAST_DISTANCE_KEY, currentDistance);
		taskData.method_10569(STUCK_TICKS_KEY, stuckTicks);
		if (stuckTicks >= MAX_STUCK_TICKS) {
			// Navigation is stopped before the target is dropped.
			allay.method_5942().method_6340();
			failTarget(taskData, target);
		}
	}
	@Override
	public class_2561 getStatusText(class_2487 taskData) {
		// The tooltip text takes the stored torch summary as its argument.
		return class_2561.method_43469("item.gadgetarsenal.allay_bottle.tooltip.torches",
				AllayCompanionInventory.getStoredTorchSummary(taskData));
	}

	private static void placeTorch(class_7298 allay, class_3222 owner, class_3218 world,
								   AllayCompanionInventory inventory, class_2487 taskData, class_2338 target) {
		class_1799 heldMode = inventory.method_5438(AllayCompanionInventory.HELD_SLOT);
		class_2680 torchState = getTorchState(heldMode);
		// Placement is rechecked here because the held item or the world may have changed since
		// the target was chosen.
		if (!canPlaceTorch(world, owner, target, torchState)) {
			clearTarget(taskData);
			return;
		}

		class_1799 consumed = inventory.removeOneFromStorage(stack -> class_1799.method_31577(stack, heldMode));
		if (consumed.method_7960()) {
			clearTarget(taskData);
			return;
		}

		// If the world rejects the block, the removed torch goes back into storage so none is
		// lost.
		if (!world.method_8652(target, torchState, 3)) {
			inventory.insertIntoStorage(consumed);
			clearTarget(taskData);
			return;
		}

		world.method_8396(null, target, torchState.method_26231().method_10598(),
				class_3419.field_15245, 0.42F, 1.24F);
		world.method_14199(class_2398.field_11211, target.method_10263() + 0.5, target.method_10264() + 0.7, target.method_10260() + 0.5,
				3, 0.14, 0.14, 0.14, 0.01);
		// A success clears the target without marking the spot as failed.
		clearTarget(taskData);
		taskData.method_10569(SCAN_COOLDOWN_KEY, ACTION_DELAY_TICKS);
		// The inventory is saved after a torch is used.
		inventory.saveToState();
	}

	private static class_2338 startMovingToReachableApproach(class_3218 world, class_7298 allay, class_2338 target) {
		// The spot directly above comes first; the rest are tried in a per-allay rotating order.
		int first = Math.floorMod(allay.field_6012 + allay.method_5628(), APPROACH_OFFSETS.length - 1);
		int pathsTried = 0;
		for (int index = 0; index < APPROACH_OFFSETS.length; index++) {
			int[] offset = APPROACH_OFFSETS[index == 0 ? 0 : 1 + ((first + index - 1) % (APPROACH_OFFSETS.length - 1))];
			class_2338 candidate = target.method_10069(offset[0], offset[1], offset[2]);
			if (!canOccupy(world, candidate)) {
				continue;
			}
			class_243 center = class_243.method_24953(candidate);
			// Only the first two occupiable spots get path requests. A third occupiable spot ends
			// the search with null.
			if (pathsTried++ >= MAX_PATHS_PER_TARGET) {
				return null;
			}
			if (allay.method_5942().method_6337(center.field_1352, center.field_1351, center.field_1350, 1.35)) {
				return candidate;
			}
		}
		return null;
	}

	private static double squaredDistanceToCenter(class_7298 allay, class_2338 pos) {
		// This is the squared distance to the block's center.
		return allay.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
	}

	private static void tickFailedTargetCooldown(class_2487 taskData) {
		int cooldown = taskData.method_10550(FAILED_TARGET_COOLDOWN_KEY);
		if (cooldown > 0) {
			taskData.method_10569(FAILED_TARGET_COOLDOWN_KEY, cooldown - 1);
			return;
		}

		// When the countdown reaches zero, both keys are removed, so the failed spot is forgotten.
		taskData.method_10551(FAILED_TARGET_KEY);
		taskData.method_10551(FAILED_TARGET_COOLDOWN_KEY);
	}

	/**
	 * The position is remembered for 100 ticks, the target is cleared, and the next scan is
	 * delayed by two ticks.
	 */
	private static void failTarget(class_2487 taskData, class_2338 target) {
		taskData.method_10544(FAILED_TARGET_KEY, target.method_10063());
		taskData.method_10569(FAILED_TARGET_COOLDOWN_KEY, FAILED_TARGET_COOLDOWN_TICKS);
		clearTarget(taskData);
		taskData.method_10569(SCAN_COOLDOWN_KEY, ACTION_DELAY_TICKS);
	}

	private static void clearTarget(class_2487 taskData) {
		// Only the per-target keys are removed. The scan cursor, scan cooldown and failed-target
		// keys stay.
		taskData.method_10551(TARGET_KEY);
		taskData.method_10551(APPROACH_KEY);
		taskData.method_10551(TARGET_TICKS_KEY);
		taskData.method_10551(STUCK_TICKS_KEY);
		taskData.method_10551(LAST_DISTANCE_KEY);
	}

	private static boolean isTargetStillValid(class_3218 world, class_3222 owner,
											  AllayCompanionInventory inventory, class_2338 target) {
		class_1799 heldMode = inventory.method_5438(AllayCompanionInventory.HELD_SLOT);
		return acceptsStatic(heldMode)
				&& hasMatchingTorch(inventory, heldMode)
				&& canPlaceTorch(world, owner, target, getTorchState(heldMode));
	}

	/**
	 * This repeats the check in accepts so that static helpers can use it.
	 */
	private static boolean acceptsStatic(class_1799 stack) {
		return stack.method_31574(class_1802.field_8810) || stack.method_31574(class_1802.field_22001);
	}

	private static boolean hasMatchingTorch(AllayCompanionInventory inventory, class_1799 heldMode) {
		// Storage must hold a stack that method_31577 matches against the held item.
		return acceptsStatic(heldMode) && inventory.countStorage(stack -> class_1799.method_31577(stack, heldMode)) > 0;
	}

	private static class_2680 getTorchState(class_1799 heldMode) {
		// field_22001 selects field_22092's default state. Any other item selects field_10336's.
		return heldMode.method_31574(class_1802.field_22001) ? class_2246.field_22092.method_9564() : class_2246.field_10336.method_9564();
	}

	private static boolean canPlaceTorch(class_3218 world, class_3222 owner, class_2338 pos, class_2680 torchState) {
		if (world.method_31606(pos) || !world.method_22340(pos)) {
			return false;
		}

		class_2680 state = world.method_8320(pos);
		// The spot needs an empty block state and an empty fluid state, a light value of at most
		// 7, the owner passing method_8505, and a torch state that method_26184 accepts there.
		return state.method_26215()
				&& state.method_26227().method_15769()
				&& world.method_22339(pos) <= MAX_LIGHT_LEVEL
				&& world.method_8505(owner, pos)
				&& torchState.method_26184(world, pos);
	}

	private static boolean canOccupy(class_3218 world, class_2338 pos) {
		if (world.method_31606(pos) || world.method_31606(pos.method_10084()) || !world.method_22340(pos)) {
			return false;
		}

		class_2680 state = world.method_8320(pos);
		class_2680 above = world.method_8320(pos.method_10084());
		// The spot and the block above it must both be empty with no fluid, which gives a
		// two-block-tall opening.
		return state.method_26215()
				&& state.method_26227().method_15769()
				&& above.method_26215()
				&& above.method_26227().method_15769();
	}
	// Builds scan offsets ordered by horizontal ring distance from the owner.
	private static int[][] createOffsets() {
		// The horizontal rings use the larger of |x| and |z|, out to 9. Height runs from -3 to 3.
		int radius = 9;
		int verticalRadius = 3;
		int size = (radius * 2 + 1) * (radius * 2 + 1) * (verticalRadius * 2 + 1);
		int[][] temporary = new int[size][3];
		int count = 0;

		for (int distance = 0; distance <= radius; distance++) {
			for (int y = -verticalRadius; y <= verticalRadius; y++) {
				for (int x = -distance; x <= distance; x++) {
					for (int z = -distance; z <= distance; z++) {
						// Only cells on the current ring are kept. Within a ring, lower y values
						// come first.
						if (Math.max(Math.abs(x), Math.abs(z)) == distance) {
							temporary[count++] = new int[] { x, y, z };
						}
					}
				}
			}
		}

		// Here count equals size (2527), so the copy keeps the whole array.
		int[][] result = new int[count][3];
		System.arraycopy(temporary, 0, result, 0, count);
		return result;
	}

}
