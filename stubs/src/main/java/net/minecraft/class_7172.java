// Stand-in for client.option.SimpleOption (yarn name): one game option's current value.
package net.minecraft;

public class class_7172<T> {
	private T value;

	public class_7172(T value) {
		this.value = value;
	}

	public T method_41753() { return this.value; } // getValue
}
