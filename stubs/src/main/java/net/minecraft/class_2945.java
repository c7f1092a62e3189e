// Stand-in for Minecraft's entity.data.DataTracker (yarn name): an entity's tracked values, keyed by ids registered per class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
	// Last id registered for each class; a subclass continues after its nearest registered superclass.
	private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

	private final class_1297 entity;
	private final Object[] values;
	private final class_2941<?>[] handlers;

	private class_2945(class_1297 entity, Object[] values, class_2941<?>[] handlers) {
		this.entity = entity;
		this.values = values;
		this.handlers = handlers;
	}

	public <T> void method_12778(class_2940<T> key, T value) { // set
		this.checkAdded(key);
		this.values[key.id()] = value;
	}

	public <T> T method_12789(class_2940<T> key) { // get
		this.checkAdded(key);
		@SuppressWarnings("unchecked")
		T value = (T) this.values[key.id()];
		return value;
	}

	/** Host: the client's copy of an entity takes a copy of each value its server entity holds, as the game's tracker sends them. */
	@SuppressWarnings("unchecked")
	void copyFrom(class_2945 source) {
		for (int id = 0; id < Math.min(this.values.length, source.values.length); id++) {
			if (this.values[id] != null && source.values[id] != null) {
				this.values[id] = ((class_2941<Object>) this.handlers[id]).copy(source.values[id]);
			}
		}
	}

	private void checkAdded(class_2940<?> key) {
		if (key.id() >= this.values.length || this.values[key.id()] == null) {
			throw new IllegalArgumentException("Tracked data " + key.id() + " was not added for " + this.entity.getClass().getName());
		}
	}

	public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { // registerData
		int id;
		if (LAST_IDS.containsKey(entityClass)) {
			id = LAST_IDS.get(entityClass) + 1;
		} else {
			id = 0;
			for (Class<?> type = entityClass.getSuperclass(); type != null; type = type.getSuperclass()) {
				if (LAST_IDS.containsKey(type)) {
					id = LAST_IDS.get(type) + 1;
					break;
				}
			}
		}
		// No upper bound here; the game rejects ids above 254.
		LAST_IDS.put(entityClass, id);
		return new class_2940<>(id, handler);
	}

	// Stand-in for entity.data.DataTracker$Builder.
	public static class class_9222 {
		private final class_1297 entity;
		private final Map<Integer, Object> defaults = new HashMap<>();
		private final Map<Integer, class_2941<?>> handlers = new HashMap<>();

		public class_9222(class_1297 entity) {
			this.entity = entity;
		}

		public <T> class_9222 method_56912(class_2940<T> key, T value) { // add
			if (this.defaults.containsKey(key.id())) {
				throw new IllegalArgumentException("Duplicate tracked data id " + key.id() + " for " + this.entity.getClass().getName());
			}
			// Copied so mutable defaults are never shared between entities.
			this.defaults.put(key.id(), key.handler().copy(value));
			this.handlers.put(key.id(), key.handler());
			return this;
		}

		public class_2945 build() {
			// Ids never added are left null here and fail only when used; the game's build throws
			// for any id missing below the highest.
			int size = this.defaults.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1;
			Object[] values = new Object[size];
			class_2941<?>[] handlers = new class_2941<?>[size];
			this.defaults.forEach((id, value) -> values[id] = value);
			this.handlers.forEach((id, handler) -> handlers[id] = handler);
			return new class_2945(this.entity, values, handlers);
		}
	}
}
