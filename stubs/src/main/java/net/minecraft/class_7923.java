// Stand-in for registry.Registries (yarn name): the game's static registries, each also found by its registry key.
package net.minecraft;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_7923 {
	// Declared first: each registry below is added to it as it is made.
	private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new HashMap<>();

	public static final class_2378<class_3414> field_41172 = add(class_7924.SOUND_EVENT, new class_2378.SimpleRegistry<>(class_7924.SOUND_EVENT)); // SOUND_EVENT
	public static final class_7922<class_2248> field_41175 = add(class_7924.field_41254, new class_7922.DefaultedSimpleRegistry<>(class_7924.field_41254, vanilla("air"))); // BLOCK
	public static final class_7922<class_1299<?>> field_41177 = add(class_7924.ENTITY_TYPE, new class_7922.DefaultedSimpleRegistry<>(class_7924.ENTITY_TYPE, vanilla("pig"))); // ENTITY_TYPE
	// A block item registered here becomes its block's item, as Fabric's registry sync makes it.
	public static final class_7922<class_1792> field_41178 = add(class_7924.field_41197, new class_7922.DefaultedSimpleRegistry<>(class_7924.field_41197, vanilla("air"), class_1792::onRegistered)); // ITEM
	public static final class_2378<class_1761> field_44687 = add(class_7924.field_44688, new class_2378.SimpleRegistry<>(class_7924.field_44688)); // ITEM_GROUP
	public static final class_2378<class_1741> field_48976 = add(class_7924.ARMOR_MATERIAL, new class_2378.SimpleRegistry<>(class_7924.ARMOR_MATERIAL)); // ARMOR_MATERIAL
	public static final class_2378<class_2396<?>> PARTICLE_TYPE = add(class_7924.PARTICLE_TYPE, new class_2378.SimpleRegistry<>(class_7924.PARTICLE_TYPE));
	public static final class_2378<class_9331<?>> DATA_COMPONENT_TYPE = add(class_7924.DATA_COMPONENT_TYPE, new class_2378.SimpleRegistry<>(class_7924.DATA_COMPONENT_TYPE));
	public static final class_7922<class_3611> FLUID = add(class_7924.FLUID, new class_7922.DefaultedSimpleRegistry<>(class_7924.FLUID, vanilla("empty")));
	public static final class_2378<class_1320> ATTRIBUTE = add(class_7924.ATTRIBUTE, new class_2378.SimpleRegistry<>(class_7924.ATTRIBUTE));
	public static final class_2378<class_1291> STATUS_EFFECT = add(class_7924.STATUS_EFFECT, new class_2378.SimpleRegistry<>(class_7924.STATUS_EFFECT));

	private static <T, R extends class_2378<T>> R add(class_5321<? extends class_2378<T>> key, R registry) {
		REGISTRIES.put(key, registry);
		return registry;
	}

	private static class_2960 vanilla(String path) {
		return class_2960.method_60655("minecraft", path);
	}

	/** The static registry with this key, or null when the key names none. */
	@SuppressWarnings("unchecked")
	public static <T> class_2378<T> getRegistry(class_5321<? extends class_2378<T>> key) {
		return (class_2378<T>) REGISTRIES.get(key);
	}

	/**
	 * Host path, as the game's bootstrap before mods start: loads the classes whose constants
	 * register the vanilla entries, so the registries hold them before anything looks them up.
	 */
	public static void bootstrap() {
		List<Class<?>> holders = List.of(class_2246.class, class_1802.class, class_3417.class, class_2398.class, class_9334.class,
			class_7706.class, class_1299.class, class_5134.class, class_1294.class, class_3481.class, class_3486.class, class_3489.class);
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		for (Class<?> holder : holders) {
			try {
				lookup.ensureInitialized(holder);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Cannot initialise " + holder.getName(), e);
			}
		}
	}
}
