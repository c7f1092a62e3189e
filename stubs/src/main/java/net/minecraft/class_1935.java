// Stand-in for item.ItemConvertible (yarn name): anything that stands for an item, as a block stands for its block item.
package net.minecraft;

public interface class_1935 {
	class_1792 method_8389(); // asItem
}
