// Stand-in for item.ArmorItem (yarn name): armour of a material for one armour slot; using it puts it on, swapping out what was worn there.
package net.minecraft;

public class class_1738 extends class_1792 {
	private final class_6880<class_1741> material;
	private final class_1738.class_8051 type;

	public class_1738(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) { // constructor
		super(settings);
		this.material = material;
		this.type = type;
	}

	public class_1304 getSlotType() {
		return this.type.getEquipmentSlot();
	}

	@Override
	public int method_7837() { return this.material.comp_349().enchantability(); } // getEnchantability

	/**
	 * Wears the held piece; the hand gets what was worn (in creative, with nothing worn, it keeps
	 * the piece). Fails when the same piece is already worn.
	 */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
		class_1799 held = user.method_5998(hand);
		class_1799 worn = user.method_6118(this.getSlotType());
		// Unlike Minecraft, a worn piece with curse of binding is still swapped out.
		if (class_1799.areEqual(held, worn)) {
			return class_1271.method_22431(held);
		}
		class_1799 inHand = !worn.method_7960() ? worn.method_7972() : user.method_7337() ? held : class_1799.field_8037;
		user.method_5673(this.getSlotType(), held.method_7972());
		if (!user.method_7337()) {
			held.method_7939(0);
		}
		return class_1271.method_29237(inHand, world.method_8608());
	}

	// Stand-in for item.ArmorItem$Type (yarn name): the armour pieces, each worn in its slot.
	public static enum class_8051 {
		field_41934(class_1304.field_6169), // HELMET
		field_41937(class_1304.field_6166); // BOOTS

		private final class_1304 slot;

		class_8051(class_1304 slot) {
			this.slot = slot;
		}

		public class_1304 getEquipmentSlot() {
			return this.slot;
		}
	}
}
