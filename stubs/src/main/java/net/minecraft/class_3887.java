// Stand-in for client.render.entity.feature.FeatureRenderer (yarn name): an extra layer drawn on an entity after its model (armour, items, overlays).
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
	private final class_3883<T, M> context;

	public class_3887(class_3883<T, M> context) {
		this.context = context;
	}

	public M method_17165() { return this.context.getModel(); } // getContextModel

	/** Draws the layer in the entity's model space, after the entity's model. */
	public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch); // render
}
