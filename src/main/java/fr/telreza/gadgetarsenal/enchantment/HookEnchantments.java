/*
 * Reads hook enchantment levels from a stack and turns levels into numbers driven by config. Each
 * typed getter funnels into getLevel, which the other enchantment classes also call. The two
 * formula methods clamp the level to at most 3 before applying config factors.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.config.GadgetConfig;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

public final class HookEnchantments {
    public static final class_2960 IMPACT_SNARE = GadgetArsenal.id("impact_snare");
    public static final class_2960 BRUTAL_PULL = GadgetArsenal.id("brutal_pull");
    public static final class_2960 ORE_RETRIEVAL = GadgetArsenal.id("ore_retrieval");
    public static final class_2960 ARACHNID_SWING = GadgetArsenal.id("arachnid_swing");
    public static final class_2960 WILL_BRIDGE = GadgetArsenal.id("will_bridge");

    private HookEnchantments() {
    }

    public static int getImpactSnareLevel(class_1799 stack) {
        return getLevel(stack, IMPACT_SNARE);
    }

    public static int getBrutalPullLevel(class_1799 stack) {
        return getLevel(stack, BRUTAL_PULL);
    }

    public static int getOreRetrievalLevel(class_1799 stack) {
        return getLevel(stack, ORE_RETRIEVAL);
    }

    public static int getArachnidSwingLevel(class_1799 stack) {
        return getLevel(stack, ARACHNID_SWING);
    }

    public static int getWillBridgeLevel(class_1799 stack) {
        return getLevel(stack, WILL_BRIDGE);
    }

    /**
     * Scans the stack's entries from class_1890.method_57532 for a key matching the id and returns
     * that level raw, without clamping. A missing enchantment yields 0.
     */
    public static int getLevel(class_1799 stack, class_2960 enchantmentId) {
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : class_1890.method_57532(stack).method_57539()) {
            if (entry.getKey().method_40226(enchantmentId)) {
                return entry.getIntValue();
            }
        }

        return 0;
    }

    public static double brutalPullMultiplier(int level, GadgetConfig config) {
        // The level is clamped to 0..3, so level 0 gives exactly 1.0. With a bonus of 0.25 per
        // level, level 3 gives 1.75, and level 7 also gives 1.75.
        int clampedLevel = Math.max(0, Math.min(3, level));
        return 1.0 + config.brutalPullBonusPerLevel * clampedLevel;
    }

    public static double impactSnareSlowFraction(int level, GadgetConfig config) {
        // The level clamps to 1..3, so even level 0 yields the base slow. The result is bounded to
        // 0..0.95: a base of 0.3 plus 0.2 per extra level gives 0.7 at level 3, while a base of
        // 0.9 at level 3 caps at 0.95.
        int clampedLevel = Math.max(1, Math.min(3, level));
        double slowdown = config.impactSnareBaseSlow + config.impactSnareSlowPerExtraLevel * (clampedLevel - 1);
        return Math.max(0.0, Math.min(0.95, slowdown));
    }
}
