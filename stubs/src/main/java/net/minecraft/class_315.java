// Stand-in for client.option.GameOptions (yarn name): the client's options: movement key bindings, perspective, field of view, hidden HUD.
package net.minecraft;

public class class_315 {
	// Bound to W, A, S and D (GLFW key codes).
	public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement"); // forwardKey
	public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement"); // leftKey
	public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement"); // backKey
	public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement"); // rightKey
	public boolean field_1842; // hudHidden
	private class_5498 perspective = class_5498.FIRST_PERSON;
	// In degrees, 70 by default.
	private final class_7172<Integer> fov = new class_7172<>(70);

	public class_5498 method_31044() { return this.perspective; } // getPerspective

	public void setPerspective(class_5498 perspective) {
		this.perspective = perspective;
	}

	public class_7172<Integer> method_41808() { return this.fov; } // getFov
}
