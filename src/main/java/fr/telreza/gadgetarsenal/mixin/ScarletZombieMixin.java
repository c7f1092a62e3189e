/*
 * Blocks tryAttack on class_1308 for Scarlet allies: an ally attack proceeds only when the target
 * is a class_1309 that ScarletHoodManager.isAuthorizedAttackTarget accepts, and any other target
 * makes tryAttack return false without running.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class ScarletZombieMixin {
    @Inject(method = "tryAttack", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$protectScarletAllies(class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        class_1308 zombie = (class_1308) (Object) this;
        // Mobs that are not allies skip the check and attack as usual.
        if (ScarletHoodManager.isAlly(zombie)
                && (!(target instanceof class_1309 living)
                || !ScarletHoodManager.isAuthorizedAttackTarget(zombie, living))) {
            cir.setReturnValue(false);
        }
    }
}
