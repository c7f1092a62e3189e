// Stand-in for client.render.model.BakedQuad (yarn name): one four-vertex face of a baked model, its vertex data packed eight ints per vertex.
package net.minecraft;

public class class_777 {
	private final int[] vertexData;
	private final int colorIndex;
	private final class_2350 face;

	/** vertexData holds per vertex x, y, z (float bits), colour, u, v (float bits), light, normal; colorIndex -1 means untinted. */
	public class_777(int[] vertexData, int colorIndex, class_2350 face) {
		this.vertexData = vertexData;
		this.colorIndex = colorIndex;
		this.face = face;
	}

	public int[] method_3357() { return this.vertexData; } // getVertexData

	public class_2350 method_3358() { return this.face; } // getFace

	public boolean method_3360() { return this.colorIndex != -1; } // hasColor

	public int getColorIndex() {
		return this.colorIndex;
	}
}
