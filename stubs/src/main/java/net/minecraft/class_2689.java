// Stand-in for Minecraft's state.StateManager (yarn name): every state of an owner, one per combination of its properties' values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S extends class_2688<O, S>> {
	private final S defaultState;

	private class_2689(O owner, List<class_2769<?>> properties, StateFactory<O, S> factory) {
		List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
		combinations.add(new LinkedHashMap<>());
		for (class_2769<?> property : properties) {
			List<Map<class_2769<?>, Comparable<?>>> extended = new ArrayList<>();
			for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
				for (Comparable<?> value : property.method_11898()) {
					Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(combination);
					next.put(property, value);
					extended.add(next);
				}
			}
			combinations = extended;
		}
		Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
		for (Map<class_2769<?>, Comparable<?>> combination : combinations) {
			byValues.put(combination, factory.create(owner, Collections.unmodifiableMap(combination), byValues));
		}
		// The first combination: each property at its first value.
		this.defaultState = byValues.get(combinations.get(0));
	}

	public S method_11664() { return this.defaultState; } // getDefaultState

	/** Makes the state of an owner for one combination of property values. */
	@FunctionalInterface
	public interface StateFactory<O, S> {
		S create(O owner, Map<class_2769<?>, Comparable<?>> entries, Map<Map<class_2769<?>, Comparable<?>>, S> siblings);
	}

	// Stand-in for state.StateManager$Builder (yarn name): collects the properties a block adds before its states are made.
	public static class class_2690<O, S extends class_2688<O, S>> {
		private final O owner;
		private final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690(O owner) {
			this.owner = owner;
		}

		public class_2690<O, S> method_11667(class_2769<?>... properties) { // add
			// Duplicates are found by identity here, where the game goes by name. The game also
			// rejects an invalid name or fewer than two values; this stub does not.
			for (class_2769<?> property : properties) {
				if (this.properties.contains(property)) {
					throw new IllegalArgumentException("Duplicate property " + property + " on " + this.owner);
				}
				this.properties.add(property);
			}
			return this;
		}

		public class_2689<O, S> build(StateFactory<O, S> factory) {
			return new class_2689<>(this.owner, this.properties, factory);
		}
	}
}
