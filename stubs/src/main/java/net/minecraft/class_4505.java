// Stand-in for client.render.entity.BeeEntityRenderer (yarn name): draws a bee: a striped body with two wings, red-eyed while angry.
package net.minecraft;

public class class_4505 extends class_922<class_4466, class_583<class_4466>> {
	private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/bee/bee.png");
	private static final class_2960 ANGRY_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/bee/bee_angry.png");

	public class_4505(class_5617.class_5618 context) {
		super(context, new PartModel<>(modelData(), 64, 64), 0.4F);
	}

	/**
	 * The model has only a body and two wings, unlike Minecraft's bee model, which also has legs,
	 * antennae and a stinger.
	 */
	private static class_5609 modelData() {
		class_5609 data = new class_5609();
		class_5610 body = data.method_32111().method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32097(-3.5F, -4.0F, -5.0F, 7.0F, 7.0F, 10.0F), class_5603.pivot(0.0F, 19.0F, 0.0F));
		body.method_32117("right_wing", class_5606.method_32108().method_32101(0, 18).method_32097(-9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F), class_5603.pivot(-1.5F, -4.0F, -3.0F));
		body.method_32117("left_wing", class_5606.method_32108().method_32101(0, 18).method_32097(0.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F), class_5603.pivot(1.5F, -4.0F, -3.0F));
		return data;
	}

	/**
	 * Only anger picks the texture here; Minecraft also picks nectar textures for a bee carrying
	 * pollen.
	 */
	@Override
	public class_2960 method_3931(class_4466 bee) { return bee.getAngerTime() > 0 ? ANGRY_TEXTURE : TEXTURE; } // getTexture
}
