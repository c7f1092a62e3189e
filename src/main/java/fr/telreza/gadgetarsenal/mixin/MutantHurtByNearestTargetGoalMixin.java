package fr.telreza.gadgetarsenal.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Makes the optional Mutant Monsters revenge goal tolerate a missing target
 * when it measures the distance to it.
 */
@Pseudo
@Mixin(targets = "fuzs.mutantmonsters.world.entity.ai.goal.HurtByNearestTargetGoal", remap = false)
public abstract class MutantHurtByNearestTargetGoalMixin {
    /**
     * Both goal methods measure squared distance to a target that may be null; require = 0 keeps
     * startup working when the optional mod or these call sites are absent.
     */
    @Redirect(method = {"method_6264", "method_6266"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5858(Lnet/minecraft/class_1297;)D"), require = 0, remap = false)
    private double gadgetarsenal$nullSafeTargetDistance(class_1297 entity, class_1297 target) {
        // A null target gets the largest double, so any range comparison treats it as out of reach
        // instead of throwing.
        return target == null ? Double.MAX_VALUE : entity.method_5858(target);
    }
}
