// Stand-in for client.gui.screen.Screen (yarn name): a full-window screen with a title, laid out at the window's scaled size when opened.
package net.minecraft;

public abstract class class_437 implements class_4068, class_364 {
	protected final class_2561 field_22785; // title
	public int field_22789; // width
	public int field_22790; // height
	protected class_327 field_22793; // textRenderer

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** The client opens the screen: it takes the client's font and size, then lays itself out. */
	public final void init(class_310 client, int width, int height) {
		this.field_22793 = client.getTextRenderer();
		this.field_22789 = width;
		this.field_22790 = height;
		this.method_25426();
	}

	// A plain screen has no widgets to place.
	protected void method_25426() { } // init

	// Over a world, a screen darkens what is behind it.
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80101010);
	}

	// Most screens pause a single-player game while open.
	public boolean method_25421() { return true; } // shouldPause
}
