/*
 * Drives an allay that farms around a fixed anchor while a hoe sits in its held slot. Each tick,
 * it either chases a stored target crop and harvests it once within reach, or keeps the allay
 * leashed to the anchor. When the scan cooldown allows, it searches a slice of precomputed offsets
 * for a mature crop that passes the owner check. Harvesting uses reflection for cobblemon berry
 * blocks, removes only the top of hearty grains, and collects drops and replants ordinary crops.
 * All per-allay progress lives in taskData, and the static maps only cache per-class and per-block
 * lookups.
 */
package fr.telreza.gadgetarsenal.item.allay;

import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7298;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class CropHarvestingTask implements AllayCompanionTask {
    /**
     * Block and item tags in the shared c namespace, checked alongside the tags used in isHoe and
     * isCropTagged so that a match in either tag counts.
     */
    private static final class_6862<class_2248> COMMON_CROPS = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("c", "crops"));
    private static final class_6862<class_1792> COMMON_HOES = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("c", "tools/hoes"));
    /**
     * taskData keys: the anchor and its dimension, the current target and its age in ticks, the
     * ticks spent beyond the hard leash, the scan cursor into OFFSETS, and the scan cooldown.
     */
    private static final String ANCHOR_KEY = "AnchorPos";
    private static final String ANCHOR_DIMENSION_KEY = "AnchorDimension";
    private static final String TARGET_KEY = "TargetPos";
    private static final String TARGET_TICKS_KEY = "TargetTicks";
    private static final String OUTSIDE_TICKS_KEY = "OutsideTicks";
    private static final String SCAN_CURSOR_KEY = "ScanCursor";
    private static final String SCAN_COOLDOWN_KEY = "ScanCooldown";

    /**
     * The scanned box is 25 by 25 blocks around the anchor and 7 blocks tall, giving 25*25*7 =
     * 4375 offsets.
     */
    private static final int FARM_RADIUS = 12;
    private static final int FARM_VERTICAL_RADIUS = 3;
    /**
     * Cooldown after a scan attempt or a dropped target. It is counted down on the next tick, so
     * scans happen every second tick.
     */
    private static final int SCAN_DELAY_TICKS = 1;
    /**
     * Cooldown after a harvest. A value of 2 counts down over two ticks, so the next scan runs on
     * the third tick after the harvest.
     */
    private static final int ACTION_DELAY_TICKS = 2;
    /**
     * Caps the work per scan attempt. A full pass over the 4375 offsets takes 19 attempts, which
     * is about 38 ticks with the one-tick cooldown.
     */
    private static final int MAX_CHECKS_PER_ATTEMPT = 240;
    /**
     * A target that is still unharvested after 220 ticks of pursuit is dropped, so an unreachable
     * crop cannot stall the task.
     */
    private static final int MAX_TARGET_TICKS = 220;
    /**
     * Squared reach of 1.35 blocks (1.35 * 1.35 = 1.8225). It is compared against squared
     * distances, so no square root is taken.
     */
    private static final double ACTION_DISTANCE_SQUARED = 1.8225000000000002D;
    /**
     * Soft leash at 14 blocks and hard leash at 22 blocks from the anchor, both squared like the
     * reach.
     */
    private static final double SOFT_LEASH_SQUARED = 14.0D * 14.0D;
    private static final double HARD_LEASH_SQUARED = 22.0D * 22.0D;
    /**
     * Ticks spent beyond the hard leash, counted until the allay is back inside, before it is
     * teleported to the anchor.
     */
    private static final int HARD_LEASH_RECOVERY_TICKS = 25;
    /**
     * Shared by every allay. SCAN_CURSOR_KEY indexes into this table, so its length bounds the
     * cursor.
     */
    private static final int[][] OFFSETS = createOffsets();
    /**
     * Maps each block entity class to its matching harvest method. An empty entry means none
     * exists or calling it failed reflectively, so later lookups skip the search.
     */
    private static final Map<Class<?>, Optional<Method>> COBBLEMON_BERRY_HARVEST_METHODS = new ConcurrentHashMap<>();
    /**
     * Maps each block to its growth property and bounds, or to empty when the block has none. The
     * entry is computed from the first state seen for that block.
     */
    private static final Map<class_2248, Optional<GrowthInfo>> GROWTH_PROPERTIES = new ConcurrentHashMap<>();

    @Override
    public String id() {
        return AllayCompanionTasks.CROP_HARVESTING_ID;
    }

    @Override
    public boolean accepts(class_1799 heldStack) {
        return isHoe(heldStack);
    }

    @Override
    public boolean followsOwner() {
        return false;
    }

    @Override
    public boolean isWorking(class_2487 taskData) {
        // Working means a target is stored; clearTarget ends it.
        return taskData.method_10573(TARGET_KEY, 4);
    }

    @Override
    public void tick(class_7298 allay, class_3222 owner, class_3218 world, AllayCompanionInventory inventory, class_2487 taskData) {
        // Without a hoe in the held slot, the task pauses entirely and leaves taskData untouched.
        class_1799 hoe = inventory.method_5438(AllayCompanionInventory.HELD_SLOT);
        if (!isHoe(hoe)) {
            return;
        }

        // Must run first, because it sets or resets the anchor that the reads below depend on.
        ensureAnchor(allay, world, taskData);
        class_2338 anchor = class_2338.method_10092(taskData.method_10537(ANCHOR_KEY));

        if (taskData.method_10573(TARGET_KEY, 4)) {
            class_2338 target = class_2338.method_10092(taskData.method_10537(TARGET_KEY));
            // An unloaded target is dropped without setting a new cooldown.
            if (!world.method_22340(target)) {
                clearTarget(taskData);
                return;
            }
            class_2680 state = world.method_8320(target);

            // Counts every tick spent on this target, including ticks while the allay is still far
            // from it.
            int targetTicks = taskData.method_10550(TARGET_TICKS_KEY) + 1;
            taskData.method_10569(TARGET_TICKS_KEY, targetTicks);

            // Gives up when the crop is no longer mature, the owner check fails, or the 220-tick
            // limit passes. The one-tick cooldown delays the next scan.
            if (!isMatureCrop(world, target, state) || !world.method_8505(owner, target) || targetTicks > MAX_TARGET_TICKS) {
                clearTarget(taskData);
                taskData.method_10569(SCAN_COOLDOWN_KEY, SCAN_DELAY_TICKS);
                return;
            }

            // Steers to 1.05 above the block's centre. Harvesting needs the allay within 1.35
            // blocks of a point 0.72 above the block base, and this is checked on every tick of
            // pursuit.
            allay.method_5962().method_6239(target.method_10263() + 0.5D, target.method_10264() + 1.05D, target.method_10260() + 0.5D, 1.42D);
            if (allay.method_5649(target.method_10263() + 0.5D, target.method_10264() + 0.72D, target.method_10260() + 0.5D) <= ACTION_DISTANCE_SQUARED) {
                harvest(allay, owner, world, inventory, taskData, target, state, hoe);
            }
            // While a target is held, the leash logic below is skipped, so OUTSIDE_TICKS_KEY is
            // neither counted nor reset.
            return;
        }

        // Leash distance is measured to the centre of the block above the anchor.
        double distanceToAnchor = allay.method_5649(anchor.method_10263() + 0.5D, anchor.method_10264() + 1.0D, anchor.method_10260() + 0.5D);
        // Beyond 22 blocks, the allay is steered back faster each tick, the outside counter grows,
        // and scanning is skipped.
        if (distanceToAnchor > HARD_LEASH_SQUARED) {
            int outsideTicks = taskData.method_10550(OUTSIDE_TICKS_KEY) + 1;
            taskData.method_10569(OUTSIDE_TICKS_KEY, outsideTicks);
            allay.method_5962().method_6239(anchor.method_10263() + 0.5D, anchor.method_10264() + 1.0D, anchor.method_10260() + 0.5D, 1.48D);
            // Too long outside the leash: snap back to the anchor
            if (outsideTicks >= HARD_LEASH_RECOVERY_TICKS) {
                allay.method_5859(anchor.method_10263() + 0.5D, anchor.method_10264() + 1.0D, anchor.method_10260() + 0.5D);
                taskData.method_10569(OUTSIDE_TICKS_KEY, 0);
            }
            return;
        }

        // Back inside the hard leash, so the teleport countdown restarts from zero next time.
        taskData.method_10569(OUTSIDE_TICKS_KEY, 0);

        // Between 14 and 22 blocks, the allay is steered back gently. Inside 14 blocks, its
        // velocity is scaled by 0.9 each tick, so drift decays to about 35% after ten ticks.
        if (distanceToAnchor > SOFT_LEASH_SQUARED) {
            allay.method_5962().method_6239(anchor.method_10263() + 0.5D, anchor.method_10264() + 1.0D, anchor.method_10260() + 0.5D, 1.30D);
        } else {
            allay.method_18799(allay.method_18798().method_1021(0.9D));
        }

        // The cooldown counts down by one per tick, and each scan attempt first sets it to 1, so
        // attempts alternate with waiting ticks.
        int cooldown = taskData.method_10550(SCAN_COOLDOWN_KEY);
        if (cooldown > 0) {
            taskData.method_10569(SCAN_COOLDOWN_KEY, cooldown - 1);
            return;
        }
        taskData.method_10569(SCAN_COOLDOWN_KEY, SCAN_DELAY_TICKS);

        // Scan a limited slice of the farm area per attempt, resuming from the stored cursor
        int cursor = Math.floorMod(taskData.method_10550(SCAN_CURSOR_KEY), OFFSETS.length);
        // One position object whose coordinates are reset for every candidate.
        class_2338.class_2339 candidate = new class_2338.class_2339();
        for (int checked = 0; checked < MAX_CHECKS_PER_ATTEMPT; checked++) {
            // Wraps around the offset table; for example, cursor 4300 with checked 100 gives index
            // 25.
            int index = (cursor + checked) % OFFSETS.length;
            int[] offset = OFFSETS[index];
            candidate.method_10103(anchor.method_10263() + offset[0], anchor.method_10264() + offset[1], anchor.method_10260() + offset[2]);
            // Candidates rejected by either world check are skipped before their state is read.
            if (world.method_31606(candidate) || !world.method_22340(candidate)) {
                continue;
            }

            class_2680 candidateState = world.method_8320(candidate);
            // Uses the same acceptance test as the pursuit branch, so a stored target only fails
            // that test if the world changes.
            if (!isMatureCrop(world, candidate, candidateState) || !world.method_8505(owner, candidate)) {
                continue;
            }

            // The next attempt resumes just past the found offset rather than at cursor plus 240,
            // so the rest of this slice is not skipped.
            taskData.method_10544(TARGET_KEY, candidate.method_10063());
            taskData.method_10569(TARGET_TICKS_KEY, 0);
            taskData.method_10569(SCAN_CURSOR_KEY, (index + 1) % OFFSETS.length);
            return;
        }

        // No crop was found, so the cursor advances a full slice, wrapping past the end of the
        // table.
        taskData.method_10569(SCAN_CURSOR_KEY, (cursor + MAX_CHECKS_PER_ATTEMPT) % OFFSETS.length);
    }

    @Override
    public class_2561 getStatusText(class_2487 taskData) {
        // The status shows the stored-item summary whether or not a target is being pursued.
        return class_2561.method_43469("item.gadgetarsenal.allay_bottle.tooltip.harvest",
                AllayCompanionInventory.getStoredItemsSummary(taskData));
    }

    /**
     * Anchors at the allay's current block when no anchor is stored or the dimension id has
     * changed. The cursor and target are reset because both refer to the old anchor.
     */
    private static void ensureAnchor(class_7298 allay, class_3218 world, class_2487 taskData) {
        String dimension = world.method_27983().method_29177().toString();
        if (!taskData.method_10573(ANCHOR_KEY, 4) || !dimension.equals(taskData.method_10558(ANCHOR_DIMENSION_KEY))) {
            taskData.method_10544(ANCHOR_KEY, allay.method_24515().method_10063());
            taskData.method_10582(ANCHOR_DIMENSION_KEY, dimension);
            taskData.method_10569(SCAN_CURSOR_KEY, 0);
            clearTarget(taskData);
        }
    }

    /**
     * Re-checks the owner, then dispatches to cobblemon berries, then hearty grains, then ordinary
     * crops. Every path ends in finishHarvest on success or clearTarget on failure, so the target
     * never survives this call.
     */
    private static void harvest(
            class_7298 allay,
            class_3222 owner,
            class_3218 world,
            AllayCompanionInventory inventory,
            class_2487 taskData,
            class_2338 target,
            class_2680 cropState,
            class_1799 hoe
    ) {
        if (!world.method_8505(owner, target)) {
            clearTarget(taskData);
            return;
        }

        if (isCobblemonBerry(world, target, cropState)) {
            if (harvestCobblemonBerry(owner, world, inventory, target, cropState)) {
                finishHarvest(allay, world, inventory, taskData, target);
            } else {
                clearTarget(taskData);
            }
            return;
        }

        if (isHeartyGrains(cropState)) {
            if (harvestHeartyGrainsTop(allay, world, inventory, target, cropState, hoe)) {
                finishHarvest(allay, world, inventory, taskData, target);
            } else {
                clearTarget(taskData);
            }
            return;
        }

        class_2680 replanted = getReplantedState(cropState);
        if (replanted == null) {
            clearTarget(taskData);
            return;
        }

        // Drops are computed from the mature state before the block is replaced, since afterwards
        // only the replanted state remains. If replacing fails, these drops are never stored.
        List<class_1799> drops = class_2248.method_9609(cropState, world, target, world.method_8321(target), allay, hoe);
        // The crop is replaced in place with its reset-growth state rather than broken, which is
        // what replants it.
        if (!world.method_8652(target, replanted, 3)) {
            clearTarget(taskData);
            return;
        }

        storeDrops(allay, world, inventory, drops);
        finishHarvest(allay, world, inventory, taskData, target);
    }

    /**
     * Returns true only when a harvest method was found, ran and returned a collection. Its item
     * stacks go to storage, and overflow is dropped at the berry block.
     */
    private static boolean harvestCobblemonBerry(class_3222 owner, class_3218 world, AllayCompanionInventory inventory, class_2338 target, class_2680 cropState) {
        class_2586 blockEntity = world.method_8321(target);
        if (blockEntity == null) {
            return false;
        }

        // The berry block entity comes from another mod, so its harvest method is looked up reflectively
        Optional<Method> optionalMethod = COBBLEMON_BERRY_HARVEST_METHODS.computeIfAbsent(
                blockEntity.getClass(),
                CropHarvestingTask::findCobblemonBerryHarvestMethod
        );
        if (optionalMethod.isEmpty()) {
            return false;
        }

        try {
            Method method = optionalMethod.get();
            Object result;
            // Four-parameter variants also receive the owner, in the parameter order checked by
            // findCobblemonBerryHarvestMethod.
            if (method.getParameterCount() == 4) {
                result = method.invoke(blockEntity, world, cropState, target, owner);
            } else {
                result = method.invoke(blockEntity, world, cropState, target);
            }

            // A null or non-collection result counts as failure, and nothing is stored.
            if (!(result instanceof Collection<?> collection)) {
                return false;
            }

            for (Object value : collection) {
                if (value instanceof class_1799 stack && !stack.method_7960()) {
                    class_1799 remainder = inventory.insertIntoStorage(stack.method_7972());
                    if (!remainder.method_7960()) {
                        class_2248.method_9577(world, target, remainder);
                    }
                }
            }
            return true;
        } catch (InvocationTargetException ignored) {
            return false;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            COBBLEMON_BERRY_HARVEST_METHODS.put(blockEntity.getClass(), Optional.empty());
            return false;
        }
    }

    /**
     * Picks the first public method, inherited ones included, named harvest with 3 or 4 parameters
     * that accept world, state, position and optionally player, and returning a Collection.
     * Assignability is checked from parameter type to argument type, so broader parameter types
     * also match.
     */
    private static Optional<Method> findCobblemonBerryHarvestMethod(Class<?> blockEntityClass) {
        for (Method method : blockEntityClass.getMethods()) {
            if (!"harvest".equals(method.getName())) {
                continue;
            }

            int parameterCount = method.getParameterCount();
            Class<?>[] parameters = method.getParameterTypes();
            if ((parameterCount != 3 && parameterCount != 4)
                    || !parameters[0].isAssignableFrom(class_3218.class)
                    || !parameters[1].isAssignableFrom(class_2680.class)
                    || !parameters[2].isAssignableFrom(class_2338.class)
                    || (parameterCount == 4 && !parameters[3].isAssignableFrom(class_3222.class))
                    || !Collection.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            return Optional.of(method);
        }
        return Optional.empty();
    }

    /**
     * Only the upper half is harvested: its drops are collected and that block alone is replaced
     * with a fixed block state. The lower half is not touched here.
     */
    private static boolean harvestHeartyGrainsTop(
            class_7298 allay,
            class_3218 world,
            AllayCompanionInventory inventory,
            class_2338 target,
            class_2680 cropState,
            class_1799 hoe
    ) {
        if (!isUpperHalf(cropState)) {
            return false;
        }

        List<class_1799> drops = class_2248.method_9609(cropState, world, target, world.method_8321(target), allay, hoe);
        if (!world.method_8652(target, class_2246.field_10124.method_9564(), 3)) {
            return false;
        }

        storeDrops(allay, world, inventory, drops);
        return true;
    }

    /**
     * Overflow that storage rejects is dropped at the allay's position, unlike berry overflow,
     * which drops at the crop.
     */
    private static void storeDrops(class_7298 allay, class_3218 world, AllayCompanionInventory inventory, Collection<class_1799> drops) {
        for (class_1799 drop : drops) {
            class_1799 remainder = inventory.insertIntoStorage(drop.method_7972());
            if (!remainder.method_7960()) {
                class_2248.method_9577(world, allay.method_24515(), remainder);
            }
        }
    }

    /**
     * Plays a sound and spawns four particles above the crop, clears the target, and sets the
     * two-tick cooldown. It then saves the inventory, after the drops were inserted.
     */
    private static void finishHarvest(class_7298 allay, class_3218 world, AllayCompanionInventory inventory, class_2487 taskData, class_2338 target) {
        world.method_8396(null, target, class_3417.field_17610, class_3419.field_15245, 0.55F, 1.18F);
        world.method_14199(
                class_2398.field_11211,
                target.method_10263() + 0.5D,
                target.method_10264() + 0.55D,
                target.method_10260() + 0.5D,
                4,
                0.22D,
                0.18D,
                0.22D,
                0.01D
        );

        clearTarget(taskData);
        taskData.method_10569(SCAN_COOLDOWN_KEY, ACTION_DELAY_TICKS);
        inventory.saveToState();
    }

    /**
     * Removes only the target and its tick count; the anchor, cursor and cooldown stay.
     */
    private static void clearTarget(class_2487 taskData) {
        taskData.method_10551(TARGET_KEY);
        taskData.method_10551(TARGET_TICKS_KEY);
    }

    /**
     * Checks run in order: an empty state fails, class_2302 blocks use their own test, and blocks
     * without a growth property fail. Hearty grains need the upper half at maximum growth, berry
     * blocks need maximum growth, and other blocks must also be crop candidates.
     */
    private static boolean isMatureCrop(class_3218 world, class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            return false;
        }

        if (state.method_26204() instanceof class_2302 cropBlock) {
            return cropBlock.method_9825(state);
        }

        if (findGrowthProperty(state) == null) {
            return false;
        }

        if (isHeartyGrains(state)) {
            return isUpperHalf(state) && isAtMaximumGrowth(state);
        }

        if (isCobblemonBerry(world, pos, state) && isAtMaximumGrowth(state)) {
            return true;
        }

        return isCropCandidate(state) && isAtMaximumGrowth(state);
    }

    /**
     * Identifies berries by namespace plus the block entity's simple class name, so no
     * compile-time reference to that mod's classes is needed.
     */
    private static boolean isCobblemonBerry(class_3218 world, class_2338 pos, class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (!"cobblemon".equals(id.method_12836())) {
            return false;
        }

        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity != null && blockEntity.getClass().getSimpleName().equals("BerryBlockEntity");
    }

    private static boolean isHeartyGrains(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return "cobblemon".equals(id.method_12836()) && "hearty_grains".equals(id.method_12832());
    }

    /**
     * Finds a property named half and compares its value text with upper. A block without that
     * property never counts as upper.
     */
    private static boolean isUpperHalf(class_2680 state) {
        for (class_2769<?> property : state.method_28501()) {
            if (!"half".equals(property.method_11899())) {
                continue;
            }

            Comparable<?> value = state.method_11654(property);
            return "upper".equals(value.toString());
        }
        return false;
    }

    /**
     * Mature means the growth property equals the largest value it allows, for example 7 for an
     * age from 0 to 7.
     */
    private static boolean isAtMaximumGrowth(class_2680 state) {
        GrowthInfo growth = growthInfo(state);
        return growth != null && state.method_11654(growth.property()) == growth.maximum();
    }

    private static boolean isHoe(class_1799 stack) {
        return stack.method_31573(class_3489.field_42613) || stack.method_31573(COMMON_HOES);
    }

    private static boolean isCropTagged(class_2680 state) {
        return state.method_26164(class_3481.field_20341) || state.method_26164(COMMON_CROPS);
    }

    /**
     * Blocks in either crop tag qualify directly.
     */
    private static boolean isCropCandidate(class_2680 state) {
        if (isCropTagged(state)) {
            return true;
        }

        // Untagged blocks qualify by namespace or name hints, as long as they have a growth property
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        String namespace = id.method_12836();
        String path = id.method_12832();
        // For example, a path ending in tomato_plant passes the name test, and it becomes a
        // candidate if it also has an age property.
        if (!"cobblemon".equals(namespace) && !path.contains("berry") && !path.contains("apricorn")
                && !path.contains("crop") && !path.contains("plant") && !path.contains("grain")) {
            return false;
        }

        return findGrowthProperty(state) != null;
    }

    /**
     * Returns the state to place after harvest: class_2302 blocks use method_9828 with 0, and
     * other blocks get their growth property set to its minimum. Null means the block is not
     * replanted here.
     */
    private static class_2680 getReplantedState(class_2680 state) {
        if (state.method_26204() instanceof class_2302 cropBlock) {
            return cropBlock.method_9828(0);
        }

        if (!isCropCandidate(state)) {
            return null;
        }

        class_2758 age = findGrowthProperty(state);
        if (age == null) {
            return null;
        }
        // growthInfo is non-null here because age was found from it.
        return state.method_11657(age, growthInfo(state).minimum());
    }

    private static class_2758 findGrowthProperty(class_2680 state) {
        GrowthInfo growth = growthInfo(state);
        return growth == null ? null : growth.property();
    }

    private static GrowthInfo growthInfo(class_2680 state) {
        // Cached per block: the first integer property named age, stage or growth
        return GROWTH_PROPERTIES.computeIfAbsent(state.method_26204(), block -> {
            for (class_2769<?> property : state.method_28501()) {
                if (property instanceof class_2758 age && ("age".equals(property.method_11899())
                        || "stage".equals(property.method_11899())
                        || "growth".equals(property.method_11899()))) {
                    // The bounds come from the property's allowed values; an empty set would give
                    // 0 and 0.
                    int minimum = age.method_11898().stream().min(Integer::compareTo).orElse(0);
                    int maximum = age.method_11898().stream().max(Integer::compareTo).orElse(0);
                    return Optional.of(new GrowthInfo(age, minimum, maximum));
                }
            }
            return Optional.empty();
        }).orElse(null);
    }

    private record GrowthInfo(class_2758 property, int minimum, int maximum) {
    }

    // Offsets ordered by horizontal ring distance from the anchor, nearest first
    private static int[][] createOffsets() {
        // The upper bound is 25*25*7 = 4375. Every (x, z) column lies on exactly one ring, so
        // count ends up equal to it.
        int size = (FARM_RADIUS * 2 + 1) * (FARM_RADIUS * 2 + 1) * (FARM_VERTICAL_RADIUS * 2 + 1);
        int[][] temporary = new int[size][3];
        int count = 0;

        // Rings go outward, and within a ring all seven layers are listed before the next ring.
        // For example, ring 0 gives 7 entries and ring 1 gives 8 columns times 7 = 56.
        for (int distance = 0; distance <= FARM_RADIUS; distance++) {
            for (int y = -FARM_VERTICAL_RADIUS; y <= FARM_VERTICAL_RADIUS; y++) {
                for (int x = -distance; x <= distance; x++) {
                    for (int z = -distance; z <= distance; z++) {
                        // Keeps only the square ring's border, because the inner cells belong to
                        // earlier rings.
                        if (Math.max(Math.abs(x), Math.abs(z)) == distance) {
                            temporary[count++] = new int[]{x, y, z};
                        }
                    }
                }
            }
        }

        // Trims the table to the filled count.
        int[][] result = new int[count][3];
        System.arraycopy(temporary, 0, result, 0, count);
        return result;
    }
}
