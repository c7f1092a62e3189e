// Stand-in for component.ComponentHolder (yarn name): something that holds item stack components by type.
package net.minecraft;

public interface class_9322 {
	/** Null when the component is absent. */
	<T> T method_57824(class_9331<? extends T> type); // get

	default <T> T method_57825(class_9331<? extends T> type, T fallback) { // getOrDefault
		T value = this.method_57824(type);
		return value != null ? value : fallback;
	}

	default boolean contains(class_9331<?> type) {
		return this.method_57824(type) != null;
	}
}
