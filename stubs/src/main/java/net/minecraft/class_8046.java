// Stand-in for Minecraft's entity.Ownable (yarn name): an entity that may belong to another entity.
package net.minecraft;

public interface class_8046 {
	class_1297 method_24921(); // getOwner
}
