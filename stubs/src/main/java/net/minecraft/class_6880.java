// Stand-in for registry.entry.RegistryEntry (yarn name): a registry value held together with the key it is registered under.
package net.minecraft;

public interface class_6880<T> {
	T comp_349(); // value

	boolean method_40226(class_2960 id); // matchesId

	/** An entry for a value held directly, in no registry. */
	static <T> class_6880<T> of(T value) {
		return new Direct<>(value);
	}

	// A value held directly: it has no id, so it matches none.
	record Direct<T>(T comp_349) implements class_6880<T> { // value
		@Override
		public boolean method_40226(class_2960 id) { return false; } // matchesId
	}

	// Stand-in for registry.entry.RegistryEntry$Reference (yarn name): the one entry a registry keeps for each of its values.
	public static class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		public class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public class_5321<T> registryKey() {
			return this.key;
		}

		@Override
		public T comp_349() { return this.value; } // value

		@Override
		public boolean method_40226(class_2960 id) { return this.key.method_29177().equals(id); } // matchesId

		@Override
		public String toString() {
			return "Reference{" + this.key + "=" + this.value + "}";
		}
	}
}
