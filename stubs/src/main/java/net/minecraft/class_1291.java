// Stand-in for Minecraft's entity.effect.StatusEffect (yarn name): a kind of status effect and the attribute modifiers it applies per level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1291 {
	private record Modifier(class_6880<class_1320> attribute, class_2960 id, double amountPerLevel, class_1322.class_1323 operation) {
	}

	private final List<Modifier> modifiers = new ArrayList<>();

	/** Adds a modifier applied while the effect lasts, its amount times the level (amplifier + 1). */
	public class_1291 addAttributeModifier(class_6880<class_1320> attribute, class_2960 id, double amountPerLevel, class_1322.class_1323 operation) {
		this.modifiers.add(new Modifier(attribute, id, amountPerLevel, operation));
		return this;
	}

	public void applyModifiers(class_1309 entity, int amplifier) {
		for (Modifier modifier : this.modifiers) {
			class_1324 instance = entity.method_5996(modifier.attribute());
			if (instance != null) {
				instance.overwritePersistentModifier(new class_1322(modifier.id(), modifier.amountPerLevel() * (amplifier + 1), modifier.operation()));
			}
		}
	}

	public void removeModifiers(class_1309 entity) {
		for (Modifier modifier : this.modifiers) {
			class_1324 instance = entity.method_5996(modifier.attribute());
			if (instance != null) {
				instance.method_6200(modifier.id());
			}
		}
	}
}
