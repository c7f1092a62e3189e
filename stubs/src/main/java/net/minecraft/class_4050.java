// Stand-in for entity.EntityPose (yarn name): the body pose an entity is in.
package net.minecraft;

public enum class_4050 {
	// STANDING has no intermediary name in the mod's symbols; it is every entity's default pose.
	STANDING,
	field_18079; // SWIMMING
}
