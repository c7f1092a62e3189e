// Stand-in for client.render.RenderLayers (yarn name): the render layer each block is drawn in.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_4696 {
	private static final Map<class_2248, class_1921> BLOCK_LAYERS = new HashMap<>();

	private class_4696() {
	}

	/** What Fabric's BlockRenderLayerMap sets: the block is drawn in this layer from now on. */
	public static void putBlock(class_2248 block, class_1921 layer) {
		BLOCK_LAYERS.put(block, layer);
	}

	/** The block's layer; blocks nobody placed in a layer are solid. */
	public static class_1921 getBlockLayer(class_2680 state) {
		return BLOCK_LAYERS.getOrDefault(state.method_26204(), class_1921.getSolid());
	}

	// A block drawn as part of an entity keeps its world layer; direct (as opposed to through an item) changes nothing here.
	public static class_1921 method_23683(class_2680 state, boolean direct) { return getBlockLayer(state); } // getEntityBlockLayer
}
