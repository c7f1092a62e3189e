// Stand-in for client.option.Perspective (yarn name): where the camera sits relative to the player.
package net.minecraft;

public enum class_5498 {
	FIRST_PERSON,
	/**
	 * Minecraft also has THIRD_PERSON_FRONT; this stub does not.
	 */
	THIRD_PERSON_BACK;

	public boolean method_31034() { return this == FIRST_PERSON; } // isFirstPerson
}
