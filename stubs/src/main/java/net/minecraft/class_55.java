// Stand-in for loot.LootPool (yarn name): if its conditions pass, picks entries by weight as many times as it rolls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
	private final class_5658 rolls;
	private final List<class_5341> conditions;
	private final List<class_79> entries;

	private class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
		this.rolls = rolls;
		this.conditions = conditions;
		this.entries = entries;
	}

	public static class_55.class_56 method_347() { return new class_56(); } // builder

	/** Hands the stacks of this pool's picks to the consumer. */
	public void addGeneratedLoot(class_5819 random, Consumer<class_1799> lootConsumer) {
		// This stub has no bonus rolls or pool functions, unlike Minecraft's pool.
		for (class_5341 condition : this.conditions) {
			if (!condition.test(random)) {
				return;
			}
		}
		int totalWeight = this.entries.stream().mapToInt(class_79::getWeight).sum();
		if (totalWeight <= 0) {
			return;
		}
		for (int roll = this.rolls.nextInt(random); roll > 0; roll--) {
			// Draws even for a single entry; Minecraft's pool skips the draw then.
			int pick = random.method_43048(totalWeight);
			for (class_79 entry : this.entries) {
				pick -= entry.getWeight();
				if (pick < 0) {
					entry.generateLoot(random, lootConsumer);
					break;
				}
			}
		}
	}

	// Stand-in for loot.LootPool$Builder (yarn name): one roll, no conditions and no entries unless given.
	public static class class_56 {
		private class_5658 rolls = class_44.method_32448(1.0F);
		private final List<class_5341> conditions = new ArrayList<>();
		private final List<class_79> entries = new ArrayList<>();

		public class_56 method_351(class_79.class_80<?> entry) { // with
			this.entries.add(entry.build());
			return this;
		}

		public class_55.class_56 method_352(class_5658 rolls) { // rolls
			this.rolls = rolls;
			return this;
		}

		public class_56 method_356(class_5341.class_210 condition) { // conditionally
			this.conditions.add(condition.build());
			return this;
		}

		public class_55 build() {
			return new class_55(this.rolls, List.copyOf(this.conditions), List.copyOf(this.entries));
		}
	}
}
