// Stand-in for client.gui.screen.ingame.GenericContainerScreen (yarn name): the screen of a chest-like container with rows of nine slots.
package net.minecraft;

public class class_476 extends class_465<class_1707> {
	private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");

	// The background grows by one 18-pixel row per container row, above the 114 pixels of title and player inventory.
	public class_476(class_1707 handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.backgroundHeight = 114 + handler.method_17388() * 18;
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground
		context.drawTexture(TEXTURE, this.field_2776, this.field_2800, this.backgroundWidth, this.backgroundHeight);
	}
}
