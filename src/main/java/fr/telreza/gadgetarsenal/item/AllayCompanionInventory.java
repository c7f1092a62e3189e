/*
 * Keeps an allay companion's 27-slot inventory, with slot 0 as the held item that selects the task
 * and slots 1 to 26 as storage, and mirrors it into the inventory and task data held by
 * AllayCompanionState. The constructor loads from that data, turns an old torch count into real
 * torch stacks, and saves back; afterwards each change notification through method_5431 re-syncs
 * the held item and task, marks the items for serialization and refreshes stored-torch and
 * stored-item counts in the task data. The loading flag shuts that path off while slots are
 * written internally, and saveToState serializes the items only when something changed.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTask;
import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTasks;

import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7298;

public final class AllayCompanionInventory extends class_1277 {
    public static final int SIZE = 27;
    public static final int HELD_SLOT = 0;
    public static final int STORAGE_START = 1;
    private static final String ITEMS_KEY = "Items";
    private static final String SLOT_KEY = "Slot";
    private static final String STACK_KEY = "Stack";
    private static final String LEGACY_TORCHES_KEY = "Torches";
    private static final String LEGACY_TORCH_REMAINDER_KEY = "LegacyTorchRemainder";
    private static final String STORED_TORCHES_SUMMARY_KEY = "StoredTorches";
    private static final String STORED_ITEMS_SUMMARY_KEY = "StoredItems";

    private final class_7298 allay;
    private final AllayCompanionState state;
    private final class_3218 world;
    private boolean loading;
    /**
     * Starts true so the constructor's first saveToState always serializes.
     */
    private boolean inventoryDirty = true;
    /**
     * Torches still owed from the old count-only storage; stacks are added as storage space allows
     * and the rest is saved under LEGACY_TORCH_REMAINDER_KEY.
     */
    private int legacyTorchRemainder;

    public AllayCompanionInventory(class_7298 allay, AllayCompanionState state, class_3218 world) {
        super(SIZE);
        this.allay = allay;
        this.state = state;
        this.world = world;
        // Loading stays true through reading and migration, so slot writes there skip the sync and
        // summary path; sync then runs once with false to keep the task data that was stored.
        this.loading = true;
        this.readInventoryData(state.gadgetarsenal$getInventoryData());
        this.migrateLegacyTorchStorage();
        this.loading = false;
        this.synchronizeHeldItemAndTask(false);
        this.saveToState();
    }

    @Override
    public void method_5431() {
        super.method_5431();
        if (this.loading) {
            return;
        }

        // Each change first places any owed torches, then re-derives the task from slot 0; a
        // changed task clears task data.
        this.fillLegacyTorchRemainder();
        this.synchronizeHeldItemAndTask(true);
        this.inventoryDirty = true;
        this.refreshTaskSummary();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Usable only by the stored owner, in the same world, while the allay is alive and
        // method_5858 to the player is at most 100.0.
        return this.allay.method_5805()
            && player.method_37908() == this.allay.method_37908()
            && this.state.gadgetarsenal$getOwnerUuid() != null
            && this.state.gadgetarsenal$getOwnerUuid().equals(player.method_5667())
            && this.allay.method_5858(player) <= 100.0D;
    }

    public void saveToState() {
        if (this.inventoryDirty) {
            this.state.gadgetarsenal$setInventoryData(this.serializeInventory());
            this.inventoryDirty = false;
        }
        this.refreshTaskSummary();
    }

    /**
     * Slot 0 is excluded; only storage slots are summed.
     */
    public int countStorage(Predicate<class_1799> predicate) {
        int total = 0;
        for (int slot = STORAGE_START; slot < this.method_5439(); slot++) {
            class_1799 stack = this.method_5438(slot);
            if (!stack.method_7960() && predicate.test(stack)) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    public class_1799 removeOneFromStorage(Predicate<class_1799> predicate) {
        for (int slot = STORAGE_START; slot < this.method_5439(); slot++) {
            class_1799 stack = this.method_5438(slot);
            if (!stack.method_7960() && predicate.test(stack)) {
                class_1799 removed = stack.method_7971(1);
                // An emptied slot is cleared; a partly used stack was changed in place, so
                // method_5431 is called explicitly to run the change path.
                if (stack.method_7960()) {
                    super.method_5447(slot, class_1799.field_8037);
                } else {
                    this.method_5431();
                }
                return removed;
            }
        }
        return class_1799.field_8037;
    }

    /**
     * Returns what did not fit, or the empty stack for empty input. With a per-slot limit of 64,
     * 100 incoming items and a matching slot holding 40 move 24 there, then 64 and 12 into the
     * first two empty slots, leaving nothing.
     */
    public class_1799 insertIntoStorage(class_1799 incoming) {
        if (incoming.method_7960()) {
            return class_1799.field_8037;
        }

        class_1799 remaining = incoming.method_7972();
        boolean changed = false;
        for (int slot = STORAGE_START; slot < this.method_5439() && !remaining.method_7960(); slot++) {
            class_1799 existing = this.method_5438(slot);
            if (!existing.method_7960() && class_1799.method_31577(existing, remaining)) {
                // Room is capped by both the item's own maximum and this inventory's per-stack
                // maximum.
                int room = Math.min(existing.method_7914(), this.method_5444()) - existing.method_7947();
                if (room > 0) {
                    int moved = Math.min(room, remaining.method_7947());
                    existing.method_7933(moved);
                    remaining.method_7934(moved);
                    changed = true;
                }
            }
        }

        for (int slot = STORAGE_START; slot < this.method_5439() && !remaining.method_7960(); slot++) {
            if (this.method_5438(slot).method_7960()) {
                int moved = Math.min(remaining.method_7947(), Math.min(remaining.method_7914(), this.method_5444()));
                // Writes go through setStackDuringLoad so one method_5431 at the end handles all
                // the changes.
                this.setStackDuringLoad(slot, remaining.method_46651(moved));
                remaining.method_7934(moved);
                changed = true;
            }
        }

        if (changed) {
            this.method_5431();
        }
        return remaining;
    }

    /**
     * Builds data in the format readInventoryData expects, holding only the held item at slot 0,
     * or an empty Items list when nothing is held.
     */
    public static class_2487 createInventoryData(class_3218 world, class_1799 heldItem) {
        class_2487 root = new class_2487();
        class_2499 items = new class_2499();
        if (!heldItem.method_7960()) {
            class_2487 entry = new class_2487();
            entry.method_10567(SLOT_KEY, (byte) HELD_SLOT);
            entry.method_10566(STACK_KEY, heldItem.method_7972().method_57358(world.method_30349()));
            items.add(entry);
        }
        root.method_10566(ITEMS_KEY, items);
        return root;
    }

    /**
     * Returns the first slot 0 stack found, or the empty stack when there is no Items list or no
     * slot 0 entry.
     */
    public static class_1799 readHeldItem(class_2487 inventoryData, class_3218 world) {
        // NBT type ids: 9 = list, 10 = compound
        if (!inventoryData.method_10573(ITEMS_KEY, 9)) {
            return class_1799.field_8037;
        }

        class_2499 items = inventoryData.method_10554(ITEMS_KEY, 10);
        for (int index = 0; index < items.size(); index++) {
            class_2487 entry = items.method_10602(index);
            if (Byte.toUnsignedInt(entry.method_10571(SLOT_KEY)) == HELD_SLOT && entry.method_10573(STACK_KEY, 10)) {
                return class_1799.method_57359(world.method_30349(), entry.method_10562(STACK_KEY));
            }
        }
        return class_1799.field_8037;
    }

    private void readInventoryData(class_2487 data) {
        // A negative stored remainder is clamped to zero.
        this.legacyTorchRemainder = Math.max(0, data.method_10550(LEGACY_TORCH_REMAINDER_KEY));
        if (!data.method_10573(ITEMS_KEY, 9)) {
            return;
        }

        class_2499 items = data.method_10554(ITEMS_KEY, 10);
        for (int index = 0; index < items.size(); index++) {
            class_2487 entry = items.method_10602(index);
            // Slot bytes are read unsigned, so values 27 to 255 fail the range check and are
            // dropped; a later entry for the same slot overwrites an earlier one.
            int slot = Byte.toUnsignedInt(entry.method_10571(SLOT_KEY));
            if (slot >= 0 && slot < SIZE && entry.method_10573(STACK_KEY, 10)) {
                class_1799 stack = class_1799.method_57359(this.world.method_30349(), entry.method_10562(STACK_KEY));
                if (!stack.method_7960()) {
                    super.method_5447(slot, stack);
                }
            }
        }
    }

    private class_2487 serializeInventory() {
        class_2487 data = new class_2487();
        class_2499 items = new class_2499();
        for (int slot = 0; slot < this.method_5439(); slot++) {
            class_1799 stack = this.method_5438(slot);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10567(SLOT_KEY, (byte) slot);
                entry.method_10566(STACK_KEY, stack.method_57358(this.world.method_30349()));
                items.add(entry);
            }
        }
        data.method_10566(ITEMS_KEY, items);
        // The remainder key is written only while torches are still owed.
        if (this.legacyTorchRemainder > 0) {
            data.method_10569(LEGACY_TORCH_REMAINDER_KEY, this.legacyTorchRemainder);
        }
        return data;
    }

    private void synchronizeHeldItemAndTask(boolean resetTaskDataWhenChanged) {
        class_1799 held = this.method_5438(HELD_SLOT);
        // The allay's field_5808 hand mirrors slot 0 on each sync.
        this.allay.method_6122(class_1268.field_5808, held.method_7972());

        AllayCompanionTask selectedTask = AllayCompanionTasks.findAccepting(held);
        String taskId = selectedTask == null ? AllayCompanionTasks.IDLE_ID : selectedTask.id();
        if (!taskId.equals(this.state.gadgetarsenal$getTaskId())) {
            this.state.gadgetarsenal$setTaskId(taskId);
            // The constructor passes false so saved task data survives loading; later changes pass
            // true.
            if (resetTaskDataWhenChanged) {
                this.state.gadgetarsenal$setTaskData(new class_2487());
            }
        }
    }

    private void migrateLegacyTorchStorage() {
        class_2487 taskData = this.state.gadgetarsenal$getTaskData();
        // Old data kept only a torch count in the task data; the key is removed here and converted
        // once.
        int legacyTorches = Math.max(0, taskData.method_10550(LEGACY_TORCHES_KEY));
        if (legacyTorches <= 0) {
            this.fillLegacyTorchRemainder();
            return;
        }

        taskData.method_10551(LEGACY_TORCHES_KEY);
        // If storage already holds field_8810 items, the old count is dropped instead of added.
        if (this.countStorage(stack -> stack.method_31574(class_1802.field_8810)) > 0) {
            return;
        }

        // The sum saturates at Integer.MAX_VALUE instead of overflowing.
        this.legacyTorchRemainder = (int) Math.min(Integer.MAX_VALUE, (long) this.legacyTorchRemainder + legacyTorches);
        // Example: 130 old torches and an empty slot 0 put one torch in slot 0, then
        // fillLegacyTorchRemainder places 64, 64 and 1 in the first empty storage slots.
        if (this.method_5438(HELD_SLOT).method_7960()) {
            super.method_5447(HELD_SLOT, new class_1799(class_1802.field_8810));
            this.legacyTorchRemainder--;
        }
        this.fillLegacyTorchRemainder();
    }

    private void fillLegacyTorchRemainder() {
        if (this.legacyTorchRemainder <= 0) {
            return;
        }

        class_1799 plainTorch = new class_1799(class_1802.field_8810);
        for (int slot = STORAGE_START; slot < this.method_5439() && this.legacyTorchRemainder > 0; slot++) {
            class_1799 existing = this.method_5438(slot);
            // Slots holding anything that does not match a plain field_8810 stack are skipped.
            if (!existing.method_7960() && !class_1799.method_31577(existing, plainTorch)) {
                continue;
            }

            // Stacks are topped up to a fixed 64 here, not to method_5444.
            int amount = Math.min(this.legacyTorchRemainder, 64 - existing.method_7947());
            if (amount <= 0) {
                continue;
            }

            this.setStackDuringLoad(slot, plainTorch.method_46651(existing.method_7947() + amount));
            this.legacyTorchRemainder -= amount;
        }
    }

    private void setStackDuringLoad(int slot, class_1799 stack) {
        // Saves and restores the previous flag, so a call made while already loading, as during
        // construction, leaves loading true.
        boolean previousLoading = this.loading;
        this.loading = true;
        try {
            super.method_5447(slot, stack);
        } finally {
            this.loading = previousLoading;
        }
    }

    private void refreshTaskSummary() {
        class_2487 taskData = this.state.gadgetarsenal$getTaskData();
        // Both field_8810 and field_22001 count toward the torch summary; the item summary totals
        // every storage slot regardless of type.
        int torches = this.countStorage(stack -> stack.method_31574(class_1802.field_8810)
            || stack.method_31574(class_1802.field_22001));
        int storedItems = 0;
        for (int slot = STORAGE_START; slot < this.method_5439(); slot++) {
            storedItems += this.method_5438(slot).method_7947();
        }

        // Kept in task data so the counts can be read through getStoredTorchSummary and
        // getStoredItemsSummary from the task data alone.
        taskData.method_10569(STORED_TORCHES_SUMMARY_KEY, torches);
        taskData.method_10569(STORED_ITEMS_SUMMARY_KEY, storedItems);
        this.state.gadgetarsenal$setTaskData(taskData);
    }

    /**
     * Clamps to zero the value refreshTaskSummary writes.
     */
    public static int getStoredTorchSummary(class_2487 taskData) {
        return Math.max(0, taskData.method_10550(STORED_TORCHES_SUMMARY_KEY));
    }

    public static int getStoredItemsSummary(class_2487 taskData) {
        return Math.max(0, taskData.method_10550(STORED_ITEMS_SUMMARY_KEY));
    }
}
