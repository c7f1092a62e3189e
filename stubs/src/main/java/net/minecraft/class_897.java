// Stand-in for client.render.entity.EntityRenderer (yarn name): draws one kind of entity, with its texture and its shadow's size.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
	/** Block and sky light both at 15, packed as the light coordinate a vertex takes. */
	public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

	protected float field_4673; // shadowRadius
	protected float field_4672 = 1.0F; // shadowOpacity

	// The base draws with nothing from the context; renderers take what they need from it themselves.
	protected class_897(class_5617.class_5618 context) {
	}

	// What every entity adds after its own drawing; the stand-in draws no name tags, leashes or shadows.
	public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { } // render

	public abstract class_2960 method_3931(T entity); // getTexture

	/** The shadow's radius in blocks and its darkness (0 to 1); no shadow when either is 0. */
	public float getShadowRadius() {
		return this.field_4673;
	}

	public float getShadowOpacity() {
		return this.field_4672;
	}
}
