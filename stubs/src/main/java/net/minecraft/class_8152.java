// Stand-in for Minecraft's entity.Targeter (yarn name): something that can have a living target.
package net.minecraft;

public interface class_8152 {
	class_1309 method_5968(); // getTarget
}
