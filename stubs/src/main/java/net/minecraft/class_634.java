// Stand-in for client.network.ClientPlayNetworkHandler (yarn name): the client's connection to the server it plays on, and to its player there.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class class_634 implements ServerPlayNetworking.ClientConnection {
	private final class_310 client;
	private final class_3222 serverPlayer;

	public class_634(class_310 client, class_3222 serverPlayer) {
		this.client = client;
		this.serverPlayer = serverPlayer;
	}

	/** The player the server keeps for this client; what the client sends acts on it. */
	public class_3222 getServerPlayer() {
		return this.serverPlayer;
	}

	/** The cooldown packet: the client's player waits as long as its server player; 0 ends the wait. */
	void onCooldownUpdate(class_1792 item, int duration) {
		class_1796 cooldowns = this.client.field_1724.method_7357();
		if (duration > 0) {
			cooldowns.method_7906(item, duration);
		} else {
			cooldowns.method_7900(item);
		}
	}

	@Override
	public boolean canReceive(class_8710.class_9154<?> id) {
		return ClientPlayNetworking.hasReceiver(id);
	}

	@Override
	public void receive(class_8710 payload) {
		ClientPlayNetworking.receive(this.client, payload);
	}
}
