// Stand-in for sound.SoundCategory (yarn name): the volume category a sound plays under.
package net.minecraft;

/**
 * There are only four categories here, while Minecraft has more, so the ordinals do not match.
 */
public enum class_3419 {
	field_15245, // BLOCKS
	field_15251, // HOSTILE
	field_15254, // NEUTRAL
	field_15248; // PLAYERS
}
