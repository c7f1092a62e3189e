// Stand-in for Minecraft's server.network.ServerPlayNetworkHandler (yarn name): the connection of one player in play.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 {
	public class_3222 field_14140; // player

	public class_3244(MinecraftServer server, class_3222 player) {
		super(server);
		this.field_14140 = player;
	}
}
