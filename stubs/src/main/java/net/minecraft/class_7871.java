// Stand-in for registry.RegistryEntryLookup (yarn name): finds a registry's entry by its key.
package net.minecraft;

public interface class_7871<T> {
	java.util.Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key); // getOptional
}
