// Stand-in for client.util.InputUtil (yarn name): the kinds of input a key binding can be bound to.
package net.minecraft;

public final class class_3675 {
	private class_3675() {
	}

	// Stand-in for client.util.InputUtil$Type (yarn name): how a bound key is identified.
	public enum class_307 {
		field_1668; // KEYSYM
	}
}
