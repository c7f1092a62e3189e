// Stand-in for client.font.TextRenderer (yarn name): measures and wraps text in a plain font: glyphs 6 pixels wide with their spacing, spaces 4, lines 9 high.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
	public final int fontHeight = 9;

	public int getWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Section-sign formatting codes count as glyphs here, unlike Minecraft's renderer,
			// which gives them no width.
			width += text.charAt(i) == ' ' ? 4 : 6;
		}
		return width;
	}

	public int method_27525(class_5348 text) { return this.getWidth(text.getString()); } // getWidth

	public int method_30880(class_5481 text) { return this.getWidth(text.getString()); } // getWidth

	/**
	 * Breaks the text into lines no wider than width: at line breaks, else between words (the space at a break is dropped,
	 * others are kept); a word too long for a line is cut.
	 */
	public List<class_5481> method_1728(class_5348 text, int width) { // wrapLines
		List<class_5481> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			// Words (empty ones between two spaces too) on the line so far.
			int words = 0;
			for (String word : paragraph.split(" ", -1)) {
				String joined = words == 0 ? word : line + " " + word;
				if (this.getWidth(joined) <= width) {
					line.setLength(0);
					line.append(joined);
					words++;
					continue;
				}
				if (words > 0) {
					lines.add(ordered(line.toString()));
					line.setLength(0);
				}
				words = 1;
				for (char c : word.toCharArray()) {
					if (!line.isEmpty() && this.getWidth(line.toString() + c) > width) {
						lines.add(ordered(line.toString()));
						line.setLength(0);
					}
					line.append(c);
				}
			}
			lines.add(ordered(line.toString()));
		}
		return lines;
	}

	private static class_5481 ordered(String line) {
		return () -> line;
	}
}
