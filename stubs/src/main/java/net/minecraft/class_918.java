// Stand-in for client.render.item.ItemRenderer (yarn name): draws item stacks in the world; the stand-in keeps each one it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_918 {
	/** An item as drawn: a copy of the stack, how it was placed, and where the matrix stack put it. */
	public record RenderedItem(class_1799 stack, class_811 mode, Matrix4f position, int light, int overlay) {
	}

	private final List<RenderedItem> rendered = new ArrayList<>();

	// An empty stack draws nothing.
	public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) { // renderItem
		// This stub records the stack instead of drawing its model, and ignores the world and
		// seed.
		if (!stack.method_7960()) {
			this.rendered.add(new RenderedItem(stack.method_7972(), mode, new Matrix4f(matrices.method_23760().method_23761()), light, overlay));
		}
	}

	public List<RenderedItem> getRendered() {
		return this.rendered;
	}
}
