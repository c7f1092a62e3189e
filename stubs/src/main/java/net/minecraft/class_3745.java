// Stand-in for Minecraft's entity.CrossbowUser (yarn name): a mob that shoots crossbows at its target.
package net.minecraft;

public interface class_3745 {
	class_1309 method_5968(); // getTarget
}
