// Stand-in for Minecraft's server.network.ServerPlayNetworkHandler (yarn name): the connection of one player in play.
package net.minecraft;

public class class_3244 extends class_8609 {
	public class_3222 field_14140; // player

	public class_3244(class_3222 player) {
		this.field_14140 = player;
	}
}
