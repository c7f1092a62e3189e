// Stand-in for util.math.Vec3i (yarn name): an integer 3D vector, the base of block positions.
package net.minecraft;

public class class_2382 {
	// Not final: BlockPos.Mutable moves in place.
	protected int x;
	protected int y;
	protected int z;

	public class_2382(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int method_10263() { return this.x; } // getX
	public int method_10264() { return this.y; } // getY
	public int method_10260() { return this.z; } // getZ

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2382 v && v.x == this.x && v.y == this.y && v.z == this.z;
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}

	@Override
	public String toString() {
		return "[" + this.x + ", " + this.y + ", " + this.z + "]";
	}
}
