/*
 * Returns a point beside a player's hand that turns with the player's interpolated body yaw and
 * grows with player scale; getArmSign supplies the sideways direction.
 */
package fr.telreza.gadgetarsenal.hook;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class HookHandAttachment {
    private HookHandAttachment() {
    }

    public static int getArmSign(class_1657 player, class_1268 hand) {
        // Hand field_5808 takes the side from method_6068; any other hand takes the opposite side.
        class_1306 side = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        return side == class_1306.field_6183 ? 1 : -1;
    }

    public static class_243 getThirdPersonPosition(class_1657 player, class_1268 hand, float tickDelta) {
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283) * 0.017453292F;
        double sin = class_3532.method_15374(bodyYaw);
        double cos = class_3532.method_15362(bodyYaw);
        double scale = player.method_55693();
        double lateral = getArmSign(player, hand) * 0.35 * scale;
        double forward = 0.8 * scale;
        double crouch = player.method_18276() ? -0.1875 : 0.0D;
        // With sin 0, cos 1, scale 1, sign 1 and method_18276 false, the offset added to
        // method_5836 is (-0.35, -0.45, 0.8).
        return player.method_5836(tickDelta).method_1031(
                -cos * lateral - sin * forward,
                crouch - 0.45 * scale,
                -sin * lateral + cos * forward
        );
    }
}
