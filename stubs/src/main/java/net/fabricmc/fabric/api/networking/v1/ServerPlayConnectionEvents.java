// Stand-in for Fabric API's ServerPlayConnectionEvents: listeners run when a player's connection to the server ends.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
	public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, listeners -> (handler, server) -> {
		for (Disconnect listener : listeners) {
			listener.onPlayDisconnect(handler, server);
		}
	});

	private ServerPlayConnectionEvents() {
	}

	@FunctionalInterface
	public interface Disconnect {
		void onPlayDisconnect(class_3244 handler, MinecraftServer server);
	}
}
