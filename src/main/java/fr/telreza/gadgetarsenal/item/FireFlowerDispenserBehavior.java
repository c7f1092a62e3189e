/*
 * Dispenses a bouncing fireball: it reads the dispenser's facing, spawns the entity 0.72 blocks
 * out from the pointer's position along that facing, gives it a FIREBALL_CORE stack and sends it
 * along the facing at speed 1.35. It then plays a sound and takes one item from the stack.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.entity.BouncingFireballEntity;
import fr.telreza.gadgetarsenal.entity.ModEntities;

import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class FireFlowerDispenserBehavior extends class_2347 {
    @Override
    protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
        class_3218 world = pointer.comp_1967();
        class_2350 direction = pointer.comp_1969().method_11654(class_2315.field_10918);
        // Each axis offset is the facing component times 0.72, so facing east moves x by +0.72 and
        // leaves y and z unchanged.
        class_243 spawnPos = pointer.method_53906().method_1031(direction.method_10148() * 0.72, direction.method_10164() * 0.72, direction.method_10165() * 0.72);
        BouncingFireballEntity fireball = new BouncingFireballEntity(ModEntities.BOUNCING_FIREBALL, world);
        fireball.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
        fireball.method_16940(new class_1799(ModItems.FIREBALL_CORE));
        // The velocity is the unit facing vector scaled by 1.35, giving a straight shot with no
        // spread, unlike the hand-thrown version.
        fireball.method_18799(new class_243(direction.method_10148(), direction.method_10164(), direction.method_10165()).method_1021(1.35D));
        world.method_8649(fireball);
        world.method_43128(null, spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, class_3417.field_14970, class_3419.field_15245, 0.8F, 1.25F);
        // The same stack is returned to the dispenser after one item is removed.
        stack.method_7934(1);
        return stack;
    }
}
