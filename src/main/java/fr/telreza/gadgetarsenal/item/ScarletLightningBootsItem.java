/*
 * Defines an armor item on ModArmorMaterials.SCARLET_LIGHTNING whose method_7837 returns a fixed
 * 20.
 */
package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1738;
import net.minecraft.class_1792;

public final class ScarletLightningBootsItem extends class_1738 {
    public ScarletLightningBootsItem(class_1792.class_1793 settings) {
        super(ModArmorMaterials.SCARLET_LIGHTNING, class_1738.class_8051.field_41937, settings);
    }

    @Override
    public int method_7837() {
        return 20;
    }
}
