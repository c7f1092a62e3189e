// Stand-in for util.Hand (yarn name): the hand an item is held or used in.
package net.minecraft;

public enum class_1268 {
	field_5808, // MAIN_HAND
	field_5810; // OFF_HAND
}
