// Stand-in for inventory.LootableInventory (yarn name): an inventory at a block position, which its block entity supplies.
package net.minecraft;

public interface class_8934 extends class_1263 {
	class_1937 method_10997(); // getWorld
	class_2338 method_11016(); // getPos
}
