// Stand-in for Minecraft's block.entity.BrushableBlockEntity (yarn name): the block entity of suspicious sand and gravel, holding the item a brush uncovers.
package net.minecraft;

import java.util.List;

public class class_8174 extends class_2586 {
	public class_1799 field_42812 = class_1799.field_8037; // item
	private class_52 lootTable;

	public class_8174(class_2338 pos, class_2680 state) { super(pos, state); } // constructor

	/** The table the hidden item is rolled from the first time the block is brushed. */
	public void setLootTable(class_52 lootTable) {
		this.lootTable = lootTable;
	}

	// The table is rolled once; its first stack becomes the hidden item.
	public void method_49217(class_1657 player) { // generateItem
		if (this.lootTable == null || this.method_10997() == null || this.method_10997().method_8608()) {
			return;
		}
		List<class_1799> loot = this.lootTable.generateLoot(this.method_10997().method_8409());
		this.field_42812 = loot.isEmpty() ? class_1799.field_8037 : loot.get(0);
		this.lootTable = null;
		this.method_5431();
	}

	/**
	 * Host path: the player brushes the block clean. The hidden item is generated, pops out above
	 * the block, and the block turns into its base block (sand or gravel).
	 */
	public void brush(class_1657 player) {
		// One call finishes the brushing, unlike the game, where repeated strokes raise the dusted
		// state before the item drops.
		class_1937 world = this.method_10997();
		if (world == null || world.method_8608()) {
			return;
		}
		this.method_49217(player);
		class_2338 pos = this.method_11016();
		if (!this.field_42812.method_7960()) {
			world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, this.field_42812));
			this.field_42812 = class_1799.field_8037;
		}
		world.method_8652(pos, ((class_2246.Brushable) this.method_11010().method_26204()).baseBlock.method_9564(), 3);
	}
}
