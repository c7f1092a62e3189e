// Stand-in for Minecraft's util.TypeFilter (yarn name): picks the objects of one kind out of a base type.
package net.minecraft;

public interface class_5575<B, T extends B> {
	/** The object as T when it passes the filter, otherwise null. */
	T downcast(B obj);
}
