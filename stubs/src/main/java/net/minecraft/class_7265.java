// Stand-in for entity.vehicle.VehicleInventory (yarn name): an inventory carried by a vehicle entity, which supplies these.
package net.minecraft;

public interface class_7265 extends class_1263 {
	class_238 method_5829(); // getBoundingBox
	class_243 method_19538(); // getPos
	boolean method_31481(); // isRemoved
	class_1937 method_37908(); // getWorld
}
