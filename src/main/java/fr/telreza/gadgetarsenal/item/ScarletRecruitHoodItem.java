package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1792;

/**
 * Capuche d'initiation de la Tenue de course écarlate.
 */
public final class ScarletRecruitHoodItem extends class_1792 {

    public ScarletRecruitHoodItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
