// Stand-in for Minecraft's entity.FlyingItemEntity (yarn name): a thrown entity shown as an item stack.
package net.minecraft;

public interface class_3856 {
	class_1799 method_7495(); // getStack
}
