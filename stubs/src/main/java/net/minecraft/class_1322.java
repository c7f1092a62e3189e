// Stand-in for Minecraft's entity.attribute.EntityAttributeModifier (yarn name): a change to an attribute, identified by id.
package net.minecraft;

/**
 * The operation has one constant here; Minecraft's also has add_value and add_multiplied_base.
 */
public record class_1322(class_2960 id, double comp_2449, class_1322.class_1323 operation) {
	public double comp_2449() { return this.comp_2449; } // value

	// Stand-in for entity.attribute.EntityAttributeModifier$Operation.
	public static enum class_1323 {
		// Multiplies the running total by 1 + value (add_multiplied_total).
		field_6331;
	}
}
