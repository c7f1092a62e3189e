// Stand-in for Minecraft's server.MinecraftServer (yarn name): the server: its worlds, its players, and the tick that drives them.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324(this);
	// The UUID each player name had when it first joined this server.
	private final Map<String, UUID> profiles = new HashMap<>();

	/** A server with its overworld. */
	public MinecraftServer() {
		// Unlike a Fabric server, no SERVER_STARTING or SERVER_STARTED event fires here.
		this.createWorld(class_1937.OVERWORLD);
	}

	public Iterable<class_3218> method_3738() { return this.worlds.values(); } // getWorlds

	public class_3324 method_3760() { return this.playerManager; } // getPlayerManager

	/** Host: adds a world under the key, such as another dimension. */
	public class_3218 createWorld(class_5321<class_1937> key) {
		class_3218 world = new class_3218(this, key);
		this.worlds.put(key, world);
		return world;
	}

	public class_3218 getOverworld() {
		return this.worlds.get(class_1937.OVERWORLD);
	}

	/** Host: a new player named name joins in the overworld at the origin; one who joins again keeps its UUID. */
	public class_3222 createPlayer(String name) {
		class_3222 player = new class_3222(this, this.getOverworld(), name);
		player.method_5826(this.profiles.computeIfAbsent(name, ignored -> player.method_5667()));
		this.playerManager.connectPlayer(player);
		return player;
	}

	/** Host: a player saved on an earlier run of this server joins again with its saved data and UUID, as after a restart. */
	public class_3222 createPlayer(String name, class_2487 savedData) {
		class_3222 player = new class_3222(this, this.getOverworld(), name);
		player.method_5826(savedData.method_25926("UUID"));
		player.readNbt(savedData);
		this.profiles.put(name, player.method_5667());
		this.playerManager.connectPlayer(player);
		return player;
	}

	/** Host: one server tick: every world ticks between the start and end server tick events. */
	public void tick() {
		ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
		for (class_3218 world : this.worlds.values()) {
			world.tick();
		}
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/** Host: the server stops once its players have left. */
	public void stop() {
		for (class_3222 player : java.util.List.copyOf(this.playerManager.method_14571())) {
			this.playerManager.disconnectPlayer(player);
		}
		// Only SERVER_STOPPED fires; Fabric fires SERVER_STOPPING first, before players leave.
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}
}
