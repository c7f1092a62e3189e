// Stand-in for loot.entry.ItemEntry (yarn name): a loot entry that makes a stack of one item.
package net.minecraft;

import java.util.List;

/**
 * Makes one-item stacks from a weight and functions only; the game's entry also takes quality and
 * conditions.
 */
public class class_77 extends class_85 {
	private final class_1792 item;

	private class_77(class_1792 item, int weight, List<class_120> functions) {
		super(weight, functions);
		this.item = item;
	}

	public static class_85.class_86<?> method_411(class_1935 item) { return new Builder(item.method_8389()); } // builder

	@Override
	protected class_1799 createStack(class_5819 random) {
		return new class_1799(this.item);
	}

	public static class Builder extends class_85.class_86<Builder> {
		private final class_1792 item;

		private Builder(class_1792 item) {
			this.item = item;
		}

		@Override
		protected Builder getThisBuilder() {
			return this;
		}

		@Override
		public class_79 build() {
			return new class_77(this.item, this.weight, List.copyOf(this.functions));
		}
	}
}
