// Stand-in for network.packet.Packet (yarn name): a packet the server sends a player's connection.
package net.minecraft;

public interface class_2596 {
}
