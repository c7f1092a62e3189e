// Stand-in for loot.function.ConditionalLootFunction (yarn name): changes a stack a loot entry makes (its count, its enchantments...).
package net.minecraft;

public abstract class class_120 {
	/** The changed stack. */
	public abstract class_1799 apply(class_1799 stack, class_5819 random);

	// Stand-in for loot.function.ConditionalLootFunction$Builder (yarn name): makes the function.
	public static interface class_121<T extends class_120.class_121<T>> {
		class_120 build();
	}
}
