/*
 * Draws a chain of repeated block-model links from the launching hand to the hook end of a
 * HookChainEntity, then the hook item at that end. Both endpoints are made relative to the
 * entity's interpolated position, so everything is drawn in the entity's local frame.
 * HookChainMesh holds the link geometry and is refreshed before each draw. One rotation, turning
 * +Y onto the hand-to-hook direction, orients both the links and the hook.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4696;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

import org.joml.Quaternionf;

public final class HookChainEntityRenderer extends class_897<HookChainEntity> {
    private static final double SEGMENT_LENGTH = 0.48D;
    private static final float CHAIN_THICKNESS = 0.22F;
    private static final class_2680 CHAIN_STATE = class_2246.field_23985.method_9564();

    private final class_776 blockRenderManager;
    private final class_918 itemRenderer;
    private final HookChainMesh chainMesh = new HookChainMesh();
    /**
     * Indexed by getHookVariant(): 0 iron, 1 golden, 2 diamond, 3 netherite.
     */
    private final class_1799[] hookDisplayStacks = {
            new class_1799(ModItems.IRON_CHOPPER_HOOK),
            new class_1799(ModItems.GOLDEN_CHOPPER_HOOK),
            new class_1799(ModItems.DIAMOND_CHOPPER_HOOK),
            new class_1799(ModItems.NETHERITE_CHOPPER_HOOK)
    };

    public HookChainEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.blockRenderManager = context.method_43337();
        this.itemRenderer = context.method_32168();
        this.field_4673 = 0.0F;
        this.field_4672 = 0.0F;
    }

    @Override
    public void method_3936(HookChainEntity chain, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light) {
        class_243 entityPos = chain.method_30950(tickDelta);
        class_243 hand = HookHandAttachmentRenderer.getPosition(chain, tickDelta).method_1020(entityPos);
        class_243 hook = chain.getEndPosition(tickDelta).method_1020(entityPos);
        class_243 delta = hook.method_1020(hand);
        double length = delta.method_1033();
        // Below 0.0001 the span has no usable direction, so +Z is taken; only the hook uses it,
        // since links are skipped under 0.05.
        class_243 direction = length < 0.0001D ? new class_243(0.0D, 0.0D, 1.0D) : delta.method_1029();
        // rotationTo maps the model's +Y axis onto direction, so geometry laid out along Y runs
        // from hand to hook.
        Quaternionf rotation = new Quaternionf().rotationTo(
                0.0F, 1.0F, 0.0F,
                (float) direction.field_1352,
                (float) direction.field_1351,
                (float) direction.field_1350
        );

        if (length >= 0.05D) {
            // Links stretch so that a whole number of them fills the span: 2.0 gives ceil(2.0 /
            // 0.48) = 5 links of 0.4 each; spans past 96 × 0.48 = 46.08 keep 96 links, each longer
            // than SEGMENT_LENGTH.
            int segments = Math.max(1, Math.min(96, (int) Math.ceil(length / SEGMENT_LENGTH)));
            double segmentLength = length / segments;
            class_1087 chainModel = blockRenderManager.method_3349(CHAIN_STATE);
            chainMesh.updateModel(chainModel, CHAIN_STATE);
            class_4588 consumer = vertexConsumers.getBuffer(class_4696.method_23683(CHAIN_STATE, false));
            // Applied only to quads the model marks as tinted; renderSegments keeps only its low
            // 24 bits.
            int tintColor = class_310.method_1551().method_1505().method_1697(CHAIN_STATE, null, null, 0);

            matrices.method_22903();
            matrices.method_22904(hand.field_1352, hand.field_1351, hand.field_1350);
            matrices.method_22907(rotation);
            // The Y factor is segmentLength, so the one-unit step that renderSegments adds per
            // link becomes one link length; X and Z shrink the model to CHAIN_THICKNESS.
            matrices.method_22905(CHAIN_THICKNESS, (float) segmentLength, CHAIN_THICKNESS);
            // Moving back half a model unit on X and Z centers a model spanning 0 to 1 on the
            // hand-to-hook line.
            matrices.method_22904(-0.5D, 0.0D, -0.5D);
            chainMesh.renderSegments(matrices.method_23760(), consumer, segments, light, class_4608.field_21444, tintColor);
            matrices.method_22909();
        }

        matrices.method_22903();
        matrices.method_22904(hook.field_1352, hook.field_1351, hook.field_1350);
        matrices.method_22907(rotation);
        matrices.method_22907(class_7833.field_40716.method_23214(72.0F));
        matrices.method_22907(class_7833.field_40714.method_23214(90.0F));
        matrices.method_22907(class_7833.field_40718.method_23214(180.0F));
        matrices.method_22905(0.95F, 0.95F, 0.95F);
        // Clamping keeps bad variants in range: -1 shows the iron hook and 9 the netherite one.
        class_1799 hookStack = hookDisplayStacks[Math.clamp(chain.getHookVariant(), 0, hookDisplayStacks.length - 1)];
        itemRenderer.method_23178(
                hookStack,
                class_811.field_4319,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                chain.method_37908(),
                chain.method_5628()
        );
        matrices.method_22909();

        super.method_3936(chain, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(HookChainEntity entity) {
        return class_1059.field_5275;
    }
}
