// Stand-in for enchantment.EnchantmentLevelEntry (yarn name): an enchantment at one level.
package net.minecraft;

public record class_1889(class_6880<class_1887> enchantment, int level) {
}
