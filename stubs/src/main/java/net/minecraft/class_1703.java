// Stand-in for screen.ScreenHandler (yarn name): the slots of an open container screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
	public final int syncId;
	public final List<class_1735> slots = new ArrayList<>();

	protected class_1703(int syncId) { this.syncId = syncId; }

	protected class_1735 addSlot(class_1735 slot) {
		// Slots get no id here, unlike Minecraft.
		this.slots.add(slot);
		return slot;
	}

	public class_1735 method_7611(int index) { return this.slots.get(index); } // getSlot

	// Whether the player may keep this screen open.
	public abstract boolean canUse(class_1657 player);
}
