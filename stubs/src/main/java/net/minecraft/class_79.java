// Stand-in for loot.entry.LootPoolEntry (yarn name): one of a loot pool's choices, picked by weight, that makes stacks.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
	/** How likely this entry is picked, against the weights of the pool's other entries. */
	public abstract int getWeight();

	/** Hands the stacks this entry makes to the consumer. */
	public abstract void generateLoot(class_5819 random, Consumer<class_1799> lootConsumer);

	// Stand-in for loot.entry.LootPoolEntry$Builder (yarn name): makes the entry.
	public static abstract class class_80<T extends class_79.class_80<T>> {
		protected abstract T getThisBuilder();

		public abstract class_79 build();
	}
}
