/*
 * Defines an armor item on ModArmorMaterials.SCARLET_WOOL whose commanderHood flag, fixed at
 * construction, makes method_7837 return 22 instead of 0.
 */
package fr.telreza.gadgetarsenal.item;

import net.minecraft.class_1738;
import net.minecraft.class_1792;

public final class ScarletHoodItem extends class_1738 {
    private final boolean commanderHood;

    public ScarletHoodItem(boolean commanderHood, class_1792.class_1793 settings) {
        super(ModArmorMaterials.SCARLET_WOOL, class_1738.class_8051.field_41934, settings);
        this.commanderHood = commanderHood;
    }

    public boolean isCommanderHood() {
        return this.commanderHood;
    }

    @Override
    public int method_7837() {
        return this.commanderHood ? 22 : 0;
    }
}
