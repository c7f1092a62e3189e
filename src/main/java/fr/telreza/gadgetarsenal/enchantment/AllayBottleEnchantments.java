/*
 * Holds the id of the distant recall enchantment and reports whether a stack carries it at any
 * positive level, reading the level through HookEnchantments.getLevel.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class AllayBottleEnchantments {
    public static final class_2960 DISTANT_RECALL = GadgetArsenal.id("distant_recall");

    private AllayBottleEnchantments() {
    }

    public static boolean hasDistantRecall(class_1799 stack) {
        return HookEnchantments.getLevel(stack, DISTANT_RECALL) > 0;
    }
}
