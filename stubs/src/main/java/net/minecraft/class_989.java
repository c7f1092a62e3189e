// Stand-in for client.render.entity.feature.HeldItemFeatureRenderer (yarn name): draws the stacks a biped holds, each at the hand of its arm.
package net.minecraft;

public class class_989<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {
	private final class_918 itemRenderer;

	public class_989(class_3883<T, M> context, class_918 itemRenderer) {
		super(context);
		this.itemRenderer = itemRenderer;
	}

	// The main-hand stack is held by the main arm, the off-hand stack by the other.
	@Override
	public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) { // render
		// Unlike vanilla, babies' held items are not shrunk.
		class_1306 mainArm = entity.method_6068();
		this.method_4192(entity, entity.method_6047(), mainArm == class_1306.field_6183 ? class_811.THIRD_PERSON_RIGHT_HAND : class_811.THIRD_PERSON_LEFT_HAND, mainArm, matrices, vertexConsumers, light);
		class_1306 offArm = mainArm.method_5928();
		this.method_4192(entity, entity.method_6079(), offArm == class_1306.field_6183 ? class_811.THIRD_PERSON_RIGHT_HAND : class_811.THIRD_PERSON_LEFT_HAND, offArm, matrices, vertexConsumers, light);
	}

	// The hand is the arm's lower end: 10 pixels below its pivot, at the middle of its 4-pixel box (1 pixel outward of the pivot). An empty stack draws nothing.
	protected void method_4192(class_1309 entity, class_1799 stack, class_811 transformationMode, class_1306 arm, class_4587 matrices, class_4597 vertexConsumers, int light) { // renderItem
		if (stack.method_7960()) {
			return;
		}
		boolean right = arm == class_1306.field_6183;
		matrices.method_22903();
		(right ? this.method_17165().rightArm : this.method_17165().leftArm).method_22703(matrices);
		// Vanilla turns the item before shifting it.
		matrices.method_46416((right ? -1.0F : 1.0F) / 16.0F, 10.0F / 16.0F, 0.0F);
		this.itemRenderer.method_23178(stack, transformationMode, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
		matrices.method_22909();
	}
}
