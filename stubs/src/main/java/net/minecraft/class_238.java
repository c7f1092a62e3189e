// Stand-in for util.math.Box (yarn name): an immutable axis-aligned box of doubles.
package net.minecraft;

import java.util.Optional;

public class class_238 {
	// Below this a ray component counts as parallel to the faces it would cross.
	private static final double PARALLEL_EPSILON = 1.0E-7;

	public final double field_1323; // minX
	public final double field_1322; // minY
	public final double field_1321; // minZ
	public final double field_1320; // maxX
	public final double field_1325; // maxY
	public final double field_1324; // maxZ

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.field_1323 = Math.min(x1, x2);
		this.field_1322 = Math.min(y1, y2);
		this.field_1321 = Math.min(z1, z2);
		this.field_1320 = Math.max(x1, x2);
		this.field_1325 = Math.max(y1, y2);
		this.field_1324 = Math.max(z1, z2);
	}

	/** The unit cube of a block position. */
	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238(class_243 a, class_243 b) {
		this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
	}

	public class_238 method_989(double dx, double dy, double dz) { // offset
		return new class_238(this.field_1323 + dx, this.field_1322 + dy, this.field_1321 + dz, this.field_1320 + dx, this.field_1325 + dy, this.field_1324 + dz);
	}

	public class_238 method_991(class_238 other) { // union
		return new class_238(
				Math.min(this.field_1323, other.field_1323), Math.min(this.field_1322, other.field_1322), Math.min(this.field_1321, other.field_1321),
				Math.max(this.field_1320, other.field_1320), Math.max(this.field_1325, other.field_1325), Math.max(this.field_1324, other.field_1324));
	}

	/** Grows every face outwards by the given amount per axis (negative shrinks). */
	public class_238 method_1009(double x, double y, double z) { // expand
		return new class_238(this.field_1323 - x, this.field_1322 - y, this.field_1321 - z, this.field_1320 + x, this.field_1325 + y, this.field_1324 + z);
	}

	public class_238 method_1014(double amount) { // expand
		return this.method_1009(amount, amount, amount);
	}

	public class_238 method_1011(double amount) { // contract
		return this.method_1014(-amount);
	}

	/** Extends only the faces on the side each component points to, e.g. a sweep along a motion. */
	public class_238 method_1012(double x, double y, double z) { // stretch
		return new class_238(
				this.field_1323 + Math.min(x, 0.0), this.field_1322 + Math.min(y, 0.0), this.field_1321 + Math.min(z, 0.0),
				this.field_1320 + Math.max(x, 0.0), this.field_1325 + Math.max(y, 0.0), this.field_1324 + Math.max(z, 0.0));
	}

	public class_238 method_18804(class_243 motion) { // stretch
		return this.method_1012(motion.field_1352, motion.field_1351, motion.field_1350);
	}

	/** Overlap with a positive volume; boxes that only touch do not intersect. */
	public boolean method_994(class_238 other) { // intersects
		return this.field_1323 < other.field_1320 && this.field_1320 > other.field_1323
				&& this.field_1322 < other.field_1325 && this.field_1325 > other.field_1322
				&& this.field_1321 < other.field_1324 && this.field_1324 > other.field_1321;
	}

	/** Min faces inclusive, max faces exclusive, so neighbouring boxes never both contain a point. */
	public boolean method_1006(class_243 pos) { // contains
		return pos.field_1352 >= this.field_1323 && pos.field_1352 < this.field_1320
				&& pos.field_1351 >= this.field_1322 && pos.field_1351 < this.field_1325
				&& pos.field_1350 >= this.field_1321 && pos.field_1350 < this.field_1324;
	}

	public class_243 method_1005() { // getCenter
		return new class_243((this.field_1323 + this.field_1320) / 2.0, (this.field_1322 + this.field_1325) / 2.0, (this.field_1321 + this.field_1324) / 2.0);
	}

	/** Where the segment start -> end first enters the box; empty when it misses or starts inside. */
	public Optional<class_243> method_992(class_243 start, class_243 end) { // raycast
		Entry entry = this.trace(start, end);
		return entry == null ? Optional.empty() : Optional.of(entry.pos());
	}

	/**
	 * The nearest entry of the segment into any of the boxes, given relative to pos, as a hit on the
	 * block at pos; null when the segment enters none.
	 */
	public static class_3965 raycast(Iterable<class_238> boxes, class_243 start, class_243 end, class_2338 pos) {
		Entry nearest = null;
		for (class_238 box : boxes) {
			Entry entry = box.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260()).trace(start, end);
			if (entry != null && (nearest == null || entry.t() < nearest.t())) {
				nearest = entry;
			}
		}
		return nearest == null ? null : new class_3965(nearest.pos(), nearest.side(), pos, false);
	}

	private record Entry(double t, class_243 pos, class_2350 side) { }

	// Slab test: the segment is inside the box between its latest face entry and earliest face exit.
	private Entry trace(class_243 start, class_243 end) {
		double[] origin = {start.field_1352, start.field_1351, start.field_1350};
		double[] delta = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
		double[] min = {this.field_1323, this.field_1322, this.field_1321};
		double[] max = {this.field_1320, this.field_1325, this.field_1324};
		class_2350.class_2351[] axes = {class_2350.class_2351.field_11048, class_2350.class_2351.field_11052, class_2350.class_2351.field_11051};
		double enter = Double.NEGATIVE_INFINITY;
		double exit = Double.POSITIVE_INFINITY;
		class_2350 side = null;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(delta[i]) < PARALLEL_EPSILON) {
				if (origin[i] < min[i] || origin[i] > max[i]) return null;
				continue;
			}
			boolean forward = delta[i] > 0.0;
			double near = ((forward ? min[i] : max[i]) - origin[i]) / delta[i];
			double far = ((forward ? max[i] : min[i]) - origin[i]) / delta[i];
			if (near > enter) {
				enter = near;
				// Moving forward along an axis enters through the face pointing backwards.
				side = class_2350.from(axes[i], !forward);
			}
			exit = Math.min(exit, far);
		}
		if (side == null || enter > exit || enter < 0.0 || enter > 1.0) return null;
		return new Entry(enter, start.method_1031(delta[0] * enter, delta[1] * enter, delta[2] * enter), side);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_238 b
				&& b.field_1323 == this.field_1323 && b.field_1322 == this.field_1322 && b.field_1321 == this.field_1321
				&& b.field_1320 == this.field_1320 && b.field_1325 == this.field_1325 && b.field_1324 == this.field_1324;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(this.field_1323, this.field_1322, this.field_1321, this.field_1320, this.field_1325, this.field_1324);
	}

	@Override
	public String toString() {
		return "Box[" + this.field_1323 + ", " + this.field_1322 + ", " + this.field_1321 + " -> " + this.field_1320 + ", " + this.field_1325 + ", " + this.field_1324 + "]";
	}
}
