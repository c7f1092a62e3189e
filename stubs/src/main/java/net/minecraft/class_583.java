// Stand-in for client.render.entity.model.EntityModel (yarn name): the model an entity renderer draws.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
	public boolean field_3448; // child

	/** Draws the model's parts at the matrix stack's transform, with color (ARGB) on every vertex. */
	public abstract void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
