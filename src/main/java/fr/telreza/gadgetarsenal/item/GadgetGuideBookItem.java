/*
 * Item type that adds no behavior beyond the settings it is built with.
 */
package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1792;

public final class GadgetGuideBookItem extends class_1792 {
    public GadgetGuideBookItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
