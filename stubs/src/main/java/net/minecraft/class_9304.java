// Stand-in for component.type.ItemEnchantmentsComponent (yarn name): the enchantments on a stack, each with its level.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Collections;
import java.util.Set;

/**
 * Keeps no tooltip flag, unlike the game's component, so two components with the same enchantment
 * levels are always equal here.
 */
public final class class_9304 {
	public static final class_9304 EMPTY = new class_9304(new Object2IntLinkedOpenHashMap<>());

	// Saved as a list of {id, level}; enchantments missing from the registries are dropped on reading.
	static final class_9331.NbtCodec<class_9304> NBT_CODEC = new class_9331.NbtCodec<>() {
		// Saves a list of compounds holding id and level, where the game's codec saves a map from
		// enchantment id to level.
		@Override
		public void write(class_2487 nbt, String key, class_9304 value) {
			class_2499 list = new class_2499();
			for (Object2IntMap.Entry<class_6880<class_1887>> entry : value.levels.object2IntEntrySet()) {
				if (entry.getKey() instanceof class_6880.class_6883<class_1887> reference) {
					class_2487 saved = new class_2487();
					saved.method_10582("id", reference.registryKey().method_29177().toString());
					saved.method_10569("level", entry.getIntValue());
					list.add(saved);
				}
			}
			nbt.method_10566(key, list);
		}

		@Override
		public class_9304 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			class_7225.class_7226<class_1887> enchantments = registries.method_46762(class_7924.field_41265);
			class_2499 list = nbt.method_10554(key, class_2520.COMPOUND_TYPE);
			class_9304 component = EMPTY;
			for (int i = 0; i < list.size(); i++) {
				class_2487 saved = list.method_10602(i);
				class_5321<class_1887> enchantment = class_5321.method_29179(class_7924.field_41265, class_5455.parseId(saved.method_10558("id")));
				java.util.Optional<class_6880.class_6883<class_1887>> entry = enchantments.method_46746(enchantment);
				if (entry.isPresent()) {
					component = component.with(entry.get(), saved.method_10550("level"));
				}
			}
			return component;
		}
	};

	private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels;

	private class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels) {
		this.levels = levels;
	}

	public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { // getEnchantmentEntries
		return Collections.unmodifiableSet(this.levels.object2IntEntrySet());
	}

	/** A copy with the enchantment at this level; a level of 0 or less removes it. */
	public class_9304 with(class_6880<class_1887> enchantment, int level) {
		Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels = new Object2IntLinkedOpenHashMap<>(this.levels);
		if (level > 0) {
			levels.put(enchantment, level);
		} else {
			levels.removeInt(enchantment);
		}
		return new class_9304(levels);
	}

	public boolean isEmpty() {
		return this.levels.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9304 other && other.levels.equals(this.levels);
	}

	@Override
	public int hashCode() {
		return this.levels.hashCode();
	}

	@Override
	public String toString() {
		return "ItemEnchantments" + this.levels;
	}
}
