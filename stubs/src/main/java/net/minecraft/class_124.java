// Stand-in for util.Formatting (yarn name): the chat colours the mod formats its messages with.
package net.minecraft;

public enum class_124 {
	field_1079, // DARK_RED
	field_1065, // GOLD
	field_1080, // GRAY
	field_1060, // GREEN
	field_1075, // AQUA
	field_1061, // RED
	field_1054; // YELLOW
}
