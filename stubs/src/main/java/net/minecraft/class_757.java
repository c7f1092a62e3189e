// Stand-in for client.render.GameRenderer (yarn name): the client's camera and its field of view, eased toward the player's each tick.
package net.minecraft;

public class class_757 {
	private final class_310 client;
	private final class_4184 camera;
	private float fovMultiplier = 1.0F;

	public class_757(class_310 client) {
		this.client = client;
		this.camera = new class_4184(client);
	}

	public class_4184 method_19418() { return this.camera; } // getCamera

	/** Each client tick the multiplier moves halfway toward what the player's getFovMultiplier asks for. */
	void tick() {
		if (this.client.field_1724 != null) {
			// No clamp to 0.1–1.5, unlike the game.
			this.fovMultiplier += (this.client.field_1724.method_3118() - this.fovMultiplier) * 0.5F;
		}
	}

	/** The field of view the world is drawn with, in degrees: the option scaled by the eased multiplier. */
	public double getFov() {
		return this.client.field_1690.method_41808().method_41753() * this.fovMultiplier;
	}
}
