// Stand-in for loot.LootTable (yarn name): pools that, rolled, yield the stacks of a chest or a drop.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public class class_52 {
	private final List<class_55> pools;

	private class_52(List<class_55> pools) {
		this.pools = pools;
	}

	/**
	 * Host path, as the game loading a loot table: the table's builder (the stand-in rebuilds none
	 * of vanilla's own pools) goes through LootTableEvents.MODIFY, then is built.
	 */
	public static class_52 load(class_5321<class_52> key, LootTableSource source) {
		class_52.class_53 builder = new class_53();
		LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, class_5455.instance());
		return builder.build();
	}

	/** Rolls every pool; the stacks they yield, in order. */
	public List<class_1799> generateLoot(class_5819 random) {
		List<class_1799> loot = new ArrayList<>();
		for (class_55 pool : this.pools) {
			pool.addGeneratedLoot(random, loot::add);
		}
		return loot;
	}

	// Stand-in for loot.LootTable$Builder (yarn name): collects the pools of a table.
	public static class class_53 {
		private final List<class_55> pools = new ArrayList<>();

		public class_52.class_53 method_336(class_55.class_56 pool) { // pool
			this.pools.add(pool.build());
			return this;
		}

		public class_52 build() {
			return new class_52(List.copyOf(this.pools));
		}
	}
}
