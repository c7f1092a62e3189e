// Stand-in for enchantment.Enchantment (yarn name): an enchantment as its data file defines it; the registry knows its id.
package net.minecraft;

public record class_1887(int maxLevel) {
}
