// Stand-in for client.render.entity.model.BipedEntityModel (yarn name): a two-legged model: head, body, two arms and two legs.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
	public final class_630 field_3398; // head
	public final class_630 body;
	public final class_630 rightArm;
	public final class_630 leftArm;
	public final class_630 field_3392; // rightLeg
	public final class_630 field_3397; // leftLeg

	/** The parts are the root's children named head, body, right_arm, left_arm, right_leg and left_leg. */
	public class_572(class_630 root) {
		// Minecraft's biped also has a hat part; this stub has none.
		this.field_3398 = root.method_32086("head");
		this.body = root.method_32086("body");
		this.rightArm = root.method_32086("right_arm");
		this.leftArm = root.method_32086("left_arm");
		this.field_3392 = root.method_32086("right_leg");
		this.field_3397 = root.method_32086("left_leg");
	}

	/** A plain 32-pixel-tall biped on a 64x64 texture: model Y runs down from the top of the body (the neck) to the feet at 24. */
	public static class_5609 getModelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
		root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.field_27701);
		root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.pivot(-5.0F, 2.0F, 0.0F));
		// The left limbs use their own texture offsets here; Minecraft's biped mirrors the right
		// limbs' offsets.
		root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.pivot(5.0F, 2.0F, 0.0F));
		root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.pivot(-1.9F, 12.0F, 0.0F));
		root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.pivot(1.9F, 12.0F, 0.0F));
		return data;
	}

	@Override
	public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
		for (class_630 part : new class_630[] {this.field_3398, this.body, this.rightArm, this.leftArm, this.field_3392, this.field_3397}) {
			part.method_22699(matrices, vertices, light, overlay, color);
		}
	}
}
