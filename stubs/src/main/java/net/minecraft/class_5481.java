// Stand-in for text.OrderedText (yarn name): a text laid out for drawing, kept here as its plain string.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
	/**
	 * Minecraft's ordered text has no getString; it is visited character by character.
	 */
	String getString();
}
