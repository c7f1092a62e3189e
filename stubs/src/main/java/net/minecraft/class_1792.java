// Stand-in for item.Item (yarn name): an item type with the settings it was built with; by default using it passes and hitting with it does nothing more.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
	// Each block's item, filled as block items are registered.
	private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

	private final int maxCount;
	private final int maxDamage;
	private final class_1814 rarity;
	private final boolean fireproof;
	private final Map<class_9331<?>, Object> components;

	public class_1792(class_1792.class_1793 settings) { // constructor
		this.maxCount = settings.maxCount;
		this.maxDamage = settings.maxDamage;
		this.rarity = settings.rarity;
		this.fireproof = settings.fireproof;
		this.components = Map.copyOf(settings.components);
	}

	/** The block's item, or air when the block has none. */
	public static class_1792 fromBlock(class_2248 block) {
		return BLOCK_ITEMS.getOrDefault(block, class_1802.AIR);
	}

	// Run by the item registry for each item it registers.
	static void onRegistered(class_1792 item) {
		if (item instanceof class_1747 blockItem) {
			BLOCK_ITEMS.put(blockItem.getBlock(), item);
		}
	}

	@Override
	public class_1792 method_8389() { return this; } // asItem

	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
		// Food is not eaten here; in Minecraft, use starts eating a stack that has a food
		// component.
		return class_1271.method_22430(user.method_5998(hand));
	}

	/** The user let go of the item after using it for useTicks ticks; plain items do nothing. */
	public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int useTicks) {
	}

	/** Use on a block, after UseBlockCallback and the block's own use passed; plain items do nothing. */
	public class_1269 useOnBlock(class_1937 world, class_1657 user, class_1268 hand, class_3965 hit) {
		return class_1269.field_5811;
	}

	/** Whether mining the block with the stack drops it; plain items are no tool. */
	public boolean isCorrectForDrops(class_1799 stack, class_2680 state) {
		return false;
	}

	// Plain items are not enchanted at a table.
	public int method_7837() { return 0; } // getEnchantability

	/** Single-item stacks with durability can be enchanted. */
	public boolean method_7870(class_1799 stack) { // isEnchantable
		return stack.method_7914() == 1 && this.maxDamage > 0;
	}

	// Plain items do nothing extra on a hit.
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; } // postHit

	/** Enchanted stacks glint. */
	public boolean method_7886(class_1799 stack) { // hasGlint
		return !class_1890.method_57532(stack).isEmpty();
	}

	/** Lines added under the stack's name in its tooltip; plain items add none. */
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) { // appendTooltip
	}

	/** "item.<namespace>.<path>" from the item's registry id. */
	public String getTranslationKey() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		// A '/' in the path stays as it is here; Minecraft turns it into '.' in translation keys.
		return "item." + id.method_12836() + "." + id.method_12832();
	}

	public int getMaxCount() {
		return this.maxCount;
	}

	/** 0 for items without durability. */
	public int getMaxDamage() {
		return this.maxDamage;
	}

	public class_1814 getRarity() {
		return this.rarity;
	}

	/** Whether the item survives fire and lava as a dropped item. */
	public boolean isFireproof() {
		return this.fireproof;
	}

	/** The components every stack of this item starts with. */
	public Map<class_9331<?>, Object> getComponents() {
		return this.components;
	}

	@Override
	public String toString() {
		return class_7923.field_41178.method_10221(this).toString();
	}

	// Stand-in for item.Item$TooltipContext (yarn name): what a tooltip is built in; the default one stands for no world.
	public interface class_9635 {
		class_1792.class_9635 field_51353 = new class_1792.class_9635() { }; // DEFAULT
	}

	// Stand-in for item.Item$Settings (yarn name): stack size, durability, rarity, fire resistance and default components of an item.
	public static class class_1793 {
		private int maxCount = 64;
		private int maxDamage;
		private class_1814 rarity = class_1814.field_8906;
		private boolean fireproof;
		private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

		public class_1793() { } // constructor

		public class_1792.class_1793 method_7889(int maxCount) { // maxCount
			this.maxCount = maxCount;
			return this;
		}

		public class_1792.class_1793 method_7894(class_1814 rarity) { // rarity
			this.rarity = rarity;
			return this;
		}

		/** Durability makes the item unstackable and its stacks start undamaged. */
		public class_1792.class_1793 method_7895(int maxDamage) { // maxDamage
			this.maxDamage = maxDamage;
			this.maxCount = 1;
			return this.method_57349(class_9334.DAMAGE, 0);
		}

		/** The durability, unless one was already set; tools take their material's this way. */
		public class_1792.class_1793 maxDamageIfAbsent(int maxDamage) {
			return this.maxDamage > 0 ? this : this.method_7895(maxDamage);
		}

		public class_1792.class_1793 method_24359() { // fireproof
			this.fireproof = true;
			return this;
		}

		public class_1792.class_1793 method_57348(class_9285 modifiers) { // attributeModifiers
			return this.method_57349(class_9334.ATTRIBUTE_MODIFIERS, modifiers);
		}

		public <T> class_1793 method_57349(class_9331<T> type, T value) { // component
			this.components.put(type, value);
			return this;
		}
	}
}
