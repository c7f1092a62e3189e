// Stand-in for text.StringVisitable (yarn name): something that reads as a plain string.
package net.minecraft;

public interface class_5348 {
	/** The plain text, with translations resolved. */
	String getString();
}
