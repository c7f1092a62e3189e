// Stand-in for util.math.Direction (yarn name): the six block faces, each a unit step along one axis.
package net.minecraft;

public enum class_2350 {
	// DOWN has no intermediary name in the mod's symbols; faces and offsets need all six.
	DOWN(0, -1, 0, class_2351.field_11052),
	field_11036(0, 1, 0, class_2351.field_11052), // UP
	field_11043(0, 0, -1, class_2351.field_11051), // NORTH
	field_11035(0, 0, 1, class_2351.field_11051), // SOUTH
	field_11039(-1, 0, 0, class_2351.field_11048), // WEST
	field_11034(1, 0, 0, class_2351.field_11048); // EAST

	private final int offsetX;
	private final int offsetY;
	private final int offsetZ;
	private final class_2351 axis;

	class_2350(int offsetX, int offsetY, int offsetZ, class_2351 axis) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.axis = axis;
	}

	public int method_10148() { return this.offsetX; } // getOffsetX
	public int method_10164() { return this.offsetY; } // getOffsetY
	public int method_10165() { return this.offsetZ; } // getOffsetZ
	public class_2350.class_2351 method_10166() { return this.axis; } // getAxis

	/** The face along the given axis whose step has the given sign. */
	public static class_2350 from(class_2351 axis, boolean positive) {
		return switch (axis) {
			case field_11048 -> positive ? field_11034 : field_11039;
			case field_11052 -> positive ? field_11036 : DOWN;
			case field_11051 -> positive ? field_11035 : field_11043;
		};
	}

	/** The face a motion along delta meets head on: the one against its dominant axis. */
	public static class_2350 against(class_243 delta) {
		double ax = Math.abs(delta.field_1352);
		double ay = Math.abs(delta.field_1351);
		double az = Math.abs(delta.field_1350);
		if (ax >= ay && ax >= az) {
			return from(class_2351.field_11048, delta.field_1352 < 0.0);
		}
		if (ay >= az) {
			return from(class_2351.field_11052, delta.field_1351 < 0.0);
		}
		return from(class_2351.field_11051, delta.field_1350 < 0.0);
	}

	// Stand-in for util.math.Direction$Axis (yarn name): the three axes of space.
	public static enum class_2351 {
		field_11048, // X
		field_11052, // Y
		field_11051; // Z

		/** The component of (x, y, z) along this axis. */
		public double choose(double x, double y, double z) {
			return switch (this) {
				case field_11048 -> x;
				case field_11052 -> y;
				case field_11051 -> z;
			};
		}
	}
}
