// Stand-in for client.render.model.json.ModelTransformationMode (yarn name): how an item model is placed for where it is shown.
package net.minecraft;

public enum class_811 {
	// An item lying on the ground or flying as an entity.
	GROUND,
	field_4319; // FIXED
}
