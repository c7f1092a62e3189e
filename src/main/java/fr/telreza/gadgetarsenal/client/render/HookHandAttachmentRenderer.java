/*
 * Picks the point the chain is drawn from. The local player in that view gets a camera-relative
 * hand position through firstPersonOffset. Other player cases use getThirdPersonPosition, and the
 * chain's own start position is used otherwise.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.hook.HookHandAttachment;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

final class HookHandAttachmentRenderer {
    private HookHandAttachmentRenderer() {
    }

    static class_243 getPosition(HookChainEntity chain, float tickDelta) {
        class_1297 attached = chain.method_37908().method_8469(chain.getOwnerEntityId());
        if (attached instanceof class_1657 player) {
            class_310 minecraft = class_310.method_1551();
            class_4184 camera = minecraft.field_1773.method_19418();
            // All three must hold: the player is the local player, the camera is attached to that
            // player, and the option check passes; failing any of them falls through to
            // getThirdPersonPosition.
            if (player == minecraft.field_1724 && camera.method_19331() == player && minecraft.field_1690.method_31044().method_31034()) {
                int armSign = HookHandAttachment.getArmSign(player, chain.getLaunchHand());
                double fov = minecraft.field_1690.method_41808().method_41753();
                class_243 projectedHand = firstPersonOffset(camera.method_36425(), armSign, fov, player.method_55693());
                return camera.method_19326().method_1019(projectedHand);
            }
            return HookHandAttachment.getThirdPersonPosition(player, chain.getLaunchHand(), tickDelta);
        }
        // Also reached when no entity has the owner id, since instanceof is false for null.
        return chain.getStartPosition(tickDelta);
    }

    static class_243 firstPersonOffset(class_4184.class_6355 rotation, int armSign, double fov, float entityScale) {
        // Example: fov 70 gives 960 / 70 ≈ 13.71 and fov 110 about 8.73, so a wider field of view
        // shortens the offset; entityScale multiplies it as well.
        double widthScale = 960.0D / fov;
        return rotation.method_36427(armSign * 0.525F, -0.5F).method_1021(widthScale * entityScale);
    }
}
