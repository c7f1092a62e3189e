/*
 * Holds four enchantment ids. Two getters return raw levels and two answer presence, all through
 * HookEnchantments.getLevel.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class ScarletHoodEnchantments {
    public static final class_2960 SCARLET_COMMAND = GadgetArsenal.id("scarlet_command");
    public static final class_2960 MUTANT_DOMINION = GadgetArsenal.id("mutant_dominion");
    public static final class_2960 SCARLET_MARCH = GadgetArsenal.id("scarlet_march");
    public static final class_2960 BLOOD_BURST = GadgetArsenal.id("blood_burst");

    private ScarletHoodEnchantments() {
    }

    public static int getCommandLevel(class_1799 stack) {
        return HookEnchantments.getLevel(stack, SCARLET_COMMAND);
    }

    public static boolean hasMutantDominion(class_1799 stack) {
        return HookEnchantments.getLevel(stack, MUTANT_DOMINION) > 0;
    }

    public static int getScarletMarchLevel(class_1799 stack) {
        return HookEnchantments.getLevel(stack, SCARLET_MARCH);
    }

    public static boolean hasBloodBurst(class_1799 stack) {
        return HookEnchantments.getLevel(stack, BLOOD_BURST) > 0;
    }

    /**
     * The limit is a base of three plus the command level clamped to 0..3, so it runs from 3 to 6.
     * A level of 5 still gives 6.
     */
    public static int getZombieLimit(class_1799 stack) {
        return 3 + Math.max(0, Math.min(3, getCommandLevel(stack)));
    }
}
