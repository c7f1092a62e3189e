/*
 * Freezes living entities on the server in stages. startFreezing puts the entity's UUID into a
 * shared static map, and the world tick handler advances its age each tick it finds the entity in
 * the ticking world. For the first 40 ticks nothing is applied. Over the next 30 ticks the frozen
 * ticks ramp up toward a full value, and for 160 ticks after that they are held above it. The
 * entry is then dropped. Entries also go on unload, on death or removal, and on server stop, and
 * none of this runs until register has been called.
 */
package fr.telreza.gadgetarsenal.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

public final class IceFreezeManager {
	private static final int SLOW_ONLY_TICKS = 20 * 2;
	private static final int BUILDUP_TICKS = 20 + 10;
	private static final int HOLD_TICKS = 20 * 8;

	/**
	 * One map is shared by every world; tick skips entries whose entity is not in the world being
	 * ticked.
	 */
	private static final Map<UUID, FreezeState> TARGETS = new HashMap<>();

	private IceFreezeManager() {
	}

	public static void register() {
		ServerTickEvents.END_WORLD_TICK.register(IceFreezeManager::tick);
		ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> TARGETS.remove(entity.method_5667()));
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> TARGETS.clear());
	}

	public static void startFreezing(class_1309 entity) {
		if (!entity.method_37908().method_8608()) {
			// Calling again for the same entity replaces its state, so the sequence restarts from
			// age 0.
			TARGETS.put(entity.method_5667(), new FreezeState());
		}
	}

	private static void tick(class_3218 world) {
		Iterator<Map.Entry<UUID, FreezeState>> iterator = TARGETS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, FreezeState> entry = iterator.next();
			class_1297 entity = world.method_14190(entry.getKey());
			// Entities not found in this world are left for the tick of the world they are in.
			if (!(entity instanceof class_1309 livingEntity)) {
				continue;
			}
			if (!livingEntity.method_5805() || livingEntity.method_31481()) {
				iterator.remove();
				continue;
			}

			FreezeState state = entry.getValue();
			state.age++;
			if (state.age <= SLOW_ONLY_TICKS) {
				continue;
			}

			int freezeAge = state.age - SLOW_ONLY_TICKS;
			// fullFreeze is at least 20; if method_32315 gives 140, freezeAge 15 asks for ceil(140
			// * 15 / 30) = 70.
			int fullFreeze = Math.max(20, livingEntity.method_32315());
			if (freezeAge <= BUILDUP_TICKS) {
				// Taking the max never lowers a frozen value that is already higher.
				int progressiveFreeze = Math.max(livingEntity.method_32312(), (int) Math.ceil(fullFreeze * (freezeAge / (double) BUILDUP_TICKS)));
				livingEntity.method_32317(progressiveFreeze);
				continue;
			}

			if (freezeAge <= BUILDUP_TICKS + HOLD_TICKS) {
				// Holds at fullFreeze + 60.
				livingEntity.method_32317(Math.max(livingEntity.method_32312(), fullFreeze + 60));
				continue;
			}

			// Reached once age passes 40 + 30 + 160 = 230 ticks.
			iterator.remove();
		}
	}

	private static final class FreezeState {
		private int age;
	}
}
