// Stand-in for util.math.Vec3d (yarn name): an immutable 3D vector of doubles.
package net.minecraft;

/**
 * Carries only a few of the game's vector methods: adding, subtracting, scaling, dot product,
 * length, distance and normalizing.
 */
public class class_243 implements class_2374 {
	public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO
	// Shorter than this, a vector has no usable direction.
	private static final double MIN_NORMALIZABLE_LENGTH = 1.0E-4;

	public final double field_1352; // x
	public final double field_1351; // y
	public final double field_1350; // z

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	public static class_243 method_24953(class_2382 pos) { // ofCenter
		return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
	}

	public class_243 method_1031(double x, double y, double z) { // add
		return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
	}

	public class_243 method_1019(class_243 other) { // add
		return this.method_1031(other.field_1352, other.field_1351, other.field_1350);
	}

	public class_243 method_1020(class_243 other) { // subtract
		return this.method_1031(-other.field_1352, -other.field_1351, -other.field_1350);
	}

	public class_243 method_1021(double factor) { // multiply
		return new class_243(this.field_1352 * factor, this.field_1351 * factor, this.field_1350 * factor);
	}

	public double method_1026(class_243 other) { // dotProduct
		return this.field_1352 * other.field_1352 + this.field_1351 * other.field_1351 + this.field_1350 * other.field_1350;
	}

	public double method_1027() { // lengthSquared
		return this.method_1026(this);
	}

	public double method_1033() { // length
		return Math.sqrt(this.method_1027());
	}

	public double method_1025(class_243 other) { // squaredDistanceTo
		return other.method_1020(this).method_1027();
	}

	public double method_1022(class_243 other) { // distanceTo
		return Math.sqrt(this.method_1025(other));
	}

	public class_243 method_1029() { // normalize
		double length = this.method_1033();
		return length < MIN_NORMALIZABLE_LENGTH ? field_1353 : this.method_1021(1.0 / length);
	}

	@Override public double method_10216() { return this.field_1352; } // getX
	@Override public double method_10214() { return this.field_1351; } // getY
	@Override public double method_10215() { return this.field_1350; } // getZ

	@Override
	public boolean equals(Object o) {
		return o instanceof class_243 v
				&& Double.compare(v.field_1352, this.field_1352) == 0
				&& Double.compare(v.field_1351, this.field_1351) == 0
				&& Double.compare(v.field_1350, this.field_1350) == 0;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(this.field_1352, this.field_1351, this.field_1350);
	}

	@Override
	public String toString() {
		return "(" + this.field_1352 + ", " + this.field_1351 + ", " + this.field_1350 + ")";
	}
}
