// Stand-in for item.BlockItem (yarn name): the item of a block; used on a block it places its block against the face clicked.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1792.class_1793 settings) { // constructor
		super(settings);
		this.block = block;
	}

	public class_2248 getBlock() {
		return this.block;
	}

	/**
	 * Places the block in the clicked block if it is replaceable, else next to the clicked face,
	 * where the block can stand and nothing else is; plays its place sound and uses up one item
	 * (none in creative). The swing is the client's: the server consumes.
	 */
	@Override
	public class_1269 useOnBlock(class_1937 world, class_1657 user, class_1268 hand, class_3965 hit) {
		class_2338 clicked = hit.method_17777();
		class_2338 pos = world.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(hit.method_17780());
		// Always the default state; Minecraft asks the block for one from the placement context.
		class_2680 state = this.block.method_9564();
		if (!world.method_8320(pos).method_45474() || !state.method_26184(world, pos) || !world.method_8505(user, pos)) {
			return class_1269.field_5814;
		}
		if (world.method_8608()) {
			return class_1269.field_5812;
		}
		world.method_8652(pos, state, 3);
		class_2498 sounds = state.method_26231();
		world.method_8396(user, pos, sounds.method_10598(), class_3419.field_15245, (sounds.getVolume() + 1.0F) / 2.0F, sounds.getPitch() * 0.8F);
		if (!user.method_7337()) {
			user.method_5998(hand).method_7934(1);
		}
		return class_1269.CONSUME;
	}

	@Override
	public String getTranslationKey() {
		class_2960 id = class_7923.field_41175.method_10221(this.block);
		return "block." + id.method_12836() + "." + id.method_12832();
	}
}
