/*
 * Calls ScarletLightningSpeedManager.tickPlayer on every class_1657 at the TAIL of tick, so the
 * speed logic runs once per tick after the vanilla update.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class ScarletLightningPlayerTickMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void gadgetarsenal$tickScarletLightningSpeed(CallbackInfo ci) {
        ScarletLightningSpeedManager.tickPlayer((class_1657) (Object) this);
    }
}
