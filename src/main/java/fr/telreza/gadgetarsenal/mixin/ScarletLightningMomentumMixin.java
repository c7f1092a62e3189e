/*
 * Wraps travel on class_1309 with a head and a tail injection so horizontal speed can outlast the
 * vanilla movement step for class_1657 entities under Scarlet Lightning speed or the Protecto
 * Lunar bubble. The head records which effects apply plus the start velocity, Y and method_24828
 * flag in @Unique fields; the tail compares them with the travel result and rewrites only the X
 * and Z velocity, keeping the new Y. An active liquid ricochet momentum overrides everything else.
 * The fields belong to each entity, are set at head and cleared at tail.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ProtectoLunarBubbleManager;
import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class ScarletLightningMomentumMixin {
    @Unique
    private boolean gadgetarsenal$preserveHorizontalMomentum;

    @Unique
    private boolean gadgetarsenal$scarletMomentumActive;

    @Unique
    private double gadgetarsenal$bubbleMomentumRetention;

    @Unique
    private boolean gadgetarsenal$wasOnGround;

    @Unique
    private double gadgetarsenal$startY;

    @Unique
    private double gadgetarsenal$startVelocityX;

    @Unique
    private double gadgetarsenal$startVelocityZ;

    @Inject(method = "travel", at = @At("HEAD"))
    private void gadgetarsenal$captureCompatibleMomentum(class_243 movementInput, CallbackInfo ci) {
        class_1309 living = (class_1309) (Object) this;

        if (!(living instanceof class_1657 player)) {
            gadgetarsenal$preserveHorizontalMomentum = false;
            return;
        }

        boolean scarletActive = ScarletLightningSpeedManager.shouldPreserveHorizontalMomentum(player);
        double bubbleRetention = ProtectoLunarBubbleManager.getAirMomentumRetention(player);
        double steering = ProtectoLunarBubbleManager.getAirSteeringStrength(player);

        // With no effect active the flag stays false, so the tail leaves the travel result alone.
        if (!scarletActive && bubbleRetention <= 0.0D && steering <= 0.0D) {
            gadgetarsenal$preserveHorizontalMomentum = false;
            return;
        }

        class_243 velocity = player.method_18798();

        gadgetarsenal$preserveHorizontalMomentum = true;
        gadgetarsenal$scarletMomentumActive = scarletActive;
        gadgetarsenal$bubbleMomentumRetention = bubbleRetention;
        gadgetarsenal$wasOnGround = player.method_24828();
        gadgetarsenal$startY = player.method_23318();
        gadgetarsenal$startVelocityX = velocity.field_1352;
        gadgetarsenal$startVelocityZ = velocity.field_1350;
    }

    @Inject(method = "travel", at = @At("TAIL"))
    private void gadgetarsenal$restoreCompatibleMomentum(class_243 movementInput, CallbackInfo ci) {
        class_1309 living = (class_1309) (Object) this;

        if (living instanceof class_1657 player) {
            class_243 lockedRicochetMomentum = ProtectoLunarBubbleManager.getActiveLiquidRicochetMomentum(player);

            // A ricochet momentum whose squared horizontal length exceeds 1.0E-10 replaces the
            // travel result outright, unless field_5976 is set; it is steered by the input,
            // applied even when the head recorded nothing, and the flag is cleared so no second
            // adjustment follows.
            if (lockedRicochetMomentum.field_1352 * lockedRicochetMomentum.field_1352
                    + lockedRicochetMomentum.field_1350 * lockedRicochetMomentum.field_1350 > 1.0E-10D
                    && !player.field_5976) {
                class_243 steered = ProtectoLunarBubbleManager.applyAirSteering(player, lockedRicochetMomentum, movementInput);
                class_243 after = player.method_18798();

                player.method_18800(steered.field_1352, after.field_1351, steered.field_1350);
                gadgetarsenal$preserveHorizontalMomentum = false;
                return;
            }
        }

        if (!gadgetarsenal$preserveHorizontalMomentum) {
            return;
        }

        gadgetarsenal$preserveHorizontalMomentum = false;
        // The flag is cleared before any further early return so the next travel call starts
        // fresh.
        if (!(living instanceof class_1657 player) || player.field_5976) {
            return;
        }

        // Effects are checked again after travel: Scarlet must have been active at head and still
        // be active now, while bubble values are read fresh.
        boolean scarletActive = gadgetarsenal$scarletMomentumActive
                && ScarletLightningSpeedManager.shouldPreserveHorizontalMomentum(player);
        double bubbleRetention = ProtectoLunarBubbleManager.getAirMomentumRetention(player);
        double steering = ProtectoLunarBubbleManager.getAirSteeringStrength(player);

        if (!scarletActive && bubbleRetention <= 0.0D && steering <= 0.0D) {
            return;
        }

        // airborne already covers leftGround and landed, so the adjustment runs when the entity
        // was off the ground at head or after travel, or dropped more than 0.015 below the start
        // Y; a step spent fully on the ground keeps the vanilla result.
        boolean leftGround = gadgetarsenal$wasOnGround && !player.method_24828();
        boolean landed = !gadgetarsenal$wasOnGround && player.method_24828();
        boolean airborne = !gadgetarsenal$wasOnGround || !player.method_24828();
        boolean descended = player.method_23318() < gadgetarsenal$startY - 0.015D;

        if (!leftGround && !landed && !airborne && !descended) {
            return;
        }

        class_243 after = player.method_18798();
        double beforeSpeed = Math.hypot(gadgetarsenal$startVelocityX, gadgetarsenal$startVelocityZ);
        double afterSpeed = Math.hypot(after.field_1352, after.field_1350);

        // Steering only: with no Scarlet effect and no retention, the vanilla horizontal velocity
        // is passed to applyAirSteering without its speed being raised first.
        if (!scarletActive && bubbleRetention <= 0.0D) {
            class_243 steered = ProtectoLunarBubbleManager.applyAirSteering(
                    player,
                    new class_243(after.field_1352, 0.0D, after.field_1350),
                    movementInput
            );
            player.method_18800(steered.field_1352, after.field_1351, steered.field_1350);
            return;
        }

        // Below 0.02 start speed nothing is preserved; this also keeps the fallback direction
        // division below from using a near-zero divisor.
        if (beforeSpeed < 0.02D) {
            return;
        }

        double targetSpeed;
        // Example: start speed 0.8 with bubble retention 0.5 gives a target of 0.4; if travel left
        // 0.3, the final speed is 0.4. Under Scarlet the target is the start speed capped by
        // getHorizontalMomentumCap, and retention uses the larger of the head and tail values.
        if (scarletActive) {
            targetSpeed = Math.min(beforeSpeed, ScarletLightningSpeedManager.getHorizontalMomentumCap(player));
        } else {
            double effectiveRetention = Math.max(gadgetarsenal$bubbleMomentumRetention, bubbleRetention);
            targetSpeed = beforeSpeed * effectiveRetention;
        }

        // Taking the max means this step never leaves the entity slower than vanilla travel did.
        double finalSpeed = Math.max(afterSpeed, targetSpeed);

        if (finalSpeed <= 1.0E-5D) {
            return;
        }

        double directionX;
        double directionZ;

        // Direction follows the post-travel velocity so turning still works; if travel stopped the
        // entity (speed at most 1.0E-5), the start direction is reused.
        if (afterSpeed > 1.0E-5D) {
            directionX = after.field_1352 / afterSpeed;
            directionZ = after.field_1350 / afterSpeed;
        } else {
            directionX = gadgetarsenal$startVelocityX / beforeSpeed;
            directionZ = gadgetarsenal$startVelocityZ / beforeSpeed;
        }

        class_243 steered = ProtectoLunarBubbleManager.applyAirSteering(
                player,
                new class_243(directionX * finalSpeed, 0.0D, directionZ * finalSpeed),
                movementInput
        );

        // Y comes from the post-travel velocity, so vertical motion from travel is kept as is.
        player.method_18800(steered.field_1352, after.field_1351, steered.field_1350);
    }
}
