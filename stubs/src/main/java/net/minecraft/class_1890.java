// Stand-in for enchantment.EnchantmentHelper (yarn name): reads the enchantments on stacks.
package net.minecraft;

public final class class_1890 {
	private class_1890() {
	}

	/** The enchantments acting on the stack (not those an enchanted book stores). */
	public static class_9304 method_57532(class_1799 stack) { // getEnchantments
		return stack.method_57825(class_9334.ENCHANTMENTS, class_9304.EMPTY);
	}
}
