/*
 * Throws a bouncing fireball from the user's hand. The cooldown check runs first on both sides;
 * only the server then spawns the projectile aimed by the user's pitch and yaw, removes one item
 * unless field_7477 is set, plays a sound and starts a 12-tick cooldown. Both sides swing the hand
 * and return method_29237 with the client flag.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.entity.BouncingFireballEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class FireFlowerItem extends class_1747 {
    public FireFlowerItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            BouncingFireballEntity fireball = new BouncingFireballEntity(serverWorld, user);
            fireball.method_16940(new class_1799(ModItems.FIREBALL_CORE));
            // After the user come pitch, yaw, a roll of 0, speed 1.35 and spread 0.35.
            fireball.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.35F, 0.35F);
            serverWorld.method_8649(fireball);
            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14970, class_3419.field_15248, 0.8F, 1.25F);
            // This cooldown is a fixed 12 ticks, not scaled by config as the hook cooldowns are.
            user.method_7357().method_7906(this, 12);
        }
        user.method_6104(hand);
        return class_1271.method_29237(stack, world.method_8608());
    }
}
