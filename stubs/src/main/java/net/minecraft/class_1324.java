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

	public void method_6192(double a0) { this.baseValue = a0; } // setBaseValue

	public double method_6194() { // getValue
		double value = this.baseValue;
		for (class_1322 modifier : this.modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.ADD_VALUE) {
				value += modifier.comp_2449();
			}
		}
		double total = value;
		for (class_1322 modifier : this.modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE) {
				total += value * modifier.comp_2449();
			}
		}
		for (class_1322 modifier : this.modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.field_6331) {
				total *= 1.0D + modifier.comp_2449();
			}
		}
		return this.attribute.comp_349().clamp(total);
	}

	public class_1322 method_6199(class_2960 a0) { return this.modifiers.get(a0); } // getModifier

	public boolean method_6200(class_2960 a0) { return this.modifiers.remove(a0) != null; } // removeModifier

	public void method_26835(class_1322 a0) { // addTemporaryModifier
		if (this.modifiers.containsKey(a0.id())) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute: " + a0.id());
		}
		this.modifiers.put(a0.id(), a0);
	}

	/** Adds the modifier, replacing any with the same id. */
	public void overwritePersistentModifier(class_1322 modifier) {
		this.modifiers.put(modifier.id(), modifier);
	}
}
