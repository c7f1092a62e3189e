// Stand-in for client.model.ModelPartBuilder (yarn name): collects the boxes of a model part, each at the texture offset set before it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
	/** A box in model pixels: its corner, its size, and the texture offset its faces unwrap from. */
	public record CuboidData(float x, float y, float z, float sizeX, float sizeY, float sizeZ, int u, int v) {
	}

	private final List<CuboidData> cuboids = new ArrayList<>();
	private int u;
	private int v;

	public static class_5606 method_32108() { return new class_5606(); } // create

	public class_5606 method_32101(int u, int v) { // uv
		this.u = u;
		this.v = v;
		return this;
	}

	public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) { // cuboid
		this.cuboids.add(new CuboidData(x, y, z, sizeX, sizeY, sizeZ, this.u, this.v));
		return this;
	}

	public List<CuboidData> getCuboids() {
		return this.cuboids;
	}
}
