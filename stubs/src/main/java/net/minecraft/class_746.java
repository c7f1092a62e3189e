// Stand-in for client.network.ClientPlayerEntity (yarn name): the player the client plays as: moved by the movement keys, the counterpart of its player on the server.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
	private final class_310 client;
	private final class_3222 serverPlayer;

	public class_746(class_310 client, class_638 world, class_3222 serverPlayer) {
		super(world);
		this.client = client;
		this.serverPlayer = serverPlayer;
	}

	// The server numbers entities and names players; the client's player carries the same id and UUID as its server player.
	@Override
	public int method_5628() { return this.serverPlayer.method_5628(); } // getId

	@Override
	public UUID method_5667() { return this.serverPlayer.method_5667(); } // getUuid

	@Override
	public class_2561 method_5477() { return this.serverPlayer.method_5477(); } // getName

	/** The movement keys held become the movement input (forward minus back, left minus right), then the player ticks. */
	@Override
	public void method_5773() { // tick
		class_315 options = this.client.field_1690;
		this.forwardSpeed = (options.field_1894.method_1434() ? 1.0F : 0.0F) - (options.field_1881.method_1434() ? 1.0F : 0.0F);
		this.sidewaysSpeed = (options.field_1913.method_1434() ? 1.0F : 0.0F) - (options.field_1849.method_1434() ? 1.0F : 0.0F);
		super.method_5773();
	}
}
