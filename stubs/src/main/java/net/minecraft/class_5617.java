// Stand-in for client.render.entity.EntityRendererFactory (yarn name): makes the renderer of an entity type from the client's renderer context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 context);

	// Stand-in for client.render.entity.EntityRendererFactory$Context (yarn name): the client's renderers that entity renderers draw through.
	final class class_5618 {
		private final class_918 itemRenderer;
		private final class_776 blockRenderManager;

		public class_5618(class_918 itemRenderer, class_776 blockRenderManager) {
			this.itemRenderer = itemRenderer;
			this.blockRenderManager = blockRenderManager;
		}

		public class_918 method_32168() { return this.itemRenderer; } // getItemRenderer

		public class_776 method_43337() { return this.blockRenderManager; } // getBlockRenderManager
	}
}
