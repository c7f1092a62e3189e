// Stand-in for registry.RegistryKeys (yarn name): the keys of the registries, each named by its vanilla id.
package net.minecraft;

/**
 * Holds only these thirteen registry keys, all in the minecraft namespace; the game's RegistryKeys
 * declares many more, which do not exist in this stub.
 */
public class class_7924 {
	public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(id("item")); // ITEM
	public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(id("block")); // BLOCK
	public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.ofRegistry(id("enchantment")); // ENCHANTMENT
	public static final class_5321<class_2378<class_52>> field_50079 = class_5321.ofRegistry(id("loot_table")); // LOOT_TABLE
	public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.ofRegistry(id("item_group")); // ITEM_GROUP
	public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.ofRegistry(id("sound_event"));
	public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = class_5321.ofRegistry(id("entity_type"));
	public static final class_5321<class_2378<class_1741>> ARMOR_MATERIAL = class_5321.ofRegistry(id("armor_material"));
	public static final class_5321<class_2378<class_2396<?>>> PARTICLE_TYPE = class_5321.ofRegistry(id("particle_type"));
	public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = class_5321.ofRegistry(id("data_component_type"));
	public static final class_5321<class_2378<class_3611>> FLUID = class_5321.ofRegistry(id("fluid"));
	public static final class_5321<class_2378<class_1320>> ATTRIBUTE = class_5321.ofRegistry(id("attribute"));
	public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = class_5321.ofRegistry(id("mob_effect"));

	private static class_2960 id(String path) {
		return class_2960.method_60655("minecraft", path);
	}
}
