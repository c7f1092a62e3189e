// Stand-in for client.world.ClientWorld (yarn name): the client's copy of the world it plays in: it ticks its entities and fires Fabric's client entity events.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	public class_638(class_5321<class_1937> registryKey) {
		super(registryKey, true);
	}

	// A client world runs no server; the server's world is a separate one.
	@Override
	public MinecraftServer method_8503() { return null; } // getServer

	// Block ticks run on the server only.
	@Override
	public void method_39279(class_2338 pos, class_2248 block, int delay) { } // scheduleBlockTick

	/** Adds the entity like World does, then fires ENTITY_LOAD. */
	@Override
	public boolean method_8649(class_1297 entity) { // spawnEntity
		if (!super.method_8649(entity)) {
			return false;
		}
		ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	/** The entities in the world, removed ones included until the next tick drops them. */
	public List<class_1297> getEntities() {
		return List.copyOf(this.entities);
	}

	/** Host: one client tick of this world: time advances, every entity not removed ticks, and removed ones leave (ENTITY_UNLOAD). */
	public void tick() {
		this.time++;
		this.tickEntities(this::fireUnload);
	}

	/** Host: the client leaves the world: every entity is unloaded. */
	public void unloadAll() {
		List.copyOf(this.entities).forEach(this::unload);
	}

	private void unload(class_1297 entity) {
		this.entities.remove(entity);
		this.fireUnload(entity);
	}

	private void fireUnload(class_1297 entity) {
		ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
	}
}
