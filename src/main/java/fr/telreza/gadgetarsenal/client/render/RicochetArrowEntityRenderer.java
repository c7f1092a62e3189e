/*
 * Draws RicochetArrowEntity with the base arrow renderer, changing only which texture is used.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.entity.RicochetArrowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

public final class RicochetArrowEntityRenderer extends class_876<RicochetArrowEntity> {
    private static final class_2960 COPPER_TEXTURE =
            GadgetArsenal.id("textures/entity/projectiles/copper_arrow.png");
    private static final class_2960 IRON_TEXTURE =
            GadgetArsenal.id("textures/entity/projectiles/iron_arrow.png");

    public RicochetArrowEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(RicochetArrowEntity entity) {
        // Only two skins exist: iron when isIronArrow() is true, copper for every other arrow.
        return entity.isIronArrow() ? IRON_TEXTURE : COPPER_TEXTURE;
    }
}
