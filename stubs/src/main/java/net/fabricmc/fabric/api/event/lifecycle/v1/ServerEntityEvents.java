// Stand-in for Fabric API's ServerEntityEvents: listeners run when an entity is added to or removed from a server world, and when a living entity's equipment changes.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
	public static final Event<Load> ENTITY_LOAD = EventFactory.createArrayBacked(Load.class, listeners -> (entity, world) -> {
		for (Load listener : listeners) {
			listener.onLoad(entity, world);
		}
	});

	public static final Event<Unload> ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, listeners -> (entity, world) -> {
		for (Unload listener : listeners) {
			listener.onUnload(entity, world);
		}
	});

	public static final Event<EquipmentChange> EQUIPMENT_CHANGE = EventFactory.createArrayBacked(EquipmentChange.class,
		listeners -> (livingEntity, equipmentSlot, previousStack, currentStack) -> {
			for (EquipmentChange listener : listeners) {
				listener.onChange(livingEntity, equipmentSlot, previousStack, currentStack);
			}
		});

	private ServerEntityEvents() {
	}

	@FunctionalInterface
	public interface Load {
		void onLoad(class_1297 entity, class_3218 world);
	}

	@FunctionalInterface
	public interface Unload {
		void onUnload(class_1297 entity, class_3218 world);
	}

	@FunctionalInterface
	public interface EquipmentChange {
		void onChange(class_1309 livingEntity, class_1304 equipmentSlot, class_1799 previousStack, class_1799 currentStack);
	}
}
