// Stand-in for network.packet.s2c.play.EntityVelocityUpdateS2CPacket (yarn name): tells a client an entity's new velocity.
package net.minecraft;

public class class_2743 implements class_2596 {
	private final int entityId;
	private final class_243 velocity;

	public class_2743(int entityId, class_243 velocity) { // constructor
		this.entityId = entityId;
		// Kept exactly as given; the game clamps each axis to ±3.9 and rounds it to 1/8000.
		this.velocity = velocity;
	}

	public int getEntityId() {
		return this.entityId;
	}

	public class_243 getVelocity() {
		return this.velocity;
	}
}
