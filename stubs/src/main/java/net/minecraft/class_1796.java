// Stand-in for entity.player.ItemCooldownManager (yarn name): the items a player must wait to use again, each until a tick of the player's own count.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
	// Item -> the tick its cooldown ends.
	private final Map<class_1792, Integer> endTicks = new HashMap<>();
	private int tick;

	/** Host path: one tick of the player; cooldowns that have run out are dropped. */
	public void update() {
		this.tick++;
		this.endTicks.values().removeIf(end -> end <= this.tick);
	}

	public boolean method_7904(class_1792 item) { // isCoolingDown
		Integer end = this.endTicks.get(item);
		return end != null && end > this.tick;
	}

	public void method_7906(class_1792 item, int duration) { // set
		// No onCooldownUpdate hook runs here, unlike Minecraft.
		this.endTicks.put(item, this.tick + duration);
	}

	public void method_7900(class_1792 item) { // remove
		this.endTicks.remove(item);
	}
}
