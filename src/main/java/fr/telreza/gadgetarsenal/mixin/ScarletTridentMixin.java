/*
 * Two hooks on class_1685 for Scarlet thrown tridents: tryPickup reports false for them, so no
 * class_1657 can take one back, and the TAIL of tick removes one through method_31472 once its
 * field_6012 count reaches 100, only where method_8608 of its world is false.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1657;
import net.minecraft.class_1685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1685.class)
public abstract class ScarletTridentMixin {
    @Inject(method = "tryPickup", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$preventScarletTridentPickup(class_1657 player, CallbackInfoReturnable<Boolean> callbackInfo) {
        class_1685 trident = (class_1685) (Object) this;

        // Setting the return value cancels tryPickup before any vanilla pickup logic runs; other
        // tridents are unaffected.
        if (ScarletHoodManager.isScarletThrownTrident(trident)) {
            callbackInfo.setReturnValue(false);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void gadgetarsenal$expireScarletTrident(CallbackInfo callbackInfo) {
        class_1685 trident = (class_1685) (Object) this;

        // Scarlet tridents are discarded server-side after 100 ticks
        if (!trident.method_37908().method_8608()
                && ScarletHoodManager.isScarletThrownTrident(trident)
                && trident.field_6012 >= 100) {
            trident.method_31472();
        }
    }
}
