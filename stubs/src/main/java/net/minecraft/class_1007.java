// Stand-in for client.render.entity.PlayerEntityRenderer (yarn name): draws a client player as a biped, wearing its armour and holding its hand stacks.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_572<class_742>> {
	// The stand-in has no skins: every player wears the default one.
	private static final class_2960 DEFAULT_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

	public class_1007(class_5617.class_5618 context) {
		super(context, new class_572<>(class_5607.method_32110(class_572.getModelData(), 64, 64).method_32109()), 0.5F);
		this.addFeature(new class_989<>(this, context.method_32168()));
	}

	@Override
	public class_2960 method_3931(class_742 player) { return DEFAULT_SKIN; } // getTexture
}
