// Stand-in for Minecraft's world.BlockView (yarn name): reads blocks, block entities and fluids by position, and casts rays through them.
package net.minecraft;

public interface class_1922 extends class_5539 {
	class_3610 method_8316(class_2338 pos); // getFluidState

	class_2680 method_8320(class_2338 pos); // getBlockState

	/** Null where the block has no block entity. */
	class_2586 method_8321(class_2338 pos); // getBlockEntity

	/**
	 * Walks the blocks the segment passes through, in order, and returns the first hit on a block's
	 * collision shape (the stand-in's only shape type; no fluid handling stops rays), or a miss at
	 * the segment's end.
	 */
	default class_3965 method_17742(class_3959 context) { // raycast
		// When start equals end, the start block is still tested here; vanilla returns a miss at
		// once.
		class_243 start = context.getStart();
		class_243 end = context.getEnd();
		class_243 delta = end.method_1020(start);
		class_3726 shapeContext = class_3726.method_16195(context.getEntity());
		int x = class_3532.method_15357(start.field_1352);
		int y = class_3532.method_15357(start.field_1351);
		int z = class_3532.method_15357(start.field_1350);
		int stepX = (int) Math.signum(delta.field_1352);
		int stepY = (int) Math.signum(delta.field_1351);
		int stepZ = (int) Math.signum(delta.field_1350);
		// Fraction of the segment needed to cross one block along each axis, and to reach the next boundary.
		double crossX = stepX == 0 ? Double.POSITIVE_INFINITY : stepX / delta.field_1352;
		double crossY = stepY == 0 ? Double.POSITIVE_INFINITY : stepY / delta.field_1351;
		double crossZ = stepZ == 0 ? Double.POSITIVE_INFINITY : stepZ / delta.field_1350;
		double nextX = stepX == 0 ? Double.POSITIVE_INFINITY : crossX * (stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x);
		double nextY = stepY == 0 ? Double.POSITIVE_INFINITY : crossY * (stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y);
		double nextZ = stepZ == 0 ? Double.POSITIVE_INFINITY : crossZ * (stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z);
		while (true) {
			class_2338 pos = new class_2338(x, y, z);
			class_3965 hit = this.method_8320(pos).method_26194(this, pos, shapeContext).raycast(start, end, pos);
			if (hit != null) {
				return hit;
			}
			if (nextX > 1.0 && nextY > 1.0 && nextZ > 1.0) {
				break;
			}
			if (nextX <= nextY && nextX <= nextZ) {
				x += stepX;
				nextX += crossX;
			} else if (nextY <= nextZ) {
				y += stepY;
				nextY += crossY;
			} else {
				z += stepZ;
				nextZ += crossZ;
			}
		}
		return class_3965.createMissed(end, class_2350.against(delta), class_2338.method_49638(end));
	}
}
