/*
 * Reads three enchantments from a stack, clamping kinetic endurance to 0..4 and velocity surge to
 * 0..3. It converts those levels into an exhaustion multiplier and a speed factor.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class ScarletLightningEnchantments {
    public static final class_2960 MOLECULAR_VIBRATION = GadgetArsenal.id("molecular_vibration");
    public static final class_2960 KINETIC_ENDURANCE = GadgetArsenal.id("kinetic_endurance");
    public static final class_2960 VELOCITY_SURGE = GadgetArsenal.id("velocity_surge");

    private static final int MAX_KINETIC_ENDURANCE_LEVEL = 4;
    private static final int MAX_VELOCITY_SURGE_LEVEL = 3;

    private ScarletLightningEnchantments() {
    }

    public static boolean hasMolecularVibration(class_1799 stack) {
        return HookEnchantments.getLevel(stack, MOLECULAR_VIBRATION) > 0;
    }

    public static int getKineticEnduranceLevel(class_1799 stack) {
        return clampLevel(HookEnchantments.getLevel(stack, KINETIC_ENDURANCE), MAX_KINETIC_ENDURANCE_LEVEL);
    }

    public static int getVelocitySurgeLevel(class_1799 stack) {
        return clampLevel(HookEnchantments.getLevel(stack, VELOCITY_SURGE), MAX_VELOCITY_SURGE_LEVEL);
    }

    /**
     * Each level removes a quarter, so level 1 gives 0.75 and level 4 gives 0.0. The max with 0
     * keeps the result from going negative.
     */
    public static float extraExhaustionMultiplier(int level) {
        int clamped = clampLevel(level, MAX_KINETIC_ENDURANCE_LEVEL);
        return Math.max(0.0F, 1.0F - 0.25F * clamped);
    }

    /**
     * Each level adds a quarter to 1.0, so level 3 yields 1.75 and level 0 leaves 1.0.
     */
    public static double maximumSpeedBonus(int level) {
        int clamped = clampLevel(level, MAX_VELOCITY_SURGE_LEVEL);
        return 1.0D + 0.25D * clamped;
    }

    private static int clampLevel(int level, int maxLevel) {
        return Math.max(0, Math.min(maxLevel, level));
    }
}
