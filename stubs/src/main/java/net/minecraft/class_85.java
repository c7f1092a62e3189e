// Stand-in for loot.entry.LeafEntry (yarn name): a loot entry that makes one stack, changed by its loot functions in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_85 extends class_79 {
	private final int weight;
	private final List<class_120> functions;

	protected class_85(int weight, List<class_120> functions) {
		this.weight = weight;
		this.functions = functions;
	}

	/** The stack before the functions change it. */
	protected abstract class_1799 createStack(class_5819 random);

	/**
	 * The weight alone, unlike the game, whose entries add their quality times the loot context's
	 * luck.
	 */
	@Override
	public int getWeight() {
		return this.weight;
	}

	@Override
	public void generateLoot(class_5819 random, Consumer<class_1799> lootConsumer) {
		class_1799 stack = this.createStack(random);
		for (class_120 function : this.functions) {
			stack = function.apply(stack, random);
		}
		if (!stack.method_7960()) {
			lootConsumer.accept(stack);
		}
	}

	// Stand-in for loot.entry.LeafEntry$Builder (yarn name): weight 1 and no functions unless given.
	public static abstract class class_86<T extends class_85.class_86<T>> extends class_79.class_80<T> {
		protected int weight = 1;
		protected final List<class_120> functions = new ArrayList<>();

		public T method_437(int weight) { // weight
			this.weight = weight;
			return this.getThisBuilder();
		}

		public T method_438(class_120.class_121<?> function) { // apply
			this.functions.add(function.build());
			return this.getThisBuilder();
		}
	}
}
