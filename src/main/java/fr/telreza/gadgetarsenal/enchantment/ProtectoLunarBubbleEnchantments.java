/*
 * Reads three levels from a stack, each clamped to 0..3, and turns levels into two factors: a
 * gravity multiplier and a ricochet velocity.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class ProtectoLunarBubbleEnchantments {
    public static final class_2960 GRAVITY_ANCHOR = GadgetArsenal.id("gravity_anchor");
    public static final class_2960 GRAVITATIONAL_UNBURDENING = GadgetArsenal.id("gravitational_unburdening");
    public static final class_2960 LIQUID_RICOCHET = GadgetArsenal.id("liquid_ricochet");

    private static final int MAX_GRAVITY_LEVEL = 3;
    private static final int MAX_LIQUID_RICOCHET_LEVEL = 3;

    private ProtectoLunarBubbleEnchantments() {
    }

    public static int getGravityAnchorLevel(class_1799 stack) {
        return clamp(HookEnchantments.getLevel(stack, GRAVITY_ANCHOR), MAX_GRAVITY_LEVEL);
    }

    public static int getGravitationalUnburdeningLevel(class_1799 stack) {
        return clamp(HookEnchantments.getLevel(stack, GRAVITATIONAL_UNBURDENING), MAX_GRAVITY_LEVEL);
    }

    public static int getLiquidRicochetLevel(class_1799 stack) {
        return clamp(HookEnchantments.getLevel(stack, LIQUID_RICOCHET), MAX_LIQUID_RICOCHET_LEVEL);
    }

    /**
     * Unburdening wins outright. Any positive unburdening level picks a fixed value of 0.23, 0.16
     * or 0.10, and the anchor level is ignored.
     */
    public static double gravityMultiplier(int anchorLevel, int unburdeningLevel) {
        int reducedGravityLevel = clamp(unburdeningLevel, MAX_GRAVITY_LEVEL);

        if (reducedGravityLevel > 0) {
            return switch (reducedGravityLevel) {
                case 1 -> 0.23D;
                case 2 -> 0.16D;
                default -> 0.10D;
            };
        }

        // Without unburdening, anchor scales linearly from 0.30 at level 0, so level 1 gives 0.48
        // and level 3 gives 0.84.
        int increasedGravityLevel = clamp(anchorLevel, MAX_GRAVITY_LEVEL);
        return 0.30D + 0.18D * increasedGravityLevel;
    }

    public static double liquidRicochetVelocity(int level) {
        // Level 0, and any negative level after clamping, maps to 0.0. Levels above 3 clamp to 3
        // and give 0.52.
        return switch (clamp(level, MAX_LIQUID_RICOCHET_LEVEL)) {
            case 1 -> 0.26D;
            case 2 -> 0.38D;
            case 3 -> 0.52D;
            default -> 0.0D;
        };
    }

    private static int clamp(int level, int maxLevel) {
        return Math.max(0, Math.min(maxLevel, level));
    }
}
