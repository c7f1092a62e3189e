// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key binding to the game's, once.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private static final Set<class_304> REGISTERED = new HashSet<>();

	private KeyBindingHelper() {
	}

	/** Returns the binding; a binding registered twice is refused. */
	public static class_304 registerKeyBinding(class_304 binding) {
		// Only the same object is refused here; Fabric API also refuses a repeated translation
		// key.
		if (!REGISTERED.add(binding)) {
			throw new IllegalArgumentException("Key binding " + binding.getTranslationKey() + " is already registered");
		}
		return binding;
	}
}
