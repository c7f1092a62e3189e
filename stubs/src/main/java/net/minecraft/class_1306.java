// Stand-in for util.Arm (yarn name): a left or right arm, such as a player's main arm.
package net.minecraft;

public enum class_1306 {
	// LEFT has no intermediary name in the mod's symbols; getOpposite needs both arms.
	LEFT,
	field_6183; // RIGHT

	public class_1306 method_5928() { // getOpposite
		return this == LEFT ? field_6183 : LEFT;
	}
}
