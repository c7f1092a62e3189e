/*
 * Gives brushing of suspicious gravel a fixed chance to swap the item the block yields for a fire
 * flower. After the block entity's own generateItem has picked its loot, the hook rolls on the
 * server world's random and, on success, overwrites the shadowed item field, marks the block
 * entity dirty and flags its position on the world's chunk manager.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_8174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8174.class)
public abstract class BrushableBlockEntityMixin {
    @Unique
    private static final float GADGETARSENAL_FIRE_FLOWER_CHANCE = 0.05f;

    /**
     * The item the block will hand out; replacing it after generation is what changes the reward.
     */
    @Shadow
    private class_1799 field_42812;

    // Ajoute une petite probabilité fixe au tirage de butin du pinceau d’archéologie.
    @Inject(method = "generateItem", at = @At("RETURN"))
    private void gadgetarsenal$occasionallyFindFireFlower(class_1657 player, CallbackInfo callbackInfo) {
        class_8174 brushable = (class_8174) (Object) this;
        // Client-side block entities return here, so the roll only happens on the server.
        if (!(brushable.method_10997() instanceof class_3218 serverWorld)) return;

        // Limite l’effet au gravier suspect.
        if (!brushable.method_11010().method_27852(class_2246.field_43227)) return;
        // Rolls of 0.05 or more return, leaving the item the block generated.
        if (serverWorld.method_8409().method_43057() >= GADGETARSENAL_FIRE_FLOWER_CHANCE) return;

        field_42812 = new class_1799(ModItems.FIRE_FLOWER);
        brushable.method_5431();
        serverWorld.method_14178().method_14128(brushable.method_11016());
    }
}
