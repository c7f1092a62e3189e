/*
 * Reads a level capped at MAX_LEVEL from a stack and converts it into a random bonus amount.
 * MinerLuckExperienceHandler uses both the reader and the bonus.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

public final class MinerLuckEnchantments {
    public static final class_2960 MINER_LUCK = GadgetArsenal.id("miner_luck");
    public static final int MAX_LEVEL = 3;

    private MinerLuckEnchantments() {
    }

    public static int getLevel(class_1799 stack) {
        return getLevel(stack, MINER_LUCK);
    }

    /**
     * Unlike HookEnchantments.getLevel, this reader accepts a null stack or one where method_7960
     * is true, and it clamps any found level into 0..3. The handler also uses it to detect silk
     * touch.
     */
    public static int getLevel(class_1799 stack, class_2960 enchantmentId) {
        if (stack == null || stack.method_7960()) {
            return 0;
        }

        for (Object2IntMap.Entry<class_6880<class_1887>> entry : class_1890.method_57532(stack).method_57539()) {
            if (entry.getKey().method_40226(enchantmentId)) {
                return Math.min(MAX_LEVEL, Math.max(0, entry.getIntValue()));
            }
        }

        return 0;
    }

    public static int getRandomBonus(int level, class_5819 random) {
        int clampedLevel = Math.min(MAX_LEVEL, Math.max(0, level));

        // Level 0, a negative level or a null random yields no bonus.
        if (clampedLevel <= 0 || random == null) {
            return 0;
        }

        // The result is the minimum plus method_43048(maximum - minimum + 1). For level 2 that is
        // 2 plus method_43048(7), which spans 2 through 8 if the draw lies in 0..6.
        int minimum = clampedLevel;
        int maximum = clampedLevel * 4;
        return minimum + random.method_43048(maximum - minimum + 1);
    }
}
