// Stand-in for client.item.ModelPredicateProviderRegistry (yarn name): the model predicates of each item, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5272 {
	private static final Map<class_1792, Map<class_2960, class_6395>> ITEM_SPECIFIC = new HashMap<>();

	private class_5272() {
	}

	public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) { // register
		ITEM_SPECIFIC.computeIfAbsent(item, key -> new HashMap<>()).put(id, provider);
	}

	/** The item's predicate under id, or null. */
	public static class_6395 get(class_1792 item, class_2960 id) {
		// No global predicates here, unlike Minecraft's get.
		return ITEM_SPECIFIC.getOrDefault(item, Map.of()).get(id);
	}
}
