// Stand-in for util.Rarity (yarn name): how rare an item is shown to be.
package net.minecraft;

/**
 * Vanilla rarities also carry a name colour; these hold none.
 */
public enum class_1814 {
	field_8906, // COMMON
	field_8907, // UNCOMMON
	field_8903, // RARE
	field_8904; // EPIC
}
