/*
 * Holds two enchantment ids and gives a yes-or-no test for each. A test is true when
 * HookEnchantments.getLevel finds a level above zero on the stack, so an absent enchantment reads
 * as level 0 and the test returns false.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

public final class CartoonBagEnchantments {
    public static final class_2960 CARTOON_DEMOLITION = GadgetArsenal.id("cartoon_demolition");
    public static final class_2960 RAPID_RUMMAGE = GadgetArsenal.id("rapid_rummage");

    private CartoonBagEnchantments() {
    }

    public static boolean hasCartoonDemolition(class_1799 stack) {
        return HookEnchantments.getLevel(stack, CARTOON_DEMOLITION) > 0;
    }

    public static boolean hasRapidRummage(class_1799 stack) {
        return HookEnchantments.getLevel(stack, RAPID_RUMMAGE) > 0;
    }
}
