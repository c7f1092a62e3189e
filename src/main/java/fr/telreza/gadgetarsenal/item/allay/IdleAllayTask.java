/*
 * Fallback task used when the held slot is empty. It accepts only an empty stack, does nothing on
 * tick, and keeps the interface defaults of following the owner and never reporting work. Its
 * status is a fixed translated text.
 */
package fr.telreza.gadgetarsenal.item.allay;

import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7298;

public final class IdleAllayTask implements AllayCompanionTask {
    @Override
    public String id() {
        return AllayCompanionTasks.IDLE_ID;
    }

    @Override
    public boolean accepts(class_1799 heldStack) {
        return heldStack.method_7960();
    }

    @Override
    public void tick(class_7298 allay, class_3222 owner, class_3218 world, AllayCompanionInventory inventory, class_2487 taskData) {
    }

    @Override
    public class_2561 getStatusText(class_2487 taskData) {
        return class_2561.method_43471("item.gadgetarsenal.allay_bottle.tooltip.idle");
    }
}
