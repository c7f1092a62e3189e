// Stand-in for Minecraft's server.network.ServerCommonNetworkHandler (yarn name): the server end of a connection; packets sent through it are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8609 implements class_5629 {
	private final List<class_2596> sentPackets = new ArrayList<>();

	/**
	 * Nothing goes over a connection in this stub, unlike the game; the packet is only recorded.
	 */
	@Override
	public void method_14364(class_2596 packet) { this.sentPackets.add(packet); } // sendPacket

	/** Every packet sent so far, oldest first; a test reads them. */
	public List<class_2596> getSentPackets() {
		return this.sentPackets;
	}
}
