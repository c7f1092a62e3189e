/*
 * Extends the allay entity with bottle-companion state: a tracked boolean flag, owner and bond
 * ids, a task id with its data, stored inventory data, a lazily built inventory and a follow
 * teleport cooldown. The flag lives in the data tracker, so it gets its default at tracker setup
 * and is read and written through the tracker; the other fields are plain per-entity fields
 * exposed through AllayCompanionState. After each tick the allay is handed to
 * AllayCompanionManager, and saving and loading keep all this state under one nested compound,
 * written only for companions.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;
import fr.telreza.gadgetarsenal.item.AllayCompanionManager;
import fr.telreza.gadgetarsenal.item.AllayCompanionState;
import fr.telreza.gadgetarsenal.item.allay.AllayCompanionTasks;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_7298;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7298.class)
public abstract class AllayCompanionMixin implements AllayCompanionState {

    /**
     * Nested compound key in the entity's saved NBT; if it is absent on load, the allay is treated
     * as not a companion.
     */
    @Unique
    private static final String GADGETARSENAL_DATA_KEY = "GadgetArsenalBottleCompanion";

    /**
     * Created once for the allay class; the default false is supplied in initDataTracker below,
     * which must run before the flag is read.
     */
    @Unique
    private static final class_2940<Boolean> GADGETARSENAL_BOTTLE_COMPANION =
            class_2945.method_12791(class_7298.class, class_2943.field_13323);

    @Unique
    private UUID gadgetarsenal$ownerUuid;

    @Unique
    private UUID gadgetarsenal$bondUuid;

    /**
     * Kept non-blank: both the setter and the loader replace a blank id with IDLE_ID.
     */
    @Unique
    private String gadgetarsenal$taskId = AllayCompanionTasks.IDLE_ID;

    /**
     * Starts as an empty compound, and the setter turns null into a new one, so readers need no
     * null check.
     */
    @Unique
    private class_2487 gadgetarsenal$taskData = new class_2487();

    @Unique
    private class_2487 gadgetarsenal$inventoryData = new class_2487();

    /**
     * Built on the first getInventory call and cleared by invalidateInventory.
     */
    @Unique
    private AllayCompanionInventory gadgetarsenal$inventory;

    @Unique
    private int gadgetarsenal$followTeleportCooldown;

    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void gadgetarsenal$initBottleCompanionTracker(class_2945.class_9222 builder, CallbackInfo ci) {
        // Without this default the tracker has no entry for the key, and both getter and setter
        // below depend on one.
        builder.method_56912(GADGETARSENAL_BOTTLE_COMPANION, false);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void gadgetarsenal$tickBottleCompanion(CallbackInfo ci) {
        // Runs after the vanilla tick for every allay, companion or not; the manager receives both
        // the entity and this state view.
        AllayCompanionManager.tickCompanion((class_7298) (Object) this, this);
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void gadgetarsenal$writeBottleCompanionData(class_2487 nbt, CallbackInfo ci) {
        if (!gadgetarsenal$isBottleCompanion()) return;

        // Called before inventoryData is written below, so anything the live inventory saves
        // through saveToState is part of the tag.
        if (gadgetarsenal$inventory != null) {
            gadgetarsenal$inventory.saveToState();
        }

        class_2487 data = new class_2487();
        data.method_10556("Companion", true);

        if (gadgetarsenal$ownerUuid != null) {
            data.method_25927("Owner", gadgetarsenal$ownerUuid);
        }

        if (gadgetarsenal$bondUuid != null) {
            data.method_25927("Bond", gadgetarsenal$bondUuid);
        }

        data.method_10582("Task", gadgetarsenal$taskId);
        data.method_10566("TaskData", gadgetarsenal$taskData.method_10553());
        data.method_10566("InventoryData", gadgetarsenal$inventoryData.method_10553());

        nbt.method_10566(GADGETARSENAL_DATA_KEY, data);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void gadgetarsenal$readBottleCompanionData(class_2487 nbt, CallbackInfo ci) {
        // A tag without the key clears the flag and the cached inventory; owner, bond and task
        // fields keep their current values.
        if (!nbt.method_10545(GADGETARSENAL_DATA_KEY)) {
            gadgetarsenal$setBottleCompanion(false);
            gadgetarsenal$invalidateInventory();
            return;
        }

        class_2487 data = nbt.method_10562(GADGETARSENAL_DATA_KEY);

        gadgetarsenal$setBottleCompanion(data.method_10577("Companion"));
        gadgetarsenal$ownerUuid = data.method_25928("Owner") ? data.method_25926("Owner") : null;
        gadgetarsenal$bondUuid = data.method_25928("Bond") ? data.method_25926("Bond") : null;

        String taskId = data.method_10558("Task");
        // A blank stored task falls back to IDLE_ID, the same rule the setter applies.
        gadgetarsenal$taskId = taskId.isBlank() ? AllayCompanionTasks.IDLE_ID : taskId;

        gadgetarsenal$taskData = data.method_10545("TaskData") ? data.method_10562("TaskData").method_10553() : new class_2487();
        gadgetarsenal$inventoryData = data.method_10545("InventoryData") ? data.method_10562("InventoryData").method_10553() : new class_2487();

        // Dropping the cache makes the next getInventory build a new AllayCompanionInventory from
        // the state just loaded.
        gadgetarsenal$invalidateInventory();
    }

    @Override
    public boolean gadgetarsenal$isBottleCompanion() {
        // Read through the data tracker rather than a field, so the value set on the server is the
        // one clients see.
        return ((class_7298) (Object) this).method_5841().method_12789(GADGETARSENAL_BOTTLE_COMPANION);
    }

    @Override
    public void gadgetarsenal$setBottleCompanion(boolean companion) {
        ((class_7298) (Object) this).method_5841().method_12778(GADGETARSENAL_BOTTLE_COMPANION, companion);
    }

    @Override
    public UUID gadgetarsenal$getOwnerUuid() {
        return gadgetarsenal$ownerUuid;
    }

    @Override
    public void gadgetarsenal$setOwnerUuid(UUID ownerUuid) {
        gadgetarsenal$ownerUuid = ownerUuid;
    }

    @Override
    public UUID gadgetarsenal$getBondUuid() {
        return gadgetarsenal$bondUuid;
    }

    @Override
    public void gadgetarsenal$setBondUuid(UUID bondUuid) {
        gadgetarsenal$bondUuid = bondUuid;
    }

    @Override
    public String gadgetarsenal$getTaskId() {
        return gadgetarsenal$taskId;
    }

    @Override
    public void gadgetarsenal$setTaskId(String taskId) {
        gadgetarsenal$taskId = taskId == null || taskId.isBlank() ? AllayCompanionTasks.IDLE_ID : taskId;
    }

    @Override
    public class_2487 gadgetarsenal$getTaskData() {
        return gadgetarsenal$taskData;
    }

    @Override
    public void gadgetarsenal$setTaskData(class_2487 taskData) {
        // A non-null compound is stored as given, so later edits by the caller show up here.
        gadgetarsenal$taskData = taskData == null ? new class_2487() : taskData;
    }

    @Override
    public class_2487 gadgetarsenal$getInventoryData() {
        return gadgetarsenal$inventoryData;
    }

    @Override
    public void gadgetarsenal$setInventoryData(class_2487 inventoryData) {
        gadgetarsenal$inventoryData = inventoryData == null ? new class_2487() : inventoryData;
    }

    @Override
    public AllayCompanionInventory gadgetarsenal$getInventory(class_3218 world) {
        if (gadgetarsenal$inventory == null) {
            // The world from the first call is kept; later calls with another world get the same
            // instance until invalidateInventory runs.
            gadgetarsenal$inventory = new AllayCompanionInventory((class_7298) (Object) this, this, world);
        }
        return gadgetarsenal$inventory;
    }

    @Override
    public void gadgetarsenal$invalidateInventory() {
        gadgetarsenal$inventory = null;
    }

    @Override
    public int gadgetarsenal$getFollowTeleportCooldown() {
        return gadgetarsenal$followTeleportCooldown;
    }

    @Override
    public void gadgetarsenal$setFollowTeleportCooldown(int ticks) {
        // Negative values clamp to 0, e.g. setting -5 stores 0.
        gadgetarsenal$followTeleportCooldown = Math.max(0, ticks);
    }
}
