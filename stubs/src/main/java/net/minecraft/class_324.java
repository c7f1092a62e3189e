// Stand-in for client.color.block.BlockColors (yarn name): the tint of a block state, from the colour provider registered for its block.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;

public class class_324 {
	// Without a provider a block is not tinted: -1 is opaque white.
	public int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) { // getColor
		class_322 provider = ColorProviderRegistry.BLOCK.get(state.method_26204());
		return provider == null ? -1 : provider.getColor(state, world, pos, tintIndex);
	}
}
