/*
 * Head injection into createArrowProjectile on class_1547 that asks
 * SkeletonRicochetArrowManager.createProjectile for a replacement, passing the skeleton, the
 * damage modifier and the possibly null shotFrom stack; the arrow stack argument is not passed on.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.entity.SkeletonRicochetArrowManager;

import net.minecraft.class_1547;
import net.minecraft.class_1665;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces skeleton arrow projectiles at the vanilla projectile-creation boundary.
 * When the manager returns no projectile, the vanilla arrow is kept.
 */
@Mixin(class_1547.class)
public abstract class SkeletonRicochetArrowMixin {
    @Inject(method = "createArrowProjectile", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$createMetalArrowProjectile(
            class_1799 arrow,
            float damageModifier,
            @Nullable class_1799 shotFrom,
            CallbackInfoReturnable<class_1665> cir
    ) {
        class_1547 skeleton = (class_1547) (Object) this;
        class_1665 projectile = SkeletonRicochetArrowManager.createProjectile(
                skeleton,
                damageModifier,
                shotFrom
        );

        // Setting the return value cancels the vanilla body, so vanilla never builds its own
        // arrow; on null the method continues as if untouched.
        if (projectile != null) {
            cir.setReturnValue(projectile);
        }
    }
}
