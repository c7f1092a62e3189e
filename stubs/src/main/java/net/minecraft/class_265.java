// Stand-in for util.shape.VoxelShape (yarn name): a block's shape as a list of boxes in block-local coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {
	private final List<class_238> boxes;

	public class_265(List<class_238> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public java.util.List<class_238> method_1090() { return this.boxes; } // getBoundingBoxes

	public boolean method_1110() { return this.boxes.isEmpty(); } // isEmpty

	/** The highest extent along the axis; negative infinity for an empty shape. */
	public double method_1105(class_2350.class_2351 axis) { // getMax
		double max = Double.NEGATIVE_INFINITY;
		for (class_238 box : this.boxes) {
			max = Math.max(max, axis.choose(box.field_1320, box.field_1325, box.field_1324));
		}
		return max;
	}

	/**
	 * The hit of the segment on this shape placed at pos, or null when it misses. A segment that
	 * starts inside the shape hits at its start, on the face turned back towards where it came from.
	 */
	public class_3965 raycast(class_243 start, class_243 end, class_2338 pos) {
		// The game returns null for a segment of near-zero length; this stub goes on to test it.
		class_243 local = start.method_1031(-pos.method_10263(), -pos.method_10264(), -pos.method_10260());
		for (class_238 box : this.boxes) {
			if (box.method_1006(local)) {
				class_243 delta = end.method_1020(start);
				return new class_3965(start, class_2350.against(delta), pos, true);
			}
		}
		return class_238.raycast(this.boxes, start, end, pos);
	}
}
