// Stand-in for util.math.BlockPos (yarn name): the integer position of a block, with its mutable variant.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
	// Packed layout of asLong: 26 bits x, 26 bits z, 12 bits y (signed each).
	private static final int XZ_BITS = 26;
	private static final int Y_BITS = 12;

	public class_2338(int x, int y, int z) { super(x, y, z); }

	public static class_2338 method_49637(double x, double y, double z) { // ofFloored
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	public static class_2338 method_49638(class_2374 pos) { // ofFloored
		return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
	}

	public long method_10063() { // asLong
		long xBits = this.method_10263() & ((1L << XZ_BITS) - 1);
		long zBits = this.method_10260() & ((1L << XZ_BITS) - 1);
		long yBits = this.method_10264() & ((1L << Y_BITS) - 1);
		return xBits << (XZ_BITS + Y_BITS) | zBits << Y_BITS | yBits;
	}

	public static class_2338 method_10092(long packed) { // fromLong
		// Shifting the field to the top then arithmetic-shifting back restores its sign.
		int x = (int) (packed >> (XZ_BITS + Y_BITS));
		int z = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
		int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
		return new class_2338(x, y, z);
	}

	public class_2338 method_10069(int dx, int dy, int dz) { // add
		// This always makes a new position. The game returns this one when all three steps are
		// zero.
		return new class_2338(this.method_10263() + dx, this.method_10264() + dy, this.method_10260() + dz);
	}

	public class_2338 method_10093(class_2350 direction) { // offset
		return this.method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
	}

	public class_2338 method_10084() { return this.method_10093(class_2350.field_11036); } // up
	public class_2338 method_10074() { return this.method_10093(class_2350.DOWN); } // down
	public class_2338 method_10095() { return this.method_10093(class_2350.field_11043); } // north
	public class_2338 method_10072() { return this.method_10093(class_2350.field_11035); } // south
	public class_2338 method_10078() { return this.method_10093(class_2350.field_11034); } // east
	public class_2338 method_10067() { return this.method_10093(class_2350.field_11039); } // west

	public class_2338 method_10062() { return this; } // toImmutable

	/**
	 * Every position of the inclusive cube between the two corners, x fastest, then y, then z.
	 * As in the game, one mutable position is reused: callers keep a position with toImmutable.
	 */
	public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) { // iterate
		int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
		int maxX = Math.max(x1, x2), maxY = Math.max(y1, y2), maxZ = Math.max(z1, z2);
		return () -> new Iterator<>() {
			private final class_2339 cursor = new class_2339();
			private int nextX = minX, nextY = minY, nextZ = minZ;

			@Override
			public boolean hasNext() {
				return this.nextZ <= maxZ;
			}

			@Override
			public class_2338 next() {
				if (!this.hasNext()) throw new NoSuchElementException();
				this.cursor.method_10103(this.nextX, this.nextY, this.nextZ);
				if (++this.nextX > maxX) {
					this.nextX = minX;
					if (++this.nextY > maxY) {
						this.nextY = minY;
						this.nextZ++;
					}
				}
				return this.cursor;
			}
		};
	}

	// Stand-in for util.math.BlockPos$Mutable (yarn name): a block position that can be moved in place.
	public static class class_2339 extends class_2338 {
		public class_2339() { super(0, 0, 0); }

		public class_2338.class_2339 method_10103(int x, int y, int z) { // set
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		@Override
		public class_2338 method_10062() { // toImmutable
			return new class_2338(this.x, this.y, this.z);
		}
	}
}
