// Stand-in for registry.DefaultedRegistry (yarn name): a registry that answers unknown ids and values with its default entry, as the block and item registries answer with air.
package net.minecraft;

import java.util.function.Consumer;

public interface class_7922<T> extends class_2378<T> {

	// The plain defaulted registry behind the stand-in's defaulted registries.
	public static class DefaultedSimpleRegistry<T> extends class_2378.SimpleRegistry<T> implements class_7922<T> {
		private final class_2960 defaultId;

		public DefaultedSimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
			this(key, defaultId, value -> { });
		}

		public DefaultedSimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId, Consumer<T> onAdd) {
			super(key, onAdd);
			this.defaultId = defaultId;
		}

		@Override
		public class_2960 method_10221(T entry) { // getId
			class_2960 id = super.method_10221(entry);
			return id == null ? this.defaultId : id;
		}

		@Override
		public T get(class_2960 id) {
			T value = super.get(id);
			return value == null ? super.get(this.defaultId) : value;
		}
	}
}
