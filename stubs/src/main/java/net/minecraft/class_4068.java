// Stand-in for client.gui.Drawable (yarn name): something drawn into a draw context each frame.
package net.minecraft;

public interface class_4068 {
	void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render
}
