// Stand-in for client.render.Camera (yarn name): the point the world is seen from, following an entity's eyes and look.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
	// The near plane's distance in front of the eye.
	private static final double NEAR = 0.05D;

	private final class_310 client;
	private class_1297 focusedEntity;
	private class_243 pos = class_243.field_1353;
	private final Quaternionf rotation = new Quaternionf();

	public class_4184(class_310 client) {
		this.client = client;
	}

	/** Host, each frame: the camera moves to the entity's eyes and turns to its yaw and pitch. */
	public void update(class_1297 entity, float tickDelta) {
		// The stub only gives a first-person view, while the game's update can also place the
		// camera behind or in front of the entity.
		this.focusedEntity = entity;
		this.pos = entity.method_5836(tickDelta);
		// Turns +Z (yaw 0 looks south) to the look direction: yaw about Y (clockwise seen from above), then pitch down about X.
		this.rotation.rotationYXZ((float) Math.toRadians(-entity.method_36454()), (float) Math.toRadians(entity.method_36455()), 0.0F);
	}

	public class_243 method_19326() { return this.pos; } // getPos

	public class_1297 method_19331() { return this.focusedEntity; } // getFocusedEntity

	public Quaternionf getRotation() {
		return this.rotation;
	}

	/** The near plane: its centre ahead of the eye, and its half width (right) and half height (up) at the option's field of view and the window's shape. */
	public class_6355 method_36425() { // getProjection
		double halfHeight = Math.tan(Math.toRadians(this.client.field_1690.method_41808().method_41753()) / 2.0D) * NEAR;
		double halfWidth = halfHeight * this.client.getWindowWidth() / this.client.getWindowHeight();
		return new class_6355(this.direction(0.0F, 0.0F, 1.0F).method_1021(NEAR), this.direction(-1.0F, 0.0F, 0.0F).method_1021(halfWidth), this.direction(0.0F, 1.0F, 0.0F).method_1021(halfHeight));
	}

	private class_243 direction(float x, float y, float z) {
		Vector3f turned = this.rotation.transform(new Vector3f(x, y, z));
		return new class_243(turned.x, turned.y, turned.z);
	}

	// Stand-in for client.render.Camera$Projection (yarn name): the camera's near plane, from its eye.
	public static final class class_6355 {
		private final class_243 center;
		private final class_243 right;
		private final class_243 up;

		class_6355(class_243 center, class_243 right, class_243 up) {
			this.center = center;
			this.right = right;
			this.up = up;
		}

		/** The point of the near plane factorX half widths to the right and factorY half heights up from its centre, relative to the eye. */
		public class_243 method_36427(float factorX, float factorY) { // getPosition
			return this.center.method_1019(this.right.method_1021(factorX)).method_1019(this.up.method_1021(factorY));
		}
	}
}
