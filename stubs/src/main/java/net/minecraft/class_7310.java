// Stand-in for client.render.entity.AllayEntityRenderer (yarn name): draws an allay: head, body and two wings.
package net.minecraft;

public class class_7310 extends class_922<class_7298, class_583<class_7298>> {
	private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/allay/allay.png");

	public class_7310(class_5617.class_5618 context) {
		// No held-item layer and no full block light, unlike the game's renderer.
		super(context, new PartModel<>(modelData(), 32, 32), 0.4F);
	}

	private static class_5609 modelData() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F), class_5603.pivot(0.0F, 19.0F, 0.0F));
		class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(0, 10).method_32097(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F), class_5603.pivot(0.0F, 19.0F, 0.0F));
		body.method_32117("right_wing", class_5606.method_32108().method_32101(16, 14).method_32097(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F), class_5603.pivot(-0.5F, 0.0F, 0.6F));
		body.method_32117("left_wing", class_5606.method_32108().method_32101(16, 14).method_32097(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F), class_5603.pivot(0.5F, 0.0F, 0.6F));
		return data;
	}

	// Every allay wears the one vanilla texture; mods may choose another per allay.
	@Override
	public class_2960 method_3931(class_7298 allay) { return TEXTURE; } // getTexture
}
