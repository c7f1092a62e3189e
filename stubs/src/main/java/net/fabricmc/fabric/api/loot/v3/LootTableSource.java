// Stand-in for Fabric API's LootTableSource: where a loot table being built came from; builtin for the game's own tables.
package net.fabricmc.fabric.api.loot.v3;

/**
 * Fabric API also has MOD and REPLACED sources.
 */
public enum LootTableSource {
	VANILLA(true),
	DATA_PACK(false);

	private final boolean builtin;

	LootTableSource(boolean builtin) {
		this.builtin = builtin;
	}

	public boolean isBuiltin() {
		return builtin;
	}
}
