/*
 * Armor item built on ModArmorMaterials.PROTECTO_LUNAR_BUBBLE with a fixed type constant,
 * overriding method_7837 to return 12.
 */
package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1738;
import net.minecraft.class_1792;

public final class ProtectoLunarBubbleItem extends class_1738 {
	public ProtectoLunarBubbleItem(class_1792.class_1793 settings) {
		super(ModArmorMaterials.PROTECTO_LUNAR_BUBBLE, class_1738.class_8051.field_41934, settings);
	}

	@Override
	public int method_7837() {
		return 12;
	}
}
