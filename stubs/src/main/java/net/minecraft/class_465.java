// Stand-in for client.gui.screen.ingame.HandledScreen (yarn name): a container screen: its background centred in the window, then the handler's slot items and the title.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	// The container title sits at this offset in the background.
	private static final int TITLE_X = 8;
	private static final int TITLE_Y = 6;

	protected final T field_2797; // handler
	protected int backgroundWidth = 176;
	protected int backgroundHeight = 166;
	protected int field_2776; // x
	protected int field_2800; // y

	public class_465(T handler, class_1661 inventory, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}

	@Override
	protected void method_25426() { // init
		this.field_2776 = (this.field_22789 - this.backgroundWidth) / 2;
		this.field_2800 = (this.field_22790 - this.backgroundHeight) / 2;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
		super.method_25394(context, mouseX, mouseY, delta);
		this.method_2389(context, delta, mouseX, mouseY);
		for (class_1735 slot : this.field_2797.slots) {
			class_1799 stack = slot.getStack();
			context.method_51427(stack, this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872);
			context.method_51431(this.field_22793, stack, this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872);
		}
		// The game also draws the player inventory's title, slot highlights and tooltips.
		context.method_51439(this.field_22793, this.field_22785, this.field_2776 + TITLE_X, this.field_2800 + TITLE_Y, 0xFF404040, false);
	}

	protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground
}
