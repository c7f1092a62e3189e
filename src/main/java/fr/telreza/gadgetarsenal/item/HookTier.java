/*
 * Defines the four hook tiers and the numbers each supplies. Each constant pairs a material, base
 * damage and attack speed used to build item settings with multipliers that scale the shared
 * GadgetConfig values for range, cooldown, pull duration and pull strength. Rarity and a fireproof
 * flag also go into createSettings. ChopperHookItem reads range and cooldown from here on every
 * use.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.config.GadgetConfig;

import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1832;
import net.minecraft.class_1834;

public enum HookTier {
    IRON("chopper_hook", class_1834.field_8923, 6.0F, -3.1F, 1.00D, 1.00D, 1.00D, 1.18D, class_1814.field_8906, false),
    GOLD("golden_chopper_hook", class_1834.field_8929, 6.0F, -3.0F, 1.10D, 0.70D, 0.90D, 1.28D, class_1814.field_8906, false),
    DIAMOND("diamond_chopper_hook", class_1834.field_8930, 5.0F, -3.0F, 1.30D, 0.80D, 1.00D, 1.34D, class_1814.field_8907, false),
    /**
     * Only NETHERITE sets fireproof; it also has the largest range multiplier (1.60) and the
     * smallest cooldown multiplier (0.60).
     */
    NETHERITE("netherite_chopper_hook", class_1834.field_22033, 5.0F, -3.0F, 1.60D, 0.60D, 1.15D, 1.42D, class_1814.field_8903, true);

    private final String id;
    private final class_1832 material;
    private final float axeBaseAttackDamage;
    private final float axeAttackSpeed;
    private final double rangeMultiplier;
    private final double cooldownMultiplier;
    private final double durationMultiplier;
    private final double pullStrengthMultiplier;
    private final class_1814 rarity;
    private final boolean fireproof;

    HookTier(String id, class_1832 material, float axeBaseAttackDamage, float axeAttackSpeed, double rangeMultiplier, double cooldownMultiplier, double durationMultiplier, double pullStrengthMultiplier, class_1814 rarity, boolean fireproof) {
        this.id = id;
        this.material = material;
        this.axeBaseAttackDamage = axeBaseAttackDamage;
        this.axeAttackSpeed = axeAttackSpeed;
        this.rangeMultiplier = rangeMultiplier;
        this.cooldownMultiplier = cooldownMultiplier;
        this.durationMultiplier = durationMultiplier;
        this.pullStrengthMultiplier = pullStrengthMultiplier;
        this.rarity = rarity;
        this.fireproof = fireproof;
    }

    public String id() {
        return id;
    }

    public class_1832 material() {
        return material;
    }

    /**
     * Attributes come from method_57346 with the tier's material, damage and speed; method_24359
     * is applied only when fireproof is true.
     */
    public class_1792.class_1793 createSettings() {
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_57348(class_1766.method_57346(material, axeBaseAttackDamage, axeAttackSpeed))
                .method_7894(rarity);
        if (fireproof) {
            settings.method_24359();
        }
        return settings;
    }

    public double hookRange(GadgetConfig config) {
        return config.hookRange * rangeMultiplier;
    }

    public int cooldownTicks(GadgetConfig config) {
        // Rounded, then clamped at 0; a config of 40 with GOLD's 0.70 gives 28 ticks.
        return Math.max(0, (int) Math.round(config.cooldownTicks * cooldownMultiplier));
    }

    public int pullDurationTicks(GadgetConfig config) {
        // Clamped at 1 so a pull lasts at least a tick; a config of 10 with NETHERITE's 1.15 is
        // 11.5, which rounds to 12.
        return Math.max(1, (int) Math.round(config.pullDurationTicks * durationMultiplier));
    }

    public double pullStrength(GadgetConfig config) {
        return config.pullStrength * pullStrengthMultiplier;
    }

    public double displayedAttackDamage() {
        // Sum of 1, the material's method_8028 value and the tier's base damage; with method_8028
        // at 3, IRON shows 10.
        return 1.0D + material.method_8028() + axeBaseAttackDamage;
    }
}
