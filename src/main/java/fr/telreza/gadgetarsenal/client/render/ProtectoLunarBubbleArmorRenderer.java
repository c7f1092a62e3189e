/*
 * Draws a shrunken block model fixed to the context model's field_3398 part, for the field_6169
 * slot only.
 */
package fr.telreza.gadgetarsenal.client.render;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_776;

public final class ProtectoLunarBubbleArmorRenderer implements ArmorRenderer {
	private static final float GLASS_SCALE = 0.68F;

	public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity,
			class_1304 slot, int light, class_572<class_1309> contextModel) {
		if (slot != class_1304.field_6169) {
			return;
		}

		matrices.method_22903();

		// Either flag applies the same 0.75 scale and 1.0 lift as ScarletHoodArmorRenderer's
		// BABY_HEAD constants, before the model is attached to the part.
		if (contextModel.field_3448 || entity.method_6109())  {
			matrices.method_22905(0.75F, 0.75F, 0.75F);
			matrices.method_46416(0.0F, 1.0F, 0.0F);
		}

		contextModel.field_3398.method_22703(matrices);
		// Offset first, then scale: a model spanning 0 to 1 on X and Z ends up from -0.34 to 0.34,
		// centered, because 0.34 is half of GLASS_SCALE.
		matrices.method_46416(-0.34F, -0.61F, -0.34F);
		matrices.method_22905(GLASS_SCALE, GLASS_SCALE, GLASS_SCALE);

		class_776 blockRenderer = class_310.method_1551().method_1541();
		blockRenderer.method_3353(class_2246.field_10033.method_9564(), matrices, vertexConsumers, light, class_4608.field_21444);

		matrices.method_22909();
	}
}
