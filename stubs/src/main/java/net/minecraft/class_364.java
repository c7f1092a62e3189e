// Stand-in for client.gui.Element (yarn name): a GUI element the mouse acts on; true when it used the event.
package net.minecraft;

public interface class_364 {
	// An element that does not handle clicks leaves them to others.
	default boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked

	// An element that does not scroll leaves the wheel to others.
	default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; } // mouseScrolled
}
