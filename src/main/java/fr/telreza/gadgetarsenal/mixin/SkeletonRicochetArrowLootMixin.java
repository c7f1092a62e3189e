package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.entity.SkeletonRicochetArrowManager;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Every stack an entity drops, loot and equipment alike, passes through dropStack; a tagged
 * skeleton's vanilla arrows are swapped there for its ricochet type.
 */
@Mixin(class_1297.class)
public abstract class SkeletonRicochetArrowLootMixin {
    @ModifyVariable(method = "dropStack(Lnet/minecraft/item/ItemStack;F)Lnet/minecraft/entity/ItemEntity;", at = @At("HEAD"), argsOnly = true)
    private class_1799 gadgetarsenal$replaceSkeletonArrowDrop(class_1799 stack) {
        // Entities that are not class_1309 keep their stack untouched; for the rest the manager
        // decides, and what it returns replaces the argument before the body of dropStack runs.
        return (Object) this instanceof class_1309 looter ? SkeletonRicochetArrowManager.replaceLootStack(looter, stack) : stack;
    }
}
