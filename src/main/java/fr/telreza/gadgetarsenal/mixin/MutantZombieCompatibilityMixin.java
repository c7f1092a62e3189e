/*
 * Head injection into the MutantZombie canHarm method that replaces its answer using
 * ScarletHoodManager's ally rules; require = 0 lets loading continue when the target method is
 * absent. An ally mutant's answer comes only from canAllyTarget, while a non-ally mutant gets a
 * forced true only against an authorized Scarlet ally, and any other case falls through to the
 * original method.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Optional Mutant Monsters compatibility: applies the Scarlet ally targeting
 * rules to the mutant zombie's harm check.
 */
@Pseudo
@Mixin(targets = "fuzs.mutantmonsters.world.entity.mutant.MutantZombie", remap = false)
public abstract class MutantZombieCompatibilityMixin {
    @Inject(method = "canHarm", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void gadgetarsenal$allowOrderedScarletCombat(class_1297 candidate, CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object is needed because the mixin class has no compile-time relation to
        // the target; instances that are not class_1308 are left untouched.
        if ((Object) this instanceof class_1308 mutant) {
            if (ScarletHoodManager.isAlly(mutant)) {
                // For an ally the result is final: a candidate that is not a class_1309 yields
                // false, and the return stops the second rule from running.
                cir.setReturnValue(candidate instanceof class_1309 living
                        && ScarletHoodManager.canAllyTarget(mutant, living));
                return;
            }

            // A non-ally mutant may harm a Scarlet ally that is authorized to attack it, so that
            // fight can go both ways; otherwise canHarm runs unchanged.
            if (candidate instanceof class_1308 scarletAlly && ScarletHoodManager.isAlly(scarletAlly)
                    && ScarletHoodManager.isAuthorizedAttackTarget(scarletAlly, mutant)) {
                cir.setReturnValue(true);
            }
        }
    }
}
