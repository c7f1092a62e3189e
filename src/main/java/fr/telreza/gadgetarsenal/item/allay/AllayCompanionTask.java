/*
 * Contract for one allay companion behaviour: a task is chosen by the stack it accepts, then
 * ticked with the allay, owner, world, inventory and a per-task data compound. followsOwner
 * defaults to following, and isWorking defaults to not working.
 */
package fr.telreza.gadgetarsenal.item.allay;

import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7298;

public interface AllayCompanionTask {
    String id();

    boolean accepts(class_1799 heldStack);

    default boolean followsOwner() {
        return true;
    }

    default boolean isWorking(class_2487 taskData) {
        return false;
    }

    void tick(class_7298 allay, class_3222 owner, class_3218 world, AllayCompanionInventory inventory, class_2487 taskData);

    class_2561 getStatusText(class_2487 taskData);
}
