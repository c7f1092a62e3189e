// Stand-in for Fabric API's ArmorRenderer: a mod's own drawing of an armour item in place of the vanilla armour model, registered per item.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

@FunctionalInterface
public interface ArmorRenderer {
	/** An item has one armour renderer; registering a second for it is refused. */
	static void register(ArmorRenderer renderer, class_1935... items) {
		for (class_1935 item : items) {
			if (Renderers.BY_ITEM.putIfAbsent(item.method_8389(), renderer) != null) {
				throw new IllegalArgumentException("Custom armor renderer already exists for " + item.method_8389());
			}
		}
	}

	/** The item's armour renderer, or null. */
	static ArmorRenderer get(class_1792 item) {
		return Renderers.BY_ITEM.get(item);
	}

	/** Draws the stack worn in slot by the entity, whose biped model has been posed as contextModel. */
	void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light, class_572<class_1309> contextModel);

	final class Renderers {
		private static final Map<class_1792, ArmorRenderer> BY_ITEM = new HashMap<>();

		private Renderers() {
		}
	}
}
