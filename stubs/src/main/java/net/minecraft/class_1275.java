// Stand-in for Minecraft's util.Nameable (yarn name): something with a name that a custom name can replace.
package net.minecraft;

public interface class_1275 {
	class_2561 method_5477(); // getName

	class_2561 method_5797(); // getCustomName

	default boolean method_16914() { return this.method_5797() != null; } // hasCustomName
}
