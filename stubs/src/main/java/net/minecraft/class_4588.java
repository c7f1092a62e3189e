// Stand-in for client.render.VertexConsumer (yarn name): where renderers put the vertices they draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4588 {
	void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ); // vertex

	/** One vertex as drawn: position, ARGB colour, texture coordinates, overlay, light and normal. */
	record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
	}

	/** Keeps every vertex it is given, in order, so a test can read what was drawn. */
	final class Recorder implements class_4588 {
		private final List<Vertex> vertices = new ArrayList<>();

		@Override
		public void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
			this.vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, normalX, normalY, normalZ));
		}

		public List<Vertex> getVertices() {
			return this.vertices;
		}
	}
}
