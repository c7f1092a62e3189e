// Stand-in for Fabric API's BlockRenderLayerMap: puts a block in the render layer it is drawn in.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_4696;

public interface BlockRenderLayerMap {
	BlockRenderLayerMap INSTANCE = class_4696::putBlock;

	void putBlock(class_2248 block, class_1921 renderLayer);
}
