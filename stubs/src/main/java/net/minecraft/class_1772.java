// Stand-in for item.EnchantedBookItem (yarn name): a book that stores enchantments for later use; it always glints.
package net.minecraft;

public class class_1772 extends class_1792 {
	public class_1772(class_1792.class_1793 settings) { super(settings); } // constructor

	/** An enchanted book storing the enchantment at its level. */
	public static class_1799 method_7808(class_1889 entry) { // forEnchantment
		class_1799 book = new class_1799(class_1802.field_8598);
		book.method_57379(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY.with(entry.enchantment(), entry.level()));
		return book;
	}

	@Override
	public boolean method_7886(class_1799 stack) { return true; } // hasGlint
}
