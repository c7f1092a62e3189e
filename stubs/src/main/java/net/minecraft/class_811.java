// Stand-in for client.render.model.json.ModelTransformationMode (yarn name): how an item model is placed for where it is shown.
package net.minecraft;

public enum class_811 {
	// An item lying on the ground or flying as an entity.
	GROUND,
	// Held in a right or left hand, seen from outside the holder.
	THIRD_PERSON_RIGHT_HAND,
	THIRD_PERSON_LEFT_HAND,
	/**
	 * The game's enum also has NONE, first-person, HEAD and GUI modes; this stub has only these
	 * four.
	 */
	field_4319; // FIXED
}
