/*
 * Stores an allay bottle's state as one compound under a fixed root key inside the stack's custom
 * data component. read turns that compound into a Snapshot with defaults for anything missing,
 * write rebuilds the compound from a Snapshot, and the small readers check the contained flag and
 * bond without building a Snapshot. A bottle counts as released when its contained flag is false,
 * and the bond UUID is what pairs a released bottle with its allay.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTasks;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class AllayBottleData {
    private static final String ROOT_KEY = "GadgetArsenalAllayBottle";
    private static final String CONTAINED_KEY = "Contained";
    private static final String OWNER_KEY = "Owner";
    private static final String BOND_KEY = "Bond";
    private static final String TASK_KEY = "Task";
    private static final String TASK_DATA_KEY = "TaskData";
    private static final String INVENTORY_DATA_KEY = "InventoryData";

    private AllayBottleData() {
    }

    public static Snapshot read(class_1799 bottle) {
        class_9279 customData = bottle.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 root = customData.method_57461();
        // A stack that never had this data reads as Snapshot.empty(): not contained, no owner or
        // bond, idle task.
        if (!root.method_10545(ROOT_KEY)) {
            return Snapshot.empty();
        }

        class_2487 data = root.method_10562(ROOT_KEY);
        UUID ownerUuid = data.method_25928(OWNER_KEY) ? data.method_25926(OWNER_KEY) : null;
        UUID bondUuid = data.method_25928(BOND_KEY) ? data.method_25926(BOND_KEY) : null;
        String taskId = data.method_10558(TASK_KEY);
        // An absent or blank task id falls back to the idle task, so callers get a usable id.
        if (taskId.isBlank()) {
            taskId = AllayCompanionTasks.IDLE_ID;
        }
        // Missing task or inventory compounds become new empty compounds rather than null.
        class_2487 taskData = data.method_10545(TASK_DATA_KEY) ? data.method_10562(TASK_DATA_KEY) : new class_2487();
        class_2487 inventoryData = data.method_10545(INVENTORY_DATA_KEY) ? data.method_10562(INVENTORY_DATA_KEY) : new class_2487();
        return new Snapshot(data.method_10577(CONTAINED_KEY), ownerUuid, bondUuid, taskId, taskData, inventoryData);
    }

    public static boolean isContained(class_1799 bottle) {
        return readOnlyRoot(bottle).method_10577(CONTAINED_KEY);
    }

    /**
     * True only for a released bottle whose stored bond equals the given one; a null bond or a
     * still-contained bottle never matches.
     */
    public static boolean matchesReleasedBond(class_1799 bottle, UUID bondUuid) {
        if (bondUuid == null) {
            return false;
        }

        class_2487 root = readOnlyRoot(bottle);
        return !root.method_10577(CONTAINED_KEY)
            && root.method_25928(BOND_KEY)
            && bondUuid.equals(root.method_25926(BOND_KEY));
    }

    private static class_2487 readOnlyRoot(class_1799 bottle) {
        return bottle.method_57825(class_9334.field_49628, class_9279.field_49302)
            .method_57463()
            .method_10562(ROOT_KEY);
    }

    public static void write(class_1799 bottle, Snapshot snapshot) {
        // The entry is rebuilt from scratch on each write, so a null owner or bond in the snapshot
        // leaves no key behind even if an earlier write stored one.
        class_9279.method_57452(class_9334.field_49628, bottle, customData -> {
            class_2487 data = new class_2487();
            data.method_10556(CONTAINED_KEY, snapshot.contained());
            if (snapshot.ownerUuid() != null) {
                data.method_25927(OWNER_KEY, snapshot.ownerUuid());
            }
            if (snapshot.bondUuid() != null) {
                data.method_25927(BOND_KEY, snapshot.bondUuid());
            }
            data.method_10582(TASK_KEY, snapshot.taskId());
            data.method_10566(TASK_DATA_KEY, snapshot.taskData().method_10553());
            data.method_10566(INVENTORY_DATA_KEY, snapshot.inventoryData().method_10553());
            customData.method_10566(ROOT_KEY, data);
        });
    }

    public static class_1799 createFilled(UUID ownerUuid, UUID bondUuid, String taskId, class_2487 taskData, class_2487 inventoryData) {
        class_1799 bottle = new class_1799(ModItems.ALLAY_BOTTLE);
        write(bottle, new Snapshot(true, ownerUuid, bondUuid, taskId, taskData.method_10553(), inventoryData.method_10553()));
        return bottle;
    }

    /**
     * taskId, taskData and inventoryData are the payload moved between bottle and allay; ownerUuid
     * and bondUuid may be null.
     */
    public record Snapshot(boolean contained, UUID ownerUuid, UUID bondUuid, String taskId, class_2487 taskData, class_2487 inventoryData) {
        public static Snapshot empty() {
            return new Snapshot(false, null, null, AllayCompanionTasks.IDLE_ID, new class_2487(), new class_2487());
        }

        /**
         * Builds a new Snapshot that differs only in the contained flag.
         */
        public Snapshot withContained(boolean value) {
            return new Snapshot(value, ownerUuid, bondUuid, taskId, taskData.method_10553(), inventoryData.method_10553());
        }
    }
}
