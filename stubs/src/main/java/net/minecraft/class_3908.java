// Stand-in for screen.NamedScreenHandlerFactory (yarn name): builds a screen handler and names its screen.
package net.minecraft;

public interface class_3908 extends class_1270 {
	class_2561 getDisplayName();
}
