// Stand-in for entity.SpawnReason (yarn name): why an entity was spawned.
package net.minecraft;

public enum class_3730 {
	field_16461; // TRIGGERED
}
