// Stand-in for client.render.entity.feature.FeatureRendererContext (yarn name): the renderer a feature renderer belongs to: its model and its texture.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
	M getModel();

	class_2960 method_3931(T entity); // getTexture
}
