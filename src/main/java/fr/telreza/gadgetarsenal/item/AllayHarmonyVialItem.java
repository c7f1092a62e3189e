/*
 * Adds no behaviour of its own; it only passes its settings to class_1792.
 */
package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1792;

public final class AllayHarmonyVialItem extends class_1792 {
	public AllayHarmonyVialItem(class_1792.class_1793 settings) {
		super(settings);
	}
}
