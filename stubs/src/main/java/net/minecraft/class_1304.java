// Stand-in for entity.EquipmentSlot (yarn name): the hand and armour slots an entity wears items in.
package net.minecraft;

/**
 * Lacks Minecraft's legs and chest slots.
 */
public enum class_1304 {
	field_6173, // MAINHAND
	field_6171, // OFFHAND
	field_6166, // FEET
	field_6169; // HEAD
}
