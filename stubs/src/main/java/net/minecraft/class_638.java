// Stand-in for client.world.ClientWorld (yarn name): the client's copy of the world it plays in: its blocks are its server world's, its entities mirror that world's; it ticks its entities and fires Fabric's client entity events.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	private final class_3218 serverWorld;

	public class_638(class_3218 serverWorld) {
		super(serverWorld.method_27983(), true);
		this.serverWorld = serverWorld;
	}

	// A client world runs no server; the server's world is a separate one.
	@Override
	public MinecraftServer method_8503() { return null; } // getServer

	// Block ticks run on the server only.
	@Override
	public void method_39279(class_2338 pos, class_2248 block, int delay) { } // scheduleBlockTick

	// The blocks, their block entities and light are the server world's, as the game's chunk packets bring them.
	@Override
	public class_2680 method_8320(class_2338 pos) { return this.serverWorld.method_8320(pos); } // getBlockState

	@Override
	public class_2586 method_8321(class_2338 pos) { return this.serverWorld.method_8321(pos); } // getBlockEntity

	@Override
	public int method_22339(class_2338 pos) { return this.serverWorld.method_22339(pos); } // getLightLevel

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

	/**
	 * Host: the entity packets of the game. Each server entity new here is copied in under its id and UUID (ENTITY_LOAD),
	 * each one gone from the server leaves (ENTITY_UNLOAD), the others take their server entity's state. The client's
	 * own player is not mirrored; other players have no client class here and are left out.
	 */
	public void mirror(class_746 player) {
		Map<Integer, class_1297> shown = new HashMap<>();
		for (class_1297 entity : this.entities) {
			if (entity != player && !entity.method_31481()) {
				shown.put(entity.method_5628(), entity);
			}
		}
		for (class_1297 source : List.copyOf(this.serverWorld.entities)) {
			if (source.method_31481() || source.method_5628() == player.method_5628()) {
				continue;
			}
			class_1297 copy = shown.remove(source.method_5628());
			if (copy != null) {
				copy.copyFromServer(source);
				continue;
			}
			copy = source.method_5864().create(this);
			if (copy != null) {
				copy.method_5838(source.method_5628());
				copy.method_5826(source.method_5667());
				copy.method_5808(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), source.method_36455());
				copy.copyFromServer(source);
				this.method_8649(copy);
			}
		}
		for (class_1297 gone : shown.values()) {
			gone.method_31472();
			this.unload(gone);
		}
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
