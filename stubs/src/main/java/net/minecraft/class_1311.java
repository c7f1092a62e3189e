// Stand-in for entity.SpawnGroup (yarn name): the category an entity type spawns under.
package net.minecraft;

/**
 * Only two spawn groups exist here; Minecraft has more, such as monster.
 */
public enum class_1311 {
	field_6294, // CREATURE
	field_17715; // MISC
}
