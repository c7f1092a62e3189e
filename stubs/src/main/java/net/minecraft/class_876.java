// Stand-in for client.render.entity.ProjectileEntityRenderer (yarn name): draws an arrow-like projectile as crossed quads along its flight.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class class_876<T extends class_1665> extends class_897<T> {
	public class_876(class_5617.class_5618 context) {
		super(context);
	}

	/** Turned to the projectile's yaw and pitch, it is drawn as two crossed 16x4 pixel quads along X, from the texture's top strip. */
	@Override
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22907(class_7833.field_40716.method_23214(class_3532.method_17821(tickDelta, entity.prevYaw, entity.method_36454()) - 90.0F));
		matrices.method_22907(class_7833.field_40718.method_23214(class_3532.method_17821(tickDelta, entity.prevPitch, entity.method_36455())));
		matrices.method_22905(0.05625F, 0.05625F, 0.05625F);
		class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(this.method_3931(entity)));
		// Two quads only, unlike the game, which turns four times round X and also draws the
		// arrow's flat end.
		for (int plane = 0; plane < 2; plane++) {
			matrices.method_22907(class_7833.field_40714.method_23214(90.0F));
			Matrix4f matrix = matrices.method_23760().method_23761();
			this.vertex(matrix, consumer, -8, -2, 0.0F, light);
			this.vertex(matrix, consumer, 8, -2, 0.5F, light);
			this.vertex(matrix, consumer, 8, 2, 0.5F, light);
			this.vertex(matrix, consumer, -8, 2, 0.0F, light);
		}
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	private void vertex(Matrix4f matrix, class_4588 consumer, int x, int y, float u, int light) {
		Vector3f position = matrix.transformPosition(x, y, 0.0F, new Vector3f());
		consumer.method_23919(position.x, position.y, position.z, -1, u, y < 0 ? 0.0F : 0.15625F, class_4608.field_21444, light, 0.0F, 0.0F, 1.0F);
	}
}
