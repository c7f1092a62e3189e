// Stand-in for Minecraft's block.PlantBlock (yarn name): a plant that stands only on a dirt-like floor and pops off when it loses it.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2261 extends class_2248 {
	protected class_2261(class_4970.class_2251 settings) { super(settings); } // constructor

	@Override
	protected abstract MapCodec<? extends class_2261> method_53969(); // getCodec

	/** Whether the block below, at floorPos, can carry this plant. */
	protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 floorPos) {
		// The game takes farmland or any block in the dirt tag.
		return floor.method_27852(class_2246.DIRT) || floor.method_27852(class_2246.GRASS_BLOCK) || floor.method_27852(class_2246.FARMLAND);
	}

	@Override
	protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { // canPlaceAt
		class_2338 floorPos = pos.method_10074();
		return this.canPlantOnTop(world.method_8320(floorPos), world, floorPos);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
		if (direction == class_2350.DOWN && !state.method_26184(world, pos)) {
			return class_2246.field_10124.method_9564();
		}
		return state;
	}
}
