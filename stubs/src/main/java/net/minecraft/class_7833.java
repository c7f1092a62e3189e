// Stand-in for util.math.RotationAxis (yarn name): a unit axis that turns an angle into a rotation about it.
package net.minecraft;

import org.joml.Quaternionf;

public final class class_7833 {
	public static final class_7833 field_40714 = new class_7833(1.0F, 0.0F, 0.0F); // POSITIVE_X
	public static final class_7833 field_40716 = new class_7833(0.0F, 1.0F, 0.0F); // POSITIVE_Y
	public static final class_7833 field_40718 = new class_7833(0.0F, 0.0F, 1.0F); // POSITIVE_Z

	private final float x;
	private final float y;
	private final float z;

	private class_7833(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The rotation by the angle in degrees about this axis (counterclockwise looking down the axis), for a matrix stack to apply. */
	public Quaternionf method_23214(float degrees) { // rotationDegrees
		return new Quaternionf().setAngleAxis((float) Math.toRadians(degrees), this.x, this.y, this.z);
	}
}
