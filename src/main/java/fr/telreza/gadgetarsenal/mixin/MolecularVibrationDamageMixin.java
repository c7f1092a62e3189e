/*
 * Cancels two kinds of damage for a player while ScarletLightningSpeedManager reports that the
 * player is phasing only through molecular matter, so staying inside those blocks does not hurt.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class MolecularVibrationDamageMixin {
    /**
     * Injected at HEAD, so setting the return value to false ends the call before any damage is
     * applied, and callers see the hit as not taken.
     */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$cancelPhaseSuffocation(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 living = (class_1309) (Object) this;
        if (living instanceof class_1657 player
                && (source.method_49708(class_8111.field_42340) || source.method_49708(class_8111.field_42346))
                && ScarletLightningSpeedManager.isPhasingInsideOnlyMolecularMatter(player)) {
            // Annule l'étouffement et l'écrasement pendant la traversée de la matière.
            cir.setReturnValue(false);
        }
    }
}
