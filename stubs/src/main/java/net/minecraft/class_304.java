// Stand-in for client.option.KeyBinding (yarn name): a named action bound to a key, pressed while that key is held.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();

	private final String translationKey;
	private final class_3675.class_307 type;
	private final int code;
	private boolean pressed;

	/** code: the key (a GLFW key code for KEYSYM) the binding starts bound to; category only groups bindings in the controls screen. */
	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.translationKey = translationKey;
		this.type = type;
		this.code = code;
		ALL.add(this);
	}

	public boolean method_1434() { return this.pressed; } // isPressed

	/** Host: the player holds the binding's key down (true) or lets it go. */
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	/** Host: the keyboard reports the key of this type and code held down or let go; every binding bound to it follows. */
	public static void setKeyPressed(class_3675.class_307 type, int code, boolean pressed) {
		// Every binding on the key follows here; the game updates only one binding per key.
		for (class_304 binding : ALL) {
			if (binding.type == type && binding.code == code) {
				binding.pressed = pressed;
			}
		}
	}

	public String getTranslationKey() {
		return this.translationKey;
	}
}
