/*
 * Holds the per-player memory for the liquid ricochet. That memory is the cooldown, last call's
 * surface contact, the last measured horizontal displacement and its age, the last sampled X and
 * Z, and the post-bounce momentum with its remaining ticks. ProtectoLunarBubbleManager reads and
 * writes these through the accessors and reaches them by testing the player with instanceof.
 */
package fr.telreza.gadgetarsenal.item;

public interface ProtectoLunarBubbleState {
    int gadgetarsenal$getLiquidRicochetCooldown();

    void gadgetarsenal$setLiquidRicochetCooldown(int ticks);

    boolean gadgetarsenal$wasTouchingLiquidSurface();

    void gadgetarsenal$setTouchingLiquidSurface(boolean touching);

    double gadgetarsenal$getPreLiquidVelocityX();

    double gadgetarsenal$getPreLiquidVelocityZ();

    void gadgetarsenal$setPreLiquidHorizontalVelocity(double velocityX, double velocityZ);

    boolean gadgetarsenal$hasPreLiquidMomentum();

    void gadgetarsenal$setHasPreLiquidMomentum(boolean active);

    int gadgetarsenal$getPreLiquidMomentumAge();

    void gadgetarsenal$setPreLiquidMomentumAge(int ticks);

    boolean gadgetarsenal$isRicochetPositionInitialized();

    void gadgetarsenal$setRicochetPositionInitialized(boolean initialized);

    double gadgetarsenal$getRicochetLastX();

    double gadgetarsenal$getRicochetLastZ();

    void gadgetarsenal$setRicochetLastPosition(double x, double z);

    boolean gadgetarsenal$isLiquidRicochetMomentumActive();

    void gadgetarsenal$setLiquidRicochetMomentumActive(boolean active);

    int gadgetarsenal$getLiquidRicochetMomentumTicks();

    void gadgetarsenal$setLiquidRicochetMomentumTicks(int ticks);

    double gadgetarsenal$getLiquidRicochetMomentumX();

    double gadgetarsenal$getLiquidRicochetMomentumZ();

    void gadgetarsenal$setLiquidRicochetMomentum(double velocityX, double velocityZ);

    /**
     * This ends only the post-bounce momentum window; the cooldown, surface flag and displacement
     * memory are left as they are.
     */
    default void gadgetarsenal$clearLiquidRicochetMomentum() {
        gadgetarsenal$setLiquidRicochetMomentumActive(false);
        gadgetarsenal$setLiquidRicochetMomentumTicks(0);
        gadgetarsenal$setLiquidRicochetMomentum(0.0D, 0.0D);
    }

    /**
     * Returns every field to its starting value, including the position flag, so the next
     * displacement call re-seeds the position instead of measuring a delta from (0, 0).
     */
    default void gadgetarsenal$resetLiquidRicochetState() {
        gadgetarsenal$setLiquidRicochetCooldown(0);
        gadgetarsenal$setTouchingLiquidSurface(false);
        gadgetarsenal$setPreLiquidHorizontalVelocity(0.0D, 0.0D);
        gadgetarsenal$setHasPreLiquidMomentum(false);
        gadgetarsenal$setPreLiquidMomentumAge(0);
        gadgetarsenal$setRicochetPositionInitialized(false);
        gadgetarsenal$setRicochetLastPosition(0.0D, 0.0D);
        gadgetarsenal$clearLiquidRicochetMomentum();
    }
}
