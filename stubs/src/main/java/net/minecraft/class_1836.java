// Stand-in for item.tooltip.TooltipType (yarn name): which kind of tooltip is being built.
package net.minecraft;

public enum class_1836 {
	field_41070 // BASIC
}
