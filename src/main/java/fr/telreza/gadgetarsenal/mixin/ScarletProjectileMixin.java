/*
 * Filters hits of class_1665 at the head of canHit: a class_1685 that ScarletHoodManager marks as
 * a Scarlet thrown trident returns false for any candidate canScarletTridentHit rejects, and all
 * other cases run the vanilla check.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1665.class)
public abstract class ScarletProjectileMixin {
    @Inject(method = "canHit", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$protectScarletAllies(class_1297 candidate, CallbackInfoReturnable<Boolean> callbackInfo) {
        // Going through Object lets instanceof test against class_1685, which the mixin's own
        // unrelated type could not be compared with directly.
        Object self = this;

        if (self instanceof class_1685 trident
                && ScarletHoodManager.isScarletThrownTrident(trident)
                && !ScarletHoodManager.canScarletTridentHit(trident, candidate)) {
            callbackInfo.setReturnValue(false);
        }
    }
}
