/*
 * Static registry that is filled with the idle, torch-lighting and crop-harvesting tasks when the
 * class loads. It is used to look up a task by id or to choose one for a held stack.
 */
package fr.telreza.gadgetarsenal.item.allay;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1799;

public final class AllayCompanionTasks {
    public static final String IDLE_ID = "gadgetarsenal:idle";
    public static final String TORCH_LIGHTING_ID = "gadgetarsenal:torch_lighting";
    public static final String CROP_HARVESTING_ID = "gadgetarsenal:crop_harvesting";

    /**
     * Insertion order is kept, so findAccepting tries tasks in registration order. Registering an
     * existing id replaces that task but keeps its old position.
     */
    private static final Map<String, AllayCompanionTask> TASKS = new LinkedHashMap<>();

    static {
        register(new IdleAllayTask());
        register(new TorchLightingTask());
        register(new CropHarvestingTask());
    }

    private AllayCompanionTasks() {
    }

    public static void register(AllayCompanionTask task) {
        TASKS.put(task.id(), task);
    }

    public static AllayCompanionTask get(String id) {
        return TASKS.get(id);
    }

    /**
     * An empty stack maps straight to the idle task. Otherwise the first non-idle task that
     * accepts the stack wins, and null means no task did.
     */
    public static AllayCompanionTask findAccepting(class_1799 heldStack) {
        if (heldStack.method_7960()) {
            return TASKS.get(IDLE_ID);
        }

        for (AllayCompanionTask task : TASKS.values()) {
            if (IDLE_ID.equals(task.id())) {
                continue;
            }

            if (task.accepts(heldStack)) {
                return task;
            }
        }
        return null;
    }

    public static Map<String, AllayCompanionTask> all() {
        return Collections.unmodifiableMap(TASKS);
    }
}
