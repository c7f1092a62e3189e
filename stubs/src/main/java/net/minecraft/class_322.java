// Stand-in for client.color.block.BlockColorProvider (yarn name): the ARGB tint of a block state's tinted faces.
package net.minecraft;

@FunctionalInterface
public interface class_322 {
	int getColor(class_2680 state, class_1920 world, class_2338 pos, int tintIndex);
}
