// Stand-in for inventory.Inventory (yarn name): a fixed number of item stack slots.
package net.minecraft;

public interface class_1263 {
	void method_5431(); // markDirty
	class_1799 method_5438(int slot); // getStack
	int method_5439(); // size
	boolean method_5443(class_1657 player); // canPlayerUse
	default int method_5444() { return 64; } // getMaxCountPerStack: a full vanilla stack
	void method_5447(int slot, class_1799 stack); // setStack
}
