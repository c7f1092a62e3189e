// Stand-in for client.network.AbstractClientPlayerEntity (yarn name): a player as the client knows it, with the field of view its movement gives.
package net.minecraft;

public abstract class class_742 extends class_1657 {
	protected class_742(class_638 world) {
		super(class_1299.PLAYER, world);
	}

	/**
	 * How much wider than the option the view is drawn: flying widens it by a tenth, and moving faster than the base
	 * walking speed widens it by half the gain (sprinting at 1.3 times the speed gives 1.15).
	 */
	public float method_3118() { // getFovMultiplier
		float multiplier = this.method_31549().field_7479 ? 1.1F : 1.0F;
		class_1324 speed = this.method_5996(class_5134.field_23719);
		if (speed != null && speed.getBaseValue() > 0.0D) {
			// No bow or spyglass zoom, unlike the game.
			multiplier *= (float) ((speed.method_6194() / speed.getBaseValue() + 1.0D) / 2.0D);
		}
		return multiplier;
	}
}
