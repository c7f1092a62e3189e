// Stand-in for Minecraft's entity.player.PlayerInventory (yarn name): a player's 36 main slots (0-8 the hotbar), 4 armor slots and off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
	public static final int MAIN_SIZE = 36;
	// Inventory slot numbers: main 0-35, armor 36-39 (feet to head), off hand 40.
	public static final int ARMOR_START = MAIN_SIZE;
	public static final int OFF_HAND_SLOT = ARMOR_START + 4;

	public final class_1657 player;
	public int selectedSlot;
	private final List<class_1799> main = new ArrayList<>(Collections.nCopies(MAIN_SIZE, class_1799.field_8037));
	private final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
	private class_1799 offHand = class_1799.field_8037;

	public class_1661(class_1657 player) {
		this.player = player;
	}

	public class_1799 getMainHandStack() {
		return this.main.get(this.selectedSlot);
	}

	/** The inventory slot that holds the given equipment slot's stack. */
	public int slotOf(class_1304 slot) {
		return switch (slot) {
			case field_6173 -> this.selectedSlot;
			case field_6171 -> OFF_HAND_SLOT;
			case field_6166 -> ARMOR_START;
			case field_6169 -> ARMOR_START + 3;
			// The other equipment slots throw here, though the real inventory holds every armor
			// slot.
			default -> throw new IllegalArgumentException("No inventory slot for " + slot);
		};
	}

	@Override
	public int method_5439() { return OFF_HAND_SLOT + 1; } // size

	@Override
	public class_1799 method_5438(int slot) { // getStack
		if (slot < MAIN_SIZE) {
			return this.main.get(slot);
		}
		return slot < OFF_HAND_SLOT ? this.armor.get(slot - ARMOR_START) : this.offHand;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) { // setStack
		if (slot < MAIN_SIZE) {
			this.main.set(slot, stack);
		} else if (slot < OFF_HAND_SLOT) {
			this.armor.set(slot - ARMOR_START, stack);
		} else {
			this.offHand = stack;
		}
	}

	// The stand-in saves nothing, so there is nothing to mark.
	@Override
	public void method_5431() { } // markDirty

	@Override
	public boolean method_5443(class_1657 player) { // canPlayerUse
		// Another player must be within 8 blocks of the owner.
		return !this.player.method_31481() && player.method_5858(this.player) <= 64.0D;
	}

	public boolean method_7394(class_1799 stack) { // insertStack
		if (stack.method_7960()) {
			return false;
		}
		int before = stack.method_7947();
		// Top up stacks of the same item first (hands, then the main slots), then fill empty main slots.
		while (!stack.method_7960()) {
			int slot = this.slotWithRoomFor(stack);
			if (slot < 0) {
				slot = this.emptyMainSlot();
			}
			// A full inventory keeps the rest even for creative players here. The real one empties
			// the stack for them.
			if (slot < 0) {
				break;
			}
			class_1799 target = this.method_5438(slot);
			if (target.method_7960()) {
				int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), this.method_5444()));
				this.method_5447(slot, stack.method_7971(moved));
			} else {
				int room = Math.min(target.method_7914(), this.method_5444()) - target.method_7947();
				int moved = Math.min(room, stack.method_7947());
				target.method_7933(moved);
				stack.method_7934(moved);
			}
		}
		return stack.method_7947() < before;
	}

	private int slotWithRoomFor(class_1799 stack) {
		if (this.hasRoomFor(this.getMainHandStack(), stack)) {
			return this.selectedSlot;
		}
		if (this.hasRoomFor(this.offHand, stack)) {
			return OFF_HAND_SLOT;
		}
		for (int slot = 0; slot < MAIN_SIZE; slot++) {
			if (this.hasRoomFor(this.main.get(slot), stack)) {
				return slot;
			}
		}
		return -1;
	}

	private boolean hasRoomFor(class_1799 existing, class_1799 stack) {
		return !existing.method_7960() && class_1799.method_31577(existing, stack)
				&& existing.method_7947() < Math.min(existing.method_7914(), this.method_5444());
	}

	private int emptyMainSlot() {
		for (int slot = 0; slot < MAIN_SIZE; slot++) {
			if (this.main.get(slot).method_7960()) {
				return slot;
			}
		}
		return -1;
	}
}
