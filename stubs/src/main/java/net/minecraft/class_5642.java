// Stand-in for loot.function.SetEnchantmentsLootFunction (yarn name): puts enchantments at drawn levels on the stack (stored, on an enchanted book).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5642 extends class_120 {
	private final Map<class_6880<class_1887>, class_5658> levels;

	private class_5642(Map<class_6880<class_1887>, class_5658> levels) {
		this.levels = levels;
	}

	@Override
	public class_1799 apply(class_1799 stack, class_5819 random) {
		class_9331<class_9304> type = stack.method_7909() instanceof class_1772 ? class_9334.STORED_ENCHANTMENTS : class_9334.ENCHANTMENTS;
		class_9304 enchantments = stack.method_57825(type, class_9304.EMPTY);
		for (Map.Entry<class_6880<class_1887>, class_5658> entry : this.levels.entrySet()) {
			// Always sets the drawn level; Minecraft's function can also add it to the current
			// level.
			enchantments = enchantments.with(entry.getKey(), entry.getValue().nextInt(random));
		}
		stack.method_57379(type, enchantments);
		return stack;
	}

	// Stand-in for loot.function.SetEnchantmentsLootFunction$Builder (yarn name): collects the enchantments and their levels.
	public static class class_6158 implements class_120.class_121<class_5642.class_6158> {
		private final Map<class_6880<class_1887>, class_5658> levels = new LinkedHashMap<>();

		public class_6158 method_35539(class_6880<class_1887> enchantment, class_5658 level) { // enchantment
			this.levels.put(enchantment, level);
			return this;
		}

		@Override
		public class_120 build() {
			return new class_5642(new LinkedHashMap<>(this.levels));
		}
	}
}
