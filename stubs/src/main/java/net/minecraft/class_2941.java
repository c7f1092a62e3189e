// Stand-in for Minecraft's entity.data.TrackedDataHandler (yarn name): how a tracked value of one kind is copied.
package net.minecraft;

@FunctionalInterface
public interface class_2941<T> {
	/** A copy that shares no mutable state with the value (immutable values return themselves). */
	T copy(T value);
}
