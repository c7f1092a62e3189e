// Stand-in for Fabric API's ColorProviderRegistry: the tint provider of each block and each item.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_322;
import net.minecraft.class_326;

public final class ColorProviderRegistry<T, P> {
	public static final ColorProviderRegistry<class_2248, class_322> BLOCK = new ColorProviderRegistry<>(block -> block);
	// Items are keyed by the item they stand for, so a block and its block item share an entry.
	public static final ColorProviderRegistry<class_1935, class_326> ITEM = new ColorProviderRegistry<>(class_1935::method_8389);

	private final Function<T, Object> key;
	private final Map<Object, P> providers = new HashMap<>();

	private ColorProviderRegistry(Function<T, Object> key) {
		this.key = key;
	}

	/** The provider tints each object from now on, replacing any earlier one. */
	@SafeVarargs
	public final void register(P provider, T... objects) {
		for (T object : objects) {
			this.providers.put(this.key.apply(object), provider);
		}
	}

	/** The object's provider, or null when it is not tinted. */
	public P get(T object) {
		return this.providers.get(this.key.apply(object));
	}
}
