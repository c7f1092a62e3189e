// Stand-in for Minecraft's entity.attribute.DefaultAttributeContainer (yarn name): the attributes a kind of living entity has, with base values.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_5132 {
	// The vanilla defaults per entity type, built on first use.
	private static final Map<class_1299<?>, Supplier<class_5133>> VANILLA = new HashMap<>();

	private final Map<class_6880<class_1320>, Double> baseValues;

	private class_5132(Map<class_6880<class_1320>, Double> baseValues) {
		this.baseValues = baseValues;
	}

	/** Registers the vanilla default attributes of a type. */
	public static void registerVanilla(class_1299<? extends class_1309> type, Supplier<class_5133> builder) {
		VANILLA.put(type, builder);
	}

	/** The defaults of a type: what Fabric registered for it, else the vanilla ones; a living type needs one or the other. */
	public static class_5132 forType(class_1299<?> type) {
		class_5133 fabric = FabricDefaultAttributeRegistry.get(type);
		if (fabric != null) {
			return fabric.build();
		}
		Supplier<class_5133> vanilla = VANILLA.get(type);
		if (vanilla == null) {
			throw new IllegalStateException("No default attributes registered for " + class_7923.field_41177.method_10221(type));
		}
		return vanilla.get().build();
	}

	/** Fresh instances of every attribute, each at its base value. */
	public Map<class_6880<class_1320>, class_1324> createInstances() {
		Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();
		this.baseValues.forEach((attribute, base) -> instances.put(attribute, new class_1324(attribute, base)));
		return instances;
	}

	// Stand-in for entity.attribute.DefaultAttributeContainer$Builder.
	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> baseValues = new LinkedHashMap<>();

		/** Adds the attribute at its default value. */
		public class_5133 add(class_6880<class_1320> attribute) {
			return this.add(attribute, attribute.comp_349().getDefaultValue());
		}

		public class_5133 add(class_6880<class_1320> attribute, double baseValue) {
			this.baseValues.put(attribute, baseValue);
			return this;
		}

		public class_5132 build() {
			return new class_5132(new LinkedHashMap<>(this.baseValues));
		}
	}
}
