// Stand-in for client.gui.DrawContext (yarn name): what GUI code draws into, at the window's scaled size; the stand-in keeps each rectangle, text, item and texture it is given.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_332 {
	/** Something drawn, in drawing order. */
	public sealed interface Drawn permits Fill, Text, Item, Texture {
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
	}

	public record Text(String text, int x, int y, int color) implements Drawn {
	}

	public record Item(class_1799 stack, int x, int y) implements Drawn {
	}

	public record Texture(class_2960 texture, int x, int y, int width, int height) implements Drawn {
	}

	// An item is drawn 16 pixels square.
	private static final int ITEM_SIZE = 16;

	private final int width;
	private final int height;
	private final List<Drawn> drawn = new ArrayList<>();
	// Each entry is x1, y1, x2, y2: the area drawing is clipped to, the innermost first.
	private final Deque<int[]> scissors = new ArrayDeque<>();

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public List<Drawn> getDrawn() {
		return this.drawn;
	}

	/** The strings of every text drawn, in order. */
	public List<String> getTexts() {
		return this.drawn.stream().filter(Text.class::isInstance).map(drawn -> ((Text) drawn).text()).toList();
	}

	public int method_51421() { return this.width; } // getScaledWindowWidth

	public int method_51443() { return this.height; } // getScaledWindowHeight

	/** Clips what follows to the area, within any area already clipped to. */
	public void method_44379(int x1, int y1, int x2, int y2) { // enableScissor
		int[] outer = this.scissors.peek();
		this.scissors.push(outer == null ? new int[] {x1, y1, x2, y2}
				: new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])});
	}

	public void method_44380() { this.scissors.pop(); } // disableScissor

	// The corners may come in either order; the part outside the clip area is cut off.
	public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
		int[] clip = this.scissors.isEmpty() ? new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE} : this.scissors.peek();
		int left = Math.max(Math.min(x1, x2), clip[0]);
		int top = Math.max(Math.min(y1, y2), clip[1]);
		int right = Math.min(Math.max(x1, x2), clip[2]);
		int bottom = Math.min(Math.max(y1, y2), clip[3]);
		if (left < right && top < bottom) {
			this.drawn.add(new Fill(left, top, right, bottom, color));
		}
	}

	/** Draws the text with its top left corner at x, y; returns the x where the next text would start. */
	public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
		return this.drawText(textRenderer, text.getString(), x, y, color, shadow);
	}

	public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) { // drawText
		return this.drawText(textRenderer, text.getString(), x, y, color, shadow);
	}

	// A shadow is drawn one pixel right and below, so it widens the text by one.
	private int drawText(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		int width = textRenderer.getWidth(text);
		if (this.isVisible(x, y, x + width, y + textRenderer.fontHeight)) {
			this.drawn.add(new Text(text, x, y, color));
		}
		return x + width + (shadow ? 1 : 0);
	}

	// An empty stack draws nothing.
	public void method_51427(class_1799 stack, int x, int y) { // drawItem
		if (!stack.method_7960() && this.isVisible(x, y, x + ITEM_SIZE, y + ITEM_SIZE)) {
			this.drawn.add(new Item(stack.method_7972(), x, y));
		}
	}

	/** The count of a stack of more than one in the slot's lower right corner, and the durability bar of a damaged one. */
	public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) { // drawItemInSlot
		if (stack.method_7960()) {
			return;
		}
		if (stack.method_7947() != 1) {
			String count = String.valueOf(stack.method_7947());
			this.drawText(textRenderer, count, x + ITEM_SIZE + 1 - textRenderer.getWidth(count), y + ITEM_SIZE - textRenderer.fontHeight + 1, 0xFFFFFFFF, true);
		}
		if (stack.method_7963() && stack.method_7919() > 0) {
			// 13 pixels at full durability, shading from green to red as it wears.
			int left = Math.round(13.0F * (stack.method_7936() - stack.method_7919()) / stack.method_7936());
			// Green and red shade linearly here, while Minecraft steps the hue instead. At half
			// wear, left is 7, so this gives red 118 and green 137 where Minecraft shows full
			// yellow.
			int green = 255 * left / 13;
			this.method_25294(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
			this.method_25294(x + 2, y + 13, x + 2 + left, y + 14, 0xFF000000 | (255 - green) << 16 | green << 8);
		}
	}

	/** A tooltip box beside the mouse with one line of text per entry. */
	public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) { // drawTooltip
		int width = 0;
		for (class_2561 line : lines) {
			width = Math.max(width, textRenderer.method_27525(line));
		}
		// The box is always placed at x + 12, y - 12 here, unlike Minecraft, which moves a tooltip
		// that would leave the screen back onto it.
		int left = x + 12;
		int top = y - 12;
		this.method_25294(left - 3, top - 3, left + width + 3, top + lines.size() * (textRenderer.fontHeight + 1) + 2, 0xF0100010);
		for (int i = 0; i < lines.size(); i++) {
			this.drawText(textRenderer, lines.get(i).getString(), left, top + i * (textRenderer.fontHeight + 1), 0xFFFFFFFF, true);
		}
	}

	/** Draws the whole texture stretched over the rectangle. */
	public void drawTexture(class_2960 texture, int x, int y, int width, int height) {
		if (this.isVisible(x, y, x + width, y + height)) {
			this.drawn.add(new Texture(texture, x, y, width, height));
		}
	}

	private boolean isVisible(int x1, int y1, int x2, int y2) {
		int[] clip = this.scissors.peek();
		return clip == null || x1 < clip[2] && x2 > clip[0] && y1 < clip[3] && y2 > clip[1];
	}
}
