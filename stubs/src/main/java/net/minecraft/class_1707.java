// Stand-in for screen.GenericContainerScreenHandler (yarn name): rows of nine container slots above the player's inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
	private final class_1263 inventory;
	private final int rows;

	public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
		// No size check or onOpen call here, unlike Minecraft.
		super(syncId);
		this.inventory = inventory;
		this.rows = rows;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < 9; col++) this.addSlot(new class_1735(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
		}
		// The player's inventory sits below the container, its hotbar (slots 0-8) last.
		int offset = (rows - 4) * 18;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) this.addSlot(new class_1735(playerInventory, 9 + col + row * 9, 8 + col * 18, 103 + row * 18 + offset));
		}
		for (int col = 0; col < 9; col++) this.addSlot(new class_1735(playerInventory, col, 8 + col * 18, 161 + offset));
	}

	public int method_17388() { return this.rows; } // getRows

	public class_1263 getInventory() { return this.inventory; }

	@Override
	public boolean canUse(class_1657 player) { return this.inventory.method_5443(player); }

	public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) { return new class_1707(syncId, playerInventory, inventory, 3); } // createGeneric9x3
}
