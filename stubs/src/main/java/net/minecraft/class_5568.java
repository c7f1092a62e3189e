// Stand-in for Minecraft's world.entity.EntityLike (yarn name): what a world needs to know of an entity to keep it: id, UUID, box and block position.
package net.minecraft;

public interface class_5568 {
	int method_5628(); // getId

	java.util.UUID method_5667(); // getUuid

	class_238 method_5829(); // getBoundingBox

	class_2338 method_24515(); // getBlockPos
}
