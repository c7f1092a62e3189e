// Stand-in for client.color.item.ItemColorProvider (yarn name): the ARGB tint of an item stack's tinted layers.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
	int getColor(class_1799 stack, int tintIndex);
}
