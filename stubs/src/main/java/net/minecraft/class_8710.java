// Stand-in for network.packet.CustomPayload (yarn name): a mod's packet, known by its id.
package net.minecraft;

public interface class_8710 {
	class_8710.class_9154<? extends class_8710> method_56479(); // getId

	// Stand-in for network.packet.CustomPayload$Id (yarn name): the id a payload type is registered and received under.
	public static record class_9154<T extends class_8710>(class_2960 id) {
	}
}
