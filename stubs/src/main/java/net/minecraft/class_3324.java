// Stand-in for Minecraft's server.PlayerManager (yarn name): the players connected to a server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	public List<class_3222> method_14571() { return this.players; } // getPlayerList

	public class_3222 method_14602(UUID uuid) { // getPlayer
		for (class_3222 player : this.players) {
			if (player.method_5667().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	/** Host path: the player joins: it gets its connection and enters its world. */
	public void connectPlayer(class_3222 player) {
		// This fires neither ServerPlayConnectionEvents.INIT nor JOIN, unlike a server running
		// Fabric's networking.
		player.field_13987 = new class_3244(player);
		this.players.add(player);
		player.method_51469().method_8649(player);
	}

	/** Host path: the player's connection ends: listeners hear of it, then the player leaves its world. */
	public void disconnectPlayer(class_3222 player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this.server);
		ServerPlayNetworking.disconnect(player);
		this.players.remove(player);
		player.method_31472();
	}
}
