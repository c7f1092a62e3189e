// Stand-in for Minecraft's server.network.ServerPlayNetworkHandler (yarn name): the connection of one player in play.
package net.minecraft;

public class class_3244 extends class_8609 {
	public class_3222 field_14140; // player
	private class_634 client;

	public class_3244(class_3222 player) {
		this.field_14140 = player;
	}

	/** Host: the client playing as this player is at the other end. */
	public void connectClient(class_634 client) {
		this.client = client;
	}

	/** The cooldown packet: the client, if one plays as this player, waits as long; 0 ends the wait. */
	void sendCooldown(class_1792 item, int duration) {
		if (this.client != null) {
			this.client.onCooldownUpdate(item, duration);
		}
	}
}
