// Stand-in for text.TextContent (yarn name): the own content of a text node, before its siblings.
package net.minecraft;

public interface class_7417 {
	/** This content as plain text. */
	String getString();

	/** Content shown exactly as given (literal and empty texts). */
	record Literal(String string) implements class_7417 {
		@Override
		public String getString() { return this.string; }
	}
}
