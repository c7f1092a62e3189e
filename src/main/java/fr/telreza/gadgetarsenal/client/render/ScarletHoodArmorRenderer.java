/*
 * Draws the scarlet pixel hood on the context model's field_3398 part for the field_6169 slot. It
 * picks the commander or recruit style from the item and resizes the hood for small wearers.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1641;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

public final class ScarletHoodArmorRenderer implements ArmorRenderer {
    private static final float BABY_HEAD_SCALE = 0.75F;
    private static final float BABY_HEAD_Y_OFFSET = 1.0F;
    private static final float BABY_VILLAGER_HOOD_SCALE = 1.06F;
    private static final float BABY_VILLAGER_HOOD_Y_OFFSET = -0.05F;

    public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity,
                       class_1304 slot, int light, class_572<class_1309> contextModel) {
        if (slot != class_1304.field_6169) {
            return;
        }

        matrices.method_22903();
        // This scale and lift wrap the whole placement because they come before attaching to the
        // part.
        if (contextModel.field_3448 || entity.method_6109()) {
            matrices.method_22905(BABY_HEAD_SCALE, BABY_HEAD_SCALE, BABY_HEAD_SCALE);
            matrices.method_46416(0.0F, BABY_HEAD_Y_OFFSET, 0.0F);
        }
        contextModel.field_3398.method_22703(matrices);

        float hoodScale = ScarletPixelHoodModel.NORMAL_SCALE;
        // Unlike the check above, this tests only the method_6109 flag: small class_1641 wearers
        // get hoodScale = NORMAL_SCALE × 1.06 and sit 0.05 lower.
        if (entity.method_6109() && entity instanceof class_1641) {
            matrices.method_46416(0.0F, BABY_VILLAGER_HOOD_Y_OFFSET, 0.0F);
            hoodScale *= BABY_VILLAGER_HOOD_SCALE;
        }

        // Only the exact SCARLET_HOOD item gets the commander style; any other stack reaching this
        // renderer gets the recruit one.
        if (stack.method_31574(ModItems.SCARLET_HOOD)) {
            ScarletPixelHoodModel.renderCommander(matrices, vertexConsumers, light, hoodScale);
        } else {
            ScarletPixelHoodModel.renderRecruit(matrices, vertexConsumers, light, hoodScale);
        }
        matrices.method_22909();
    }
}
