// Stand-in for Minecraft's state.State (yarn name): one combination of property values of an owner, linked to its sibling states.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
	protected final O owner;
	private final Map<class_2769<?>, Comparable<?>> entries;
	// Every state of the same owner, by its property values; shared by all of them.
	private final Map<Map<class_2769<?>, Comparable<?>>, S> siblings;

	protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries, Map<Map<class_2769<?>, Comparable<?>>, S> siblings) {
		this.owner = owner;
		this.entries = entries;
		this.siblings = siblings;
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) { // get
		Comparable<?> value = this.entries.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
		}
		return (T) value;
	}

	public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) { // with
		if (!this.entries.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
		}
		if (!property.method_11898().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner);
		}
		Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(this.entries);
		changed.put(property, value);
		return this.siblings.get(changed);
	}

	public Collection<class_2769<?>> method_28501() { return this.entries.keySet(); } // getProperties

	@Override
	public String toString() {
		// Values print here in braces with ", " between them; the game prints them as
		// [name=value,...] in brackets.
		return this.owner + (this.entries.isEmpty() ? "" : this.entries.toString());
	}
}
