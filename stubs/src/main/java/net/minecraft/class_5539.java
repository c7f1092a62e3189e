// Stand-in for Minecraft's world.HeightLimitView (yarn name): the range of heights blocks can be in.
package net.minecraft;

public interface class_5539 {
	boolean method_31606(class_2338 pos); // isOutOfHeightLimit
}
