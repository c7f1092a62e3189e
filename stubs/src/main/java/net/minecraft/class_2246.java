// Stand-in for Minecraft's block.Blocks (yarn name): the vanilla blocks, registered under their vanilla ids with plain settings.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2246 {
	public static final class_2248 field_10124 = register("air", new class_2248(new class_4970.class_2251().noCollision().replaceable().method_42327())); // AIR
	public static final class_2248 field_10382 = register("water", new class_2248(new class_4970.class_2251().noCollision().replaceable().method_9629(100.0F, 100.0F).method_42327())); // WATER
	public static final class_2248 LAVA = register("lava", new class_2248(new class_4970.class_2251().noCollision().replaceable().method_9629(100.0F, 100.0F).method_42327()));
	// The floors plants and crops stand on.
	public static final class_2248 DIRT = register("dirt", new class_2248(new class_4970.class_2251().sounds(class_2498.GRASS)));
	public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(new class_4970.class_2251().sounds(class_2498.GRASS)));
	public static final class_2248 FARMLAND = register("farmland", new class_2248(new class_4970.class_2251().sounds(class_2498.GRASS)));
	// What suspicious sand and suspicious gravel become once brushed.
	public static final class_2248 SAND = register("sand", new class_2248(new class_4970.class_2251()));
	public static final class_2248 GRAVEL = register("gravel", new class_2248(new class_4970.class_2251()));
	// A pickaxe mines both; only the ore is in the mod's miner luck tag.
	public static final class_2248 STONE = register("stone", new class_2248(new class_4970.class_2251()));
	public static final class_2248 COAL_ORE = register("coal_ore", new class_2248(new class_4970.class_2251()));
	// Wooden planks, listed in the planks tag.
	public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248(new class_4970.class_2251().sounds(class_2498.WOOD)));
	// A crop, listed in the crops tag.
	public static final class_2248 WHEAT = register("wheat", new class_2302(new class_4970.class_2251().noCollision().sounds(class_2498.GRASS)));
	public static final class_2248 DISPENSER = register("dispenser", new class_2315(new class_4970.class_2251()));
	public static final class_2248 field_10033 = register("glass", new class_2248(new class_4970.class_2251().method_22488().sounds(class_2498.GLASS))); // GLASS
	public static final class_2248 field_10295 = register("ice", new class_2248(new class_4970.class_2251().method_22488().sounds(class_2498.GLASS))); // ICE
	public static final class_2248 field_10029 = register("cactus", new class_2248(new class_4970.class_2251())); // CACTUS
	public static final class_2248 field_22091 = register("basalt", new class_2248(new class_4970.class_2251())); // BASALT
	public static final class_2248 field_23985 = register("chain", new class_2248(new class_4970.class_2251().method_22488().sounds(class_2498.CHAIN))); // CHAIN
	public static final class_2248 field_10336 = register("torch", new Torch(new class_4970.class_2251().noCollision().method_9631(state -> 14).sounds(class_2498.WOOD))); // TORCH
	public static final class_2248 field_22092 = register("soul_torch", new Torch(new class_4970.class_2251().noCollision().method_9631(state -> 10).sounds(class_2498.WOOD))); // SOUL_TORCH
	public static final class_2248 field_42728 = register("suspicious_sand", new Brushable(SAND, new class_4970.class_2251())); // SUSPICIOUS_SAND
	public static final class_2248 field_43227 = register("suspicious_gravel", new Brushable(GRAVEL, new class_4970.class_2251())); // SUSPICIOUS_GRAVEL
	public static final class_2248 field_10182 = flower("dandelion"); // DANDELION
	public static final class_2248 field_10449 = flower("poppy"); // POPPY
	public static final class_2248 field_10086 = flower("blue_orchid"); // BLUE_ORCHID
	public static final class_2248 field_10226 = flower("allium"); // ALLIUM
	public static final class_2248 field_10573 = flower("azure_bluet"); // AZURE_BLUET
	public static final class_2248 field_10270 = flower("red_tulip"); // RED_TULIP
	public static final class_2248 field_10048 = flower("orange_tulip"); // ORANGE_TULIP
	public static final class_2248 field_10156 = flower("white_tulip"); // WHITE_TULIP
	public static final class_2248 field_10315 = flower("pink_tulip"); // PINK_TULIP
	public static final class_2248 field_10554 = flower("oxeye_daisy"); // OXEYE_DAISY
	public static final class_2248 field_9995 = flower("cornflower"); // CORNFLOWER
	public static final class_2248 field_10548 = flower("lily_of_the_valley"); // LILY_OF_THE_VALLEY

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
	}

	private static class_2248 flower(String path) {
		return register(path, new Flower(new class_4970.class_2251().noCollision().sounds(class_2498.GRASS)));
	}

	// A flower: a plant with a small shape.
	private static final class Flower extends class_2261 {
		private static final MapCodec<Flower> CODEC = method_54094(Flower::new);
		private static final class_265 SHAPE = class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 10.0, 11.0);

		Flower(class_4970.class_2251 settings) {
			super(settings);
		}

		@Override
		protected MapCodec<Flower> method_53969() {
			return CODEC;
		}

		@Override
		protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
			// The shape is always the same here. In the game a flower's shape is shifted by a
			// random offset for each position.
			return SHAPE;
		}
	}

	// A torch stands on a block whose top reaches the middle of its face, and drops when it loses it.
	private static final class Torch extends class_2248 {
		private static final MapCodec<Torch> CODEC = method_54094(Torch::new);
		private static final class_265 SHAPE = class_2248.method_9541(6.0, 0.0, 6.0, 10.0, 10.0, 10.0);

		Torch(class_4970.class_2251 settings) {
			super(settings);
		}

		@Override
		protected MapCodec<Torch> method_53969() {
			return CODEC;
		}

		@Override
		protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
			return SHAPE;
		}

		@Override
		protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
			class_2338 floorPos = pos.method_10074();
			for (class_238 box : world.method_8320(floorPos).method_26194(world, floorPos, class_3726.method_16195(null)).method_1090()) {
				// Here only the centre point of the floor's top face counts. The game needs a
				// small square around the centre to be covered.
				if (box.field_1325 >= 1.0 && box.method_1006(new class_243(0.5, box.field_1322, 0.5))) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
			if (direction == class_2350.DOWN && !state.method_26184(world, pos)) {
				return field_10124.method_9564();
			}
			return state;
		}
	}

	// Suspicious sand or gravel keeps the item a brush will uncover in its block entity, and turns into its base block once brushed.
	static final class Brushable extends class_2248 {
		/**
		 * Unlike the game's suspicious sand and gravel, these never fall when nothing is below
		 * them.
		 */
		final class_2248 baseBlock;

		Brushable(class_2248 baseBlock, class_4970.class_2251 settings) {
			super(settings);
			this.baseBlock = baseBlock;
		}

		@Override
		protected MapCodec<Brushable> method_53969() {
			return method_54094(settings -> new Brushable(this.baseBlock, settings));
		}

		@Override
		public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
			return new class_8174(pos, state);
		}
	}
}
