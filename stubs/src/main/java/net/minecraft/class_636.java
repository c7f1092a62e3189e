// Stand-in for client.network.ClientPlayerInteractionManager (yarn name): the client's player actions: each runs on the client, then is sent for the server player to do.
package net.minecraft;

public class class_636 {
	private final class_634 networkHandler;

	public class_636(class_634 networkHandler) {
		this.networkHandler = networkHandler;
	}

	/** The item in the hand is used by the client's player, then by its server player as the use packet makes it; the client's result is returned. */
	public class_1269 method_2919(class_1657 player, class_1268 hand) { // interactItem
		class_1269 result = player.useItem(hand);
		this.networkHandler.getServerPlayer().useItem(hand);
		return result;
	}

	/** The item in use is let go by the client's player, then by its server player as the release packet makes it. */
	public void method_2897(class_1657 player) { // stopUsingItem
		player.stopUsingItem();
		this.networkHandler.getServerPlayer().stopUsingItem();
	}

	/** The attack is sent by entity id: the server player attacks the entity with that id in its world, if there is one. */
	public void attackEntity(class_1297 target) {
		// Unlike the game, the client's player does not attack the target here.
		class_3222 serverPlayer = this.networkHandler.getServerPlayer();
		class_1297 serverTarget = serverPlayer.method_37908().method_8469(target.method_5628());
		if (serverTarget != null) {
			serverPlayer.attack(serverTarget);
		}
	}
}
