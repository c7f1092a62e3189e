// Stand-in for Fabric API's ServerPlayNetworking: receivers for payloads sent by clients, and sending payloads to a player's connected client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	private static final Map<class_3222, ClientConnection> CLIENTS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	/** False when the id already has a receiver; the id's client-to-server type must be registered first. */
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playC2S().isRegistered(id)) {
			throw new IllegalArgumentException("No client-to-server payload type is registered for " + id.id());
		}
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	/** True when the player's client is connected and receives this id. */
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
		ClientConnection client = CLIENTS.get(player);
		return client != null && client.canReceive(id);
	}

	/** The payload crosses through its server-to-client codec and is handed to the player's client, if one is connected. */
	public static void send(class_3222 player, class_8710 payload) {
		class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
		ClientConnection client = CLIENTS.get(player);
		if (client != null) {
			client.receive(received);
		}
	}

	/** Host path: a payload the player's client sent crosses through its client-to-server codec to the receiver for its id; false if there is none. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> boolean receive(class_3222 player, T payload) {
		T received = PayloadTypeRegistry.playC2S().transfer(payload);
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(received.method_56479());
		if (handler == null) {
			return false;
		}
		handler.receive(received, new Context(player));
		return true;
	}

	/** Host path: the client playing as this player joins or leaves. */
	public static void connect(class_3222 player, ClientConnection client) {
		CLIENTS.put(player, client);
	}

	public static void disconnect(class_3222 player) {
		CLIENTS.remove(player);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	/**
	 * Holds only the player; Fabric API's context also gives the server and a response sender.
	 */
	public record Context(class_3222 player) {
	}

	/** A connected client as the server sees it: which ids it has receivers for, and where a payload sent to it goes. */
	public interface ClientConnection {
		boolean canReceive(class_8710.class_9154<?> id);

		void receive(class_8710 payload);
	}
}
