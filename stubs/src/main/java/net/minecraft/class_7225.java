// Stand-in for registry.RegistryWrapper (yarn name): read access to a registry's entries, and the lookup that hands out each registry's wrapper by key.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {

	// Stand-in for registry.RegistryWrapper$Impl (yarn name): the wrapper of one registry.
	public static interface class_7226<T> extends class_7225<T> {
	}

	// Stand-in for registry.RegistryWrapper$WrapperLookup (yarn name): the wrapper of each registry it holds, by the registry's key.
	public static interface class_7874 {
		<T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key); // getWrapperOrThrow
	}
}
