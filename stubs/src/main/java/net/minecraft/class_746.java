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

	/** Host: the game's inventory sync: each slot holds a copy of its server player's stack, replaced only when they differ. */
	void copyInventoryFromServer() {
		class_1661 inventory = this.method_31548();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			class_1799 stack = this.serverPlayer.method_31548().method_5438(slot);
			if (!class_1799.areEqual(inventory.method_5438(slot), stack)) {
				inventory.method_5447(slot, stack.method_7972());
			}
		}
	}

	/** The movement keys held become the movement input (forward minus back, left minus right), then the player ticks. */
	@Override
	public void method_5773() { // tick
		class_315 options = this.client.field_1690;
		// Jump and sneak keys are not read here, unlike the game's keyboard input.
		this.forwardSpeed = (options.field_1894.method_1434() ? 1.0F : 0.0F) - (options.field_1881.method_1434() ? 1.0F : 0.0F);
		this.sidewaysSpeed = (options.field_1913.method_1434() ? 1.0F : 0.0F) - (options.field_1849.method_1434() ? 1.0F : 0.0F);
		super.method_5773();
	}
}
