/*
 * Mixin into class_1297 that intercepts isInsideWall at its head and forces a false result when
 * the entity is a class_1657 that ScarletLightningSpeedManager.isPhasingInsideOnlyMolecularMatter
 * accepts; every other entity keeps the original check.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class MolecularVibrationSuffocationMixin {
    @Inject(method = "isInsideWall", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$ignorePhaseWall(CallbackInfoReturnable<Boolean> cir) {
        class_1297 entity = (class_1297) (Object) this;

        if (entity instanceof class_1657 player && ScarletLightningSpeedManager.isPhasingInsideOnlyMolecularMatter(player)) {
            // Setting the return value cancels the rest of isInsideWall, so its own check never
            // runs for this case.
            cir.setReturnValue(false);
        }
    }
}
