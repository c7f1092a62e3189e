/*
 * Adds per-entity storage for the Protecto Lunar bubble's liquid ricochet logic to class_1657 and
 * drives it once per tick. After the vanilla tick, the TAIL injection hands the entity and this
 * same object, typed as ProtectoLunarBubbleState, to ProtectoLunarBubbleManager.tickPlayer, which
 * reads and writes the fields through the interface accessors below. All fields start at Java
 * defaults (0, 0.0, false) on each instance, and the three tick counters are clamped to zero or
 * more on every write.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ProtectoLunarBubbleManager;
import fr.telreza.gadgetarsenal.item.ProtectoLunarBubbleState;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class ProtectoLunarBubblePlayerTickMixin implements ProtectoLunarBubbleState {
    /**
     * Cooldown in ticks; the setter clamps negatives to 0, so a caller that decrements past zero
     * ends at 0 instead of going negative.
     */
    @Unique
    private int gadgetarsenal$liquidRicochetCooldown;

    /**
     * Holds whatever was last set and is read back through gadgetarsenal$wasTouchingLiquidSurface,
     * so it carries a value from an earlier tick until overwritten.
     */
    @Unique
    private boolean gadgetarsenal$touchingLiquidSurface;

    /**
     * Horizontal velocity pair saved before liquid contact; X and Z are only ever written together
     * by gadgetarsenal$setPreLiquidHorizontalVelocity.
     */
    @Unique
    private double gadgetarsenal$preLiquidVelocityX;

    @Unique
    private double gadgetarsenal$preLiquidVelocityZ;

    /**
     * Marks whether the saved pre-liquid velocity pair holds a recorded value rather than the 0.0
     * defaults.
     */
    @Unique
    private boolean gadgetarsenal$hasPreLiquidMomentum;

    /**
     * Age of the saved pre-liquid momentum in ticks, clamped to 0 or more by its setter.
     */
    @Unique
    private int gadgetarsenal$preLiquidMomentumAge;

    /**
     * Guards ricochetLastX/Z, which read 0.0 until the first gadgetarsenal$setRicochetLastPosition
     * call.
     */
    @Unique
    private boolean gadgetarsenal$ricochetPositionInitialized;

    @Unique
    private double gadgetarsenal$ricochetLastX;

    @Unique
    private double gadgetarsenal$ricochetLastZ;

    /**
     * Together with the tick count and the X/Z pair below, this describes one ricochet momentum
     * phase; the tick count is clamped to 0 or more.
     */
    @Unique
    private boolean gadgetarsenal$liquidRicochetMomentumActive;

    @Unique
    private int gadgetarsenal$liquidRicochetMomentumTicks;

    @Unique
    private double gadgetarsenal$liquidRicochetMomentumX;

    @Unique
    private double gadgetarsenal$liquidRicochetMomentumZ;

    /**
     * TAIL places the call after the vanilla tick body, so the manager works on the state that
     * tick leaves behind.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void gadgetarsenal$tickProtectoLunarBubble(CallbackInfo ci) {
        ProtectoLunarBubbleManager.tickPlayer((class_1657) (Object) this, this);
    }

    @Override
    public int gadgetarsenal$getLiquidRicochetCooldown() {
        return gadgetarsenal$liquidRicochetCooldown;
    }

    @Override
    public void gadgetarsenal$setLiquidRicochetCooldown(int ticks) {
        // Example: setting -3 stores 0; the momentum-age and momentum-tick setters apply the same
        // clamp.
        gadgetarsenal$liquidRicochetCooldown = Math.max(0, ticks);
    }

    @Override
    public boolean gadgetarsenal$wasTouchingLiquidSurface() {
        return gadgetarsenal$touchingLiquidSurface;
    }

    @Override
    public void gadgetarsenal$setTouchingLiquidSurface(boolean touching) {
        gadgetarsenal$touchingLiquidSurface = touching;
    }

    @Override
    public double gadgetarsenal$getPreLiquidVelocityX() {
        return gadgetarsenal$preLiquidVelocityX;
    }

    @Override
    public double gadgetarsenal$getPreLiquidVelocityZ() {
        return gadgetarsenal$preLiquidVelocityZ;
    }

    @Override
    public void gadgetarsenal$setPreLiquidHorizontalVelocity(double velocityX, double velocityZ) {
        gadgetarsenal$preLiquidVelocityX = velocityX;
        gadgetarsenal$preLiquidVelocityZ = velocityZ;
    }

    @Override
    public boolean gadgetarsenal$hasPreLiquidMomentum() {
        return gadgetarsenal$hasPreLiquidMomentum;
    }

    @Override
    public void gadgetarsenal$setHasPreLiquidMomentum(boolean hasMomentum) {
        gadgetarsenal$hasPreLiquidMomentum = hasMomentum;
    }

    @Override
    public int gadgetarsenal$getPreLiquidMomentumAge() {
        return gadgetarsenal$preLiquidMomentumAge;
    }

    @Override
    public void gadgetarsenal$setPreLiquidMomentumAge(int ticks) {
        gadgetarsenal$preLiquidMomentumAge = Math.max(0, ticks);
    }

    @Override
    public boolean gadgetarsenal$isRicochetPositionInitialized() {
        return gadgetarsenal$ricochetPositionInitialized;
    }

    @Override
    public void gadgetarsenal$setRicochetPositionInitialized(boolean initialized) {
        gadgetarsenal$ricochetPositionInitialized = initialized;
    }

    @Override
    public double gadgetarsenal$getRicochetLastX() {
        return gadgetarsenal$ricochetLastX;
    }

    @Override
    public double gadgetarsenal$getRicochetLastZ() {
        return gadgetarsenal$ricochetLastZ;
    }

    @Override
    public void gadgetarsenal$setRicochetLastPosition(double x, double z) {
        gadgetarsenal$ricochetLastX = x;
        gadgetarsenal$ricochetLastZ = z;
    }

    @Override
    public boolean gadgetarsenal$isLiquidRicochetMomentumActive() {
        return gadgetarsenal$liquidRicochetMomentumActive;
    }

    @Override
    public void gadgetarsenal$setLiquidRicochetMomentumActive(boolean active) {
        gadgetarsenal$liquidRicochetMomentumActive = active;
    }

    @Override
    public int gadgetarsenal$getLiquidRicochetMomentumTicks() {
        return gadgetarsenal$liquidRicochetMomentumTicks;
    }

    @Override
    public void gadgetarsenal$setLiquidRicochetMomentumTicks(int ticks) {
        gadgetarsenal$liquidRicochetMomentumTicks = Math.max(0, ticks);
    }

    @Override
    public double gadgetarsenal$getLiquidRicochetMomentumX() {
        return gadgetarsenal$liquidRicochetMomentumX;
    }

    @Override
    public double gadgetarsenal$getLiquidRicochetMomentumZ() {
        return gadgetarsenal$liquidRicochetMomentumZ;
    }

    @Override
    public void gadgetarsenal$setLiquidRicochetMomentum(double velocityX, double velocityZ) {
        gadgetarsenal$liquidRicochetMomentumX = velocityX;
        gadgetarsenal$liquidRicochetMomentumZ = velocityZ;
    }
}
