// Stand-in for Fabric API's ClientPlayNetworking: receivers for payloads the server sends, and sending payloads to the server the client plays on.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	/** False when the id already has a receiver; the id's server-to-client type must be registered first. */
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playS2C().isRegistered(id)) {
			throw new IllegalArgumentException("No server-to-client payload type is registered for " + id.id());
		}
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	/** True while the client is connected and the server takes this id (its client-to-server type is registered). */
	public static boolean canSend(class_8710.class_9154<?> id) {
		// Only the local client-to-server registration is checked; Fabric API asks instead whether
		// the server declared a receiver for the id.
		return class_310.method_1551().getNetworkHandler() != null && PayloadTypeRegistry.playC2S().isRegistered(id);
	}

	/** The payload goes to the server, which hands it to its receiver with the client's server player. */
	public static void send(class_8710 payload) {
		class_634 handler = class_310.method_1551().getNetworkHandler();
		if (handler == null) {
			throw new IllegalStateException("Cannot send a payload while not connected to a server");
		}
		ServerPlayNetworking.receive(handler.getServerPlayer(), payload);
	}

	public static boolean hasReceiver(class_8710.class_9154<?> id) {
		return RECEIVERS.containsKey(id);
	}

	/** Host path: a payload from the server (already through its codec) reaches the receiver for its id, if there is one. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(class_310 client, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
		if (handler != null) {
			handler.receive(payload, new Context(client, client.field_1724));
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client, class_746 player) {
	}
}
