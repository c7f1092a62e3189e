// Stand-in for component.type.ChargedProjectilesComponent (yarn name): the projectiles loaded into a crossbow.
package net.minecraft;

import java.util.List;

public final class class_9278 {
	public static final class_9278 EMPTY = new class_9278(List.of());

	private final List<class_1799> projectiles;

	/** Keeps copies of the stacks. */
	public class_9278(List<class_1799> projectiles) {
		this.projectiles = projectiles.stream().map(class_1799::method_7972).toList();
	}

	public List<class_1799> projectiles() {
		return this.projectiles;
	}

	public boolean method_57438(class_1792 item) { // contains
		return this.projectiles.stream().anyMatch(stack -> stack.method_31574(item));
	}

	public boolean method_57442() { return this.projectiles.isEmpty(); } // isEmpty

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof class_9278 other) || other.projectiles.size() != this.projectiles.size()) {
			return false;
		}
		for (int i = 0; i < this.projectiles.size(); i++) {
			if (!class_1799.areEqual(this.projectiles.get(i), other.projectiles.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only each stack's item and count, unlike the game's, which also takes in the
		// stacks' components.
		return this.projectiles.stream().mapToInt(stack -> 31 * stack.method_7909().hashCode() + stack.method_7947()).sum();
	}
}
