// Stand-in for Minecraft's entity.attribute.EntityAttributeInstance (yarn name): one entity's value of an attribute: a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	private final class_6880<class_1320> attribute;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public class_1324(class_6880<class_1320> attribute, double baseValue) {
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return this.baseValue;
	}

	public void method_6192(double baseValue) { this.baseValue = baseValue; } // setBaseValue

	public double method_6194() { // getValue
		double total = this.baseValue;
		// Each modifier (all are add_multiplied_total) multiplies the running total by 1 + value.
		for (class_1322 modifier : this.modifiers.values()) {
			// Minecraft applies add_value and add_multiplied_base modifiers before these; here no
			// such stage exists.
			total *= 1.0D + modifier.comp_2449();
		}
		return this.attribute.comp_349().clamp(total);
	}

	public class_1322 method_6199(class_2960 id) { return this.modifiers.get(id); } // getModifier

	public boolean method_6200(class_2960 id) { return this.modifiers.remove(id) != null; } // removeModifier

	public void method_26835(class_1322 modifier) { // addTemporaryModifier
		if (this.modifiers.containsKey(modifier.id())) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
		}
		this.modifiers.put(modifier.id(), modifier);
	}

	/** Adds the modifier, replacing any with the same id. */
	public void overwritePersistentModifier(class_1322 modifier) {
		this.modifiers.put(modifier.id(), modifier);
	}
}
