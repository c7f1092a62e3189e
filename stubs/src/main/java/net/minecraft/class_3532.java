// Stand-in for util.math.MathHelper (yarn name): small numeric helpers (floor, clamp, trigonometry, angle lerp).
package net.minecraft;

public final class class_3532 {
	private class_3532() { }

	public static int method_15357(double value) { // floor
		return (int) Math.floor(value);
	}

	public static int method_15340(int value, int min, int max) { // clamp
		return Math.min(Math.max(value, min), max);
	}

	public static float method_15363(float value, float min, float max) { // clamp
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * This computes an exact value, unlike Minecraft, which reads sine and cosine from a lookup
	 * table.
	 */
	public static float method_15374(float radians) { // sin
		return (float) Math.sin(radians);
	}

	public static float method_15362(float radians) { // cos
		return (float) Math.cos(radians);
	}

	/** Interpolates along the shorter way round the circle. */
	public static float method_17821(float delta, float start, float end) { // lerpAngleDegrees
		return start + delta * wrapDegrees(end - start);
	}

	/** The same angle brought into [-180, 180). */
	private static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}
}
