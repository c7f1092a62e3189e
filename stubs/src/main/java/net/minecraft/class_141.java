// Stand-in for loot.function.SetCountLootFunction (yarn name): sets the stack's count to a drawn number.
package net.minecraft;

public class class_141 extends class_120 {
	private final class_5658 count;

	private class_141(class_5658 count) {
		this.count = count;
	}

	public static class_120.class_121<?> method_621(class_5658 count) { return new Builder(count); } // builder

	@Override
	public class_1799 apply(class_1799 stack, class_5819 random) {
		stack.method_7939(this.count.nextInt(random));
		return stack;
	}

	public record Builder(class_5658 count) implements class_120.class_121<Builder> {
		@Override
		public class_120 build() {
			return new class_141(this.count);
		}
	}
}
