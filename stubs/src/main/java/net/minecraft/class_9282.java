// Stand-in for component.type.DyedColorComponent (yarn name): the RGB colour a stack is dyed.
package net.minecraft;

public record class_9282(int rgb, boolean showInTooltip) {
	/** The stack's dyed colour, or the default colour when it is not dyed. */
	public static int method_57470(class_1799 stack, int defaultColor) { // getColor
		class_9282 dyed = stack.method_57824(class_9334.field_49644);
		return dyed != null ? dyed.rgb() : defaultColor;
	}
}
