/*
 * Draws one small boot model twice, once on each of two context-model parts, for the field_6166
 * slot only. The model is built once into the static BOOT part, and both draws share one buffer
 * for TEXTURE.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_572;
import net.minecraft.class_630;

public final class ScarletLightningBootsArmorRenderer implements ArmorRenderer {
    private static final class_2960 TEXTURE =
            GadgetArsenal.id("textures/models/armor/scarlet_lightning_boots.png");
    /**
     * Shared by all instances and built when the class loads.
     */
    private static final class_630 BOOT = createBootModel();

    public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light, class_572<class_1309> contextModel) {
        if (slot != class_1304.field_6166) {
            return;
        }

        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        // Each draw saves and restores matrices so the first part's transform does not carry into
        // the second.
        matrices.method_22903();
        contextModel.field_3392.method_22703(matrices);
        BOOT.method_22698(matrices, consumer, light, class_4608.field_21444);
        matrices.method_22909();

        matrices.method_22903();
        contextModel.field_3397.method_22703(matrices);
        BOOT.method_22698(matrices, consumer, light, class_4608.field_21444);
        matrices.method_22909();
    }

    private static class_630 createBootModel() {
        class_5609 definition = new class_5609();
        // Each box is given as corner then size. The upper box spans X and Z from -2.36 to 2.36
        // and Y from 7.10 to 11.88. The sole spans X from -2.46 to 2.46, Z from -2.62 to 2.46 and
        // Y from 11.38 to 12.24, so it overlaps the upper box by 0.5 and juts 0.1 past it on X and
        // +Z and 0.26 on -Z.
        definition.method_32111().method_32117(
                "boot",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-2.36F, 7.10F, -2.36F, 4.72F, 4.78F, 4.72F)
                        .method_32101(0, 12)
                        .method_32097(-2.46F, 11.38F, -2.62F, 4.92F, 0.86F, 5.08F),
                class_5603.field_27701
        );
        // The texture offsets (0, 0) and (0, 12) refer to this 32 by 32 layout; the child named
        // boot is the part returned.
        return class_5607.method_32110(definition, 32, 32).method_32109().method_32086("boot");
    }
}
