// Stand-in for item.ItemStack (yarn name): a count of one item with the components set on it over the item's own; empty at count 0.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class class_1799 implements class_9322 {
	public static final class_1799 field_8037 = new class_1799(); // EMPTY

	private final class_1792 item;
	private int count;
	// Components set on this stack that differ from the item's; a null value removes the item's component.
	private final Map<class_9331<?>, Object> changes = new LinkedHashMap<>();

	private class_1799() {
		this.item = null;
	}

	public class_1799(class_1935 item) { this(item, 1); } // constructor

	public class_1799(class_1935 item, int count) { // constructor
		this.item = item.method_8389();
		this.count = count;
	}

	public class_1792 method_7909() { return this.method_7960() ? class_1802.AIR : this.item; } // getItem

	public boolean method_7960() { // isEmpty
		return this.item == null || this.item == class_1802.AIR || this.count <= 0;
	}

	public int method_7947() { return this.method_7960() ? 0 : this.count; } // getCount

	public void method_7939(int count) { this.count = count; } // setCount

	public void method_7933(int amount) { this.method_7939(this.count + amount); } // increment

	public void method_7934(int amount) { this.method_7933(-amount); } // decrement

	public int method_7914() { return this.method_7909().getMaxCount(); } // getMaxCount

	@Override
	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<? extends T> type) { // get
		if (this.changes.containsKey(type)) {
			return (T) this.changes.get(type);
		}
		return this.item == null ? null : (T) this.item.getComponents().get(type);
	}

	/** Sets the component and returns the one it replaces; null removes it. */
	public <T> T method_57379(class_9331<? super T> type, T value) { // set
		@SuppressWarnings("unchecked")
		T previous = (T) this.method_57824(type);
		// The shared empty stack keeps no components.
		if (this == field_8037) {
			return previous;
		}
		// A value equal to the item's own is no change.
		Object own = this.item.getComponents().get(type);
		if (Objects.equals(value, own)) {
			this.changes.remove(type);
		} else {
			this.changes.put(type, value);
		}
		return previous;
	}

	public int method_7936() { return this.method_7909().getMaxDamage(); } // getMaxDamage

	public int method_7919() { // getDamage
		return Math.max(0, Math.min(this.method_57825(class_9334.DAMAGE, 0), this.method_7936()));
	}

	public void setDamage(int damage) {
		this.method_57379(class_9334.DAMAGE, Math.max(0, Math.min(damage, this.method_7936())));
	}

	/** Has durability and is not unbreakable. */
	public boolean method_7963() { // isDamageable
		return this.method_7936() > 0 && !this.contains(class_9334.field_49630) && this.contains(class_9334.DAMAGE);
	}

	/**
	 * Wears the stack down by amount on the server; at its maximum damage the stack breaks (its
	 * count drops by one). Creative players' items are spared.
	 */
	public void method_7970(int amount, class_1309 entity, class_1304 slot) { // damage
		if (!(entity.method_37908() instanceof class_3218) || !this.method_7963() || amount <= 0) {
			return;
		}
		if (entity instanceof class_1657 player && player.method_7337()) {
			return;
		}
		// Unbreaking does not lower the amount here, unlike Minecraft.
		int damage = this.method_7919() + amount;
		this.setDamage(damage);
		if (damage >= this.method_7936()) {
			this.method_7934(1);
		}
	}

	/** Whether mining the block with this stack drops it. */
	public boolean method_7951(class_2680 state) { // isSuitableFor
		return this.method_7909().isCorrectForDrops(this, state);
	}

	/** The custom name, else the item's translated name. */
	public class_2561 method_7964() { // getName
		class_2561 customName = this.method_57824(class_9334.field_49631);
		// The item name component is not consulted here, unlike Minecraft, which tries it before
		// the item's translated name.
		return customName != null ? customName : class_2561.method_43471(this.method_7909().getTranslationKey());
	}

	/** The name line, then the lines the item appends. */
	public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) { // getTooltip
		// Only the name and the item's own lines here; Minecraft also adds enchantments, lore,
		// attribute modifiers and more.
		List<class_2561> tooltip = new ArrayList<>();
		tooltip.add(this.method_7964());
		this.method_7909().method_7851(this, context, tooltip, type);
		return tooltip;
	}

	public boolean method_31574(class_1792 item) { return this.method_7909() == item; } // isOf

	public boolean method_31573(class_6862<class_1792> tag) { return tag.contains(this.method_7909()); } // isIn

	/** Takes up to amount off this stack into a new one. */
	public class_1799 method_7971(int amount) { // split
		int taken = Math.min(amount, this.method_7947());
		class_1799 split = this.method_46651(taken);
		this.method_7934(taken);
		return split;
	}

	public class_1799 method_7972() { // copy
		if (this.method_7960()) {
			return field_8037;
		}
		class_1799 copy = new class_1799(this.item, this.count);
		copy.changes.putAll(this.changes);
		return copy;
	}

	public class_1799 method_46651(int count) { // copyWithCount
		class_1799 copy = this.method_7972();
		if (copy != field_8037) {
			copy.method_7939(count);
		}
		return copy;
	}

	/** A stack of another item carrying the components set on this one. */
	@SuppressWarnings("unchecked")
	public class_1799 method_56701(class_1935 item, int count) { // copyComponentsToNewStack
		if (this.method_7960()) {
			return field_8037;
		}
		class_1799 stack = new class_1799(item, count);
		this.changes.forEach((type, value) -> stack.method_57379((class_9331<Object>) type, value));
		return stack;
	}

	/** Same item and same components. */
	public static boolean method_31577(class_1799 left, class_1799 right) { // areItemsAndComponentsEqual
		if (!left.method_31574(right.method_7909())) {
			return false;
		}
		return (left.method_7960() && right.method_7960()) || left.changes.equals(right.changes);
	}

	/** Same item, components and count. */
	public static boolean areEqual(class_1799 left, class_1799 right) {
		return left.method_7947() == right.method_7947() && method_31577(left, right);
	}

	/** {id, count, components}; components are those set on the stack that are saved. */
	public class_2520 method_57358(class_7225.class_7874 registries) { // encode
		if (this.method_7960()) {
			throw new IllegalStateException("Cannot encode empty ItemStack");
		}
		return this.toNbt();
	}

	@SuppressWarnings("unchecked")
	class_2487 toNbt() {
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", class_7923.field_41178.method_10221(this.item).toString());
		nbt.method_10569("count", this.count);
		class_2487 components = new class_2487();
		this.changes.forEach((type, value) -> {
			if (!type.isSaved()) {
				return;
			}
			if (value == null) {
				// "!id" marks a component of the item removed from the stack.
				components.method_10566("!" + type.id(), new class_2487());
			} else {
				((class_9331<Object>) type).write(components, value);
			}
		});
		if (!components.equals(new class_2487())) {
			nbt.method_10566("components", components);
		}
		return nbt;
	}

	/** The stack saved by encode, or the empty stack when the compound names no known item. */
	@SuppressWarnings("unchecked")
	public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) { // fromNbtOrEmpty
		if (!nbt.method_10545("id")) {
			return field_8037;
		}
		class_1792 item = class_7923.field_41178.get(class_5455.parseId(nbt.method_10558("id")));
		// Counts above 99 load here; Minecraft's codec keeps a count between 1 and 99.
		int count = nbt.method_10545("count") ? nbt.method_10550("count") : 1;
		if (item == null || item == class_1802.AIR || count <= 0) {
			return field_8037;
		}
		class_1799 stack = new class_1799(item, count);
		class_2487 components = nbt.method_10562("components");
		for (class_9331<?> type : class_7923.DATA_COMPONENT_TYPE) {
			if (!type.isSaved()) {
				continue;
			}
			if (components.method_10545(type.id().toString())) {
				stack.method_57379((class_9331<Object>) type, type.read(components, registries));
			} else if (components.method_10545("!" + type.id())) {
				stack.method_57379((class_9331<Object>) type, null);
			}
		}
		return stack;
	}

	@Override
	public String toString() {
		return this.method_7947() + " " + this.method_7909();
	}
}
