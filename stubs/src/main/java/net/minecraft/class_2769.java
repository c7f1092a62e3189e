// Stand-in for Minecraft's state.property.Property (yarn name): a named block-state property with its allowed values in order.
package net.minecraft;

import java.util.Collection;
import java.util.List;

/**
 * Equality is identity here; the game compares properties by name and type.
 */
public abstract class class_2769<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected class_2769(String name, Collection<T> values) {
		this.name = name;
		this.values = List.copyOf(values);
	}

	public Collection<T> method_11898() { return this.values; } // getValues

	public String method_11899() { return this.name; } // getName

	@Override
	public String toString() {
		return this.name;
	}
}
