// Stand-in for registry.RegistryKey (yarn name): names one entry (value id) of one registry (registry id); equal keys name the same entry.
package net.minecraft;

public final class class_5321<T> {
	// The registry that registry keys themselves belong to.
	private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

	private final class_2960 registry;
	private final class_2960 value;

	private class_5321(class_2960 registry, class_2960 value) {
		this.registry = registry;
		this.value = value;
	}

	public class_2960 method_29177() { return this.value; } // getValue

	public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { // of
		return new class_5321<>(registry.value, value);
	}

	/** The key of a registry itself, as a registry's entries name it. */
	public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registryId) {
		return new class_5321<>(ROOT, registryId);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_5321<?> key && key.registry.equals(this.registry) && key.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		return 31 * this.registry.hashCode() + this.value.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + this.registry + " / " + this.value + "]";
	}
}
