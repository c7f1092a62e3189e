// Stand-in for client.render.entity.FlyingItemEntityRenderer (yarn name): draws a thrown item entity as its item stack, facing the camera.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
	private final class_918 itemRenderer;
	private final float scale;
	private final boolean lit;

	/** lit: drawn at full brightness whatever the light around it. */
	public class_953(class_5617.class_5618 context, float scale, boolean lit) {
		super(context);
		this.itemRenderer = context.method_32168();
		this.scale = scale;
		this.lit = lit;
	}

	@Override
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// Always drawn; vanilla hides it its first two ticks near the camera.
		matrices.method_22903();
		matrices.method_22905(this.scale, this.scale, this.scale);
		matrices.method_22907(class_310.method_1551().field_1773.method_19418().getRotation());
		this.itemRenderer.method_23178(entity.method_7495(), class_811.GROUND, this.lit ? FULL_BRIGHT : light, class_4608.field_21444,
				matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	@Override
	public class_2960 method_3931(T entity) { return class_1059.field_5275; } // getTexture
}
