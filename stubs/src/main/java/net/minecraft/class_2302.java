// Stand-in for Minecraft's block.CropBlock (yarn name): a plant on farmland that grows through ages 0 to 7.
package net.minecraft;

import java.util.List;

import com.mojang.serialization.MapCodec;

public class class_2302 extends class_2261 implements class_2256 {
	public static final MapCodec<class_2302> CODEC = method_54094(class_2302::new);
	public static final class_2758 AGE = new class_2758("age", 0, 7);
	public static final int MAX_AGE = 7;

	protected class_2302(class_4970.class_2251 settings) { super(settings); } // constructor

	@Override
	protected MapCodec<? extends class_2302> method_53969() { return CODEC; } // getCodec

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { // appendProperties
		builder.method_11667(AGE);
	}

	@Override
	protected boolean canPlantOnTop(class_2680 floor, class_1922 world, class_2338 floorPos) {
		return floor.method_27852(class_2246.FARMLAND);
	}

	public boolean method_9825(class_2680 state) { return state.method_11654(AGE) >= MAX_AGE; } // isMature

	public class_2680 method_9828(int age) { return this.method_9564().method_11657(AGE, age); } // withAge

	// A crop drops its seed, its item; once mature also its yield, the item registered under the crop's own id (wheat for wheat).
	@Override
	protected List<class_1799> getDrops(class_2680 state) {
		// The stacks are fixed here. The game rolls a loot table, so a mature crop gives a random
		// number of seeds.
		class_1799 seed = new class_1799(this.method_8389());
		if (!this.method_9825(state)) {
			return List.of(seed);
		}
		return List.of(new class_1799(class_7923.field_41178.get(class_7923.field_41175.method_10221(this))), seed);
	}

	@Override
	public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) { return !this.method_9825(state); } // isFertilizable

	// Bone meal always takes on a crop that can still grow; isFertilizable has already ruled out a mature one.
	@Override
	public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) { return true; } // canGrow

	// Bone meal adds 2 to 5 ages, up to the last one.
	@Override
	public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) { // grow
		int age = Math.min(MAX_AGE, state.method_11654(AGE) + 2 + random.method_43048(4));
		world.method_8652(pos, this.method_9828(age), 2);
	}
}
