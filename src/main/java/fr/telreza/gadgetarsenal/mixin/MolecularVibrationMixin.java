/*
 * Removes a block's collision shape for a player that ScarletLightningSpeedManager allows to phase
 * through wood, but only for blocks ModTags reports as molecular-vibration blocks and only when
 * the player is not standing on top. The hook edits the shape at return, so the player can walk on
 * such a block yet pass through it from the side or from below.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;
import fr.telreza.gadgetarsenal.registry.ModTags;

import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public abstract class MolecularVibrationMixin {

    @Inject(method = "getCollisionShape(Lnet/minecraft/world/BlockView;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/ShapeContext;)Lnet/minecraft/util/shape/VoxelShape;", at = @At("RETURN"), cancellable = true)
    private void gadgetarsenal$phaseThroughWood(class_1922 world, class_2338 pos, class_3726 context, CallbackInfoReturnable<class_265> cir) {
        // Non-entity contexts, non-player entities and players without the ability keep the normal
        // shape.
        if (!(context instanceof class_3727 entityContext) || !(entityContext.method_32480() instanceof class_1657 player) || !ScarletLightningSpeedManager.canPhaseThroughWood(player)) return;

        class_2680 state = (class_2680) (Object) this;
        if (!ModTags.isMolecularVibrationBlock(state)) return;

        class_265 originalShape = cir.getReturnValue();
        // An already empty shape has no top to compare, so it is returned unchanged.
        if (originalShape.method_1110()) return;

        // Le bloc reste solide lorsque le joueur se tient dessus.
        double blockTop = pos.method_10264() + originalShape.method_1105(class_2350.class_2351.field_11052);
        double feetY = player.method_5829().field_1322;
        // Worked case: a full block at y=64 has its top at 65; feet at 65.05 while not rising give
        // 65 ≥ 64.93 and 65 ≤ 65.13, so the block stays solid, while feet at 64.5 fail the upper
        // test and the shape becomes empty.
        boolean usedAsFloor = blockTop >= feetY - 0.12 && blockTop <= feetY + 0.08 && player.method_18798().field_1351 <= 0.0;
        if (!usedAsFloor) cir.setReturnValue(class_259.method_1073());
    }
}
