// Stand-in for client.render.entity.LivingEntityRenderer (yarn name): draws a living entity's model turned to its body, then its feature layers and, on a biped, its armour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
	protected final M model;
	private final List<class_3887<T, M>> features = new ArrayList<>();

	protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.field_4673 = shadowRadius;
	}

	public boolean addFeature(class_3887<T, M> feature) {
		return this.features.add(feature);
	}

	@Override
	public M getModel() {
		return this.model;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
		// Models are built facing -Z with Y down and their feet 24 pixels below the origin: turn to the body, flip, and lift by 1.5 blocks.
		matrices.method_22907(class_7833.field_40716.method_23214(180.0F - bodyYaw));
		matrices.method_22905(-1.0F, -1.0F, 1.0F);
		matrices.method_46416(0.0F, -1.5F, 0.0F);
		this.model.field_3448 = entity.method_6109();
		// Unlike the game, this stub never calls setAngles or animateModel, and the overlay stays
		// the default instead of turning red while hurt or dying.
		this.model.render(matrices, vertexConsumers.getBuffer(class_1921.method_23578(this.method_3931(entity))), light, class_4608.field_21444, -1);
		// Limb swing is not modelled: features get a still pose.
		float age = entity.field_6012 + tickDelta;
		for (class_3887<T, M> feature : this.features) {
			feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, age, entity.getHeadYaw() - bodyYaw, entity.method_36455());
		}
		// Every slot but the hands is worn: an item with a Fabric armour renderer draws through it (vanilla armour models are not drawn).
		if (this.model instanceof class_572<?> biped) {
			for (class_1304 slot : class_1304.values()) {
				class_1799 stack = entity.method_6118(slot);
				ArmorRenderer renderer = slot == class_1304.field_6173 || slot == class_1304.field_6171 ? null : ArmorRenderer.get(stack.method_7909());
				if (renderer != null) {
					renderer.render(matrices, vertexConsumers, stack, entity, slot, light, (class_572<class_1309>) biped);
				}
			}
		}
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	/** A model that is one root part, as the stand-in builds the mob models it needs. */
	protected static final class PartModel<T extends class_1309> extends class_583<T> {
		private final class_630 root;

		public PartModel(class_5609 data, int textureWidth, int textureHeight) {
			this.root = class_5607.method_32110(data, textureWidth, textureHeight).method_32109();
		}

		@Override
		public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
			this.root.method_22699(matrices, vertices, light, overlay, color);
		}
	}
}
