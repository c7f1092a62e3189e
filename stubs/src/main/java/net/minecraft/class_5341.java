// Stand-in for loot.condition.LootCondition (yarn name): a check that decides whether a loot pool rolls at all.
package net.minecraft;

public interface class_5341 {
	/**
	 * Minecraft's condition tests a loot context, not just a random.
	 */
	boolean test(class_5819 random);

	// Stand-in for loot.condition.LootCondition$Builder (yarn name): makes the condition.
	public static interface class_210 {
		class_5341 build();
	}
}
