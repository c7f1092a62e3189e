// Stand-in for registry.Registry (yarn name): values registered by id, found both ways, iterated in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public interface class_2378<T> extends Iterable<T> {
	/** Null when the value is not registered here. */
	class_2960 method_10221(T entry); // getId

	/** Null when nothing is registered under the id. */
	T get(class_2960 id);

	Optional<class_6880.class_6883<T>> getEntry(T value);

	/** Registers the value under the id; an id or a value is registered only once. */
	class_6880.class_6883<T> add(class_2960 id, T value);

	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
		registry.add(id, entry);
		return entry;
	}

	static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { // register
		registry.add(key.method_29177(), entry);
		return entry;
	}

	static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) { // registerReference
		return registry.add(id, entry);
	}

	// The plain registry behind every stand-in registry; also the wrapper the registry lookup hands out for it.
	public static class SimpleRegistry<T> implements class_2378<T>, class_7225.class_7226<T> {
		private final class_5321<? extends class_2378<T>> key;
		private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
		private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
		private final Consumer<T> onAdd;

		public SimpleRegistry(class_5321<? extends class_2378<T>> key) {
			this(key, value -> { });
		}

		/** onAdd runs for each value as it is registered. */
		public SimpleRegistry(class_5321<? extends class_2378<T>> key, Consumer<T> onAdd) {
			this.key = key;
			this.onAdd = onAdd;
		}

		@Override
		public class_2960 method_10221(T entry) { // getId
			class_6880.class_6883<T> reference = this.byValue.get(entry);
			return reference == null ? null : reference.registryKey().method_29177();
		}

		@Override
		public T get(class_2960 id) {
			class_6880.class_6883<T> reference = this.byId.get(id);
			return reference == null ? null : reference.comp_349();
		}

		@Override
		public Optional<class_6880.class_6883<T>> getEntry(T value) {
			return Optional.ofNullable(this.byValue.get(value));
		}

		/**
		 * Unlike the game's registries, this stub never freezes, so values can still be added once
		 * startup is over.
		 */
		@Override
		public class_6880.class_6883<T> add(class_2960 id, T value) {
			if (this.byId.containsKey(id)) {
				throw new IllegalStateException("Duplicate id " + id + " in registry " + this.key.method_29177());
			}
			if (this.byValue.containsKey(value)) {
				throw new IllegalStateException("Value " + value + " is already registered in " + this.key.method_29177());
			}
			class_6880.class_6883<T> reference = new class_6880.class_6883<>(class_5321.method_29179(this.key, id), value);
			this.byId.put(id, reference);
			this.byValue.put(value, reference);
			this.onAdd.accept(value);
			return reference;
		}

		@Override
		public java.util.Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) { // getOptional
			return Optional.ofNullable(this.byId.get(key.method_29177()));
		}

		@Override
		public Iterator<T> iterator() {
			return this.byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
		}

		@Override
		public String toString() {
			return "Registry[" + this.key.method_29177() + "]";
		}
	}
}
