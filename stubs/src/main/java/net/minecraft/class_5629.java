// Stand-in for Minecraft's server.network.PlayerAssociatedNetworkHandler (yarn name): a player's connection that packets can be sent through.
package net.minecraft;

public interface class_5629 {
	void method_14364(class_2596 packet); // sendPacket
}
