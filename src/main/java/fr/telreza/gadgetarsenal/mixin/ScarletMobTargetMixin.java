/*
 * Vetoes setTarget on class_1308 at its head when the mob is a Scarlet ally and
 * ScarletHoodManager.mayAssignTarget rejects the new target; cancelling skips the assignment, so
 * the current target stays.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class ScarletMobTargetMixin {
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void gadgetarsenal$rejectForbiddenScarletTarget(class_1309 target, CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;

        // A null target skips the check, so clearing a target always goes through.
        if (target != null
                && ScarletHoodManager.isAlly(self)
                && !ScarletHoodManager.mayAssignTarget(self, target)) {
            ci.cancel();
        }
    }
}
