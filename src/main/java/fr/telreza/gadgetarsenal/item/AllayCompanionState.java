/*
 * Per-allay state that AllayCompanionManager reads and writes through a cast from the allay, with
 * getters and setters for the bottle flag, owner and bond UUIDs, task id and data, inventory and
 * follow-teleport cooldown.
 */
package fr.telreza.gadgetarsenal.item;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3218;

public interface AllayCompanionState {
	boolean gadgetarsenal$isBottleCompanion();
	void gadgetarsenal$setBottleCompanion(boolean bottleCompanion);

	UUID gadgetarsenal$getOwnerUuid();
	void gadgetarsenal$setOwnerUuid(UUID ownerUuid);

	UUID gadgetarsenal$getBondUuid();
	void gadgetarsenal$setBondUuid(UUID bondUuid);

	String gadgetarsenal$getTaskId();
	void gadgetarsenal$setTaskId(String taskId);

	class_2487 gadgetarsenal$getTaskData();
	void gadgetarsenal$setTaskData(class_2487 taskData);

	class_2487 gadgetarsenal$getInventoryData();
	void gadgetarsenal$setInventoryData(class_2487 inventoryData);

	/**
	 * recaptureCompanion calls saveToState on this inventory before reading getInventoryData, so
	 * the data can lag behind the live inventory.
	 */
	AllayCompanionInventory gadgetarsenal$getInventory(class_3218 world);
	void gadgetarsenal$invalidateInventory();

	/**
	 * Lowered by one on each tickCompanion call and set to 40 after a teleport.
	 */
	int gadgetarsenal$getFollowTeleportCooldown();
	void gadgetarsenal$setFollowTeleportCooldown(int cooldown);
}
