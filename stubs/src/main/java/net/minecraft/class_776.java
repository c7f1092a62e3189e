// Stand-in for client.render.block.BlockRenderManager (yarn name): block models and drawing blocks outside the world; the stand-in keeps each state it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_776 {
	/** A block state as drawn, and where the matrix stack put it. */
	public record RenderedBlock(class_2680 state, Matrix4f position) {
	}

	private final class_324 blockColors;
	private final Map<class_2680, class_1087> models = new HashMap<>();
	private final List<RenderedBlock> rendered = new ArrayList<>();

	public class_776(class_324 blockColors) {
		this.blockColors = blockColors;
	}

	// The stand-in has no model files: every state is a unit cube, tinted (index 0) when its block has a colour provider.
	public class_1087 method_3349(class_2680 state) { // getModel
		return this.models.computeIfAbsent(state, key -> new CubeModel(ColorProviderRegistry.BLOCK.get(key.method_26204()) != null ? 0 : -1));
	}

	/** Draws the state's model quads in its entity layer at the matrix stack's transform. */
	public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) { // renderBlockAsEntity
		class_4587.class_4665 entry = matrices.method_23760();
		this.rendered.add(new RenderedBlock(state, new Matrix4f(entry.method_23761())));
		// Every state is drawn, unlike the game, which skips states whose render type is invisible
		// and draws animated ones with their block entity renderer.
		class_4588 consumer = vertexConsumers.getBuffer(class_4696.method_23683(state, false));
		class_1087 model = this.method_3349(state);
		class_5819 random = class_5819.method_43049(42L);
		List<class_777> quads = new ArrayList<>(model.method_4707(state, null, random));
		for (class_2350 face : class_2350.values()) {
			quads.addAll(model.method_4707(state, face, random));
		}
		Vector3f position = new Vector3f();
		Vector3f normal = new Vector3f();
		for (class_777 quad : quads) {
			class_2350 face = quad.method_3358();
			entry.method_56820(face.method_10148(), face.method_10164(), face.method_10165(), normal);
			int color = quad.method_3360() ? 0xFF000000 | this.blockColors.method_1697(state, null, null, quad.getColorIndex()) : -1;
			int[] data = quad.method_3357();
			for (int i = 0; i < data.length; i += 8) {
				entry.method_23761().transformPosition(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]), position);
				consumer.method_23919(position.x, position.y, position.z, color, Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]), overlay, light, normal.x, normal.y, normal.z);
			}
		}
	}

	public List<RenderedBlock> getRendered() {
		return this.rendered;
	}

	// A unit cube: one quad per face, culled with that face, its texture spanning the whole face.
	private static final class CubeModel implements class_1087 {
		private final Map<class_2350, class_777> faces = new HashMap<>();

		CubeModel(int colorIndex) {
			for (class_2350 face : class_2350.values()) {
				this.faces.put(face, cubeFace(face, colorIndex));
			}
		}

		@Override
		public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
			return face == null ? List.of() : List.of(this.faces.get(face));
		}

		private static class_777 cubeFace(class_2350 face, int colorIndex) {
			int[] offset = {face.method_10148(), face.method_10164(), face.method_10165()};
			int axis = offset[0] != 0 ? 0 : offset[1] != 0 ? 1 : 2;
			int[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
			int[] data = new int[32];
			for (int i = 0; i < 4; i++) {
				float[] corner = new float[3];
				// The face lies on the cube's side toward its direction; the other two axes run over the corners.
				corner[axis] = offset[axis] > 0 ? 1.0F : 0.0F;
				corner[(axis + 1) % 3] = corners[i][0];
				corner[(axis + 2) % 3] = corners[i][1];
				data[i * 8] = Float.floatToIntBits(corner[0]);
				data[i * 8 + 1] = Float.floatToIntBits(corner[1]);
				data[i * 8 + 2] = Float.floatToIntBits(corner[2]);
				data[i * 8 + 3] = -1;
				data[i * 8 + 4] = Float.floatToIntBits(corners[i][0]);
				data[i * 8 + 5] = Float.floatToIntBits(corners[i][1]);
			}
			return new class_777(data, colorIndex, face);
		}
	}
}
