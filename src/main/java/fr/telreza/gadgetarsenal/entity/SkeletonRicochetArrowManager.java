/*
 * When any entity loads on the server, a class_1613 skeleton that lacks the current checked tag is
 * rolled once and tagged for iron, copper or neither. Those tags then drive two lookups.
 * createProjectile builds a ricochet arrow of the tagged kind, or returns null. replaceLootStack
 * swaps dropped field_8107 stacks for the tagged arrow item.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.RicochetArrowItem;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1613;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.jetbrains.annotations.Nullable;

/**
 * Gives some skeletons copper or iron ricochet arrows, used both for the arrows they shoot and for
 * their arrow drops.
 */
public final class SkeletonRicochetArrowManager {
    /**
     * Marks a skeleton as already rolled; the other checked tag is removed on the next roll.
     */
    private static final String CHECKED_TAG = "gadgetarsenal:ricochet_arrow_checked_v2";
    private static final String LEGACY_CHECKED_TAG = "gadgetarsenal:ricochet_arrow_checked";
    private static final String COPPER_TAG = "gadgetarsenal:shoots_copper_arrows";
    private static final String IRON_TAG = "gadgetarsenal:shoots_iron_arrows";

    private static final float IRON_CHANCE = 0.10F;
    private static final float COPPER_CHANCE = 0.25F;

    private SkeletonRicochetArrowManager() {
    }

    public static void register() {
        // The checked tag stops a skeleton from being rolled again while it keeps that tag.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (
                !(entity instanceof class_1613 skeleton)
                    || skeleton.method_5752().contains(CHECKED_TAG)
            ) {
                return;
            }

            // Removes earlier checked and variant tags, so at most one variant tag remains after
            // this roll.
            skeleton.method_5738(LEGACY_CHECKED_TAG);
            skeleton.method_5738(COPPER_TAG);
            skeleton.method_5738(IRON_TAG);
            skeleton.method_5780(CHECKED_TAG);

            // The roll lies in [0, 1). For example, 0.07 gives iron, 0.20 gives copper (below
            // 0.35), and 0.5 gives neither.
            final float roll = skeleton.method_59922().method_43057();

            // The copper chance is applied after the iron chance, so the thresholds add up.
            if (roll < IRON_CHANCE) {
                skeleton.method_5780(IRON_TAG);
            } else if (roll < IRON_CHANCE + COPPER_CHANCE) {
                skeleton.method_5780(COPPER_TAG);
            }
        });
    }

    public static @Nullable class_1665 createProjectile(
        final class_1547 shooter,
        final float damageModifier,
        final @Nullable class_1799 shotFrom
    ) {
        final class_1792 arrowItem = getArrowItem(shooter);

        // Returns null when the skeleton has neither tag.
        if (arrowItem instanceof RicochetArrowItem ricochetArrowItem) {
            // Each shot builds a new one-item stack of the tagged arrow.
            final class_1799 arrowStack = new class_1799(arrowItem);
            final class_1665 projectile =
                ricochetArrowItem.method_7702(shooter.method_37908(), arrowStack, shooter, shotFrom);

            projectile.method_59955(damageModifier);
            return projectile;
        }

        return null;
    }

    private static @Nullable class_1792 getArrowItem(
        final class_1547 shooter
    ) {
        // Iron is checked first, so a skeleton carrying both tags counts as iron.
        if (shooter.method_5752().contains(IRON_TAG)) {
            return ModItems.IRON_ARROW;
        }

        if (shooter.method_5752().contains(COPPER_TAG)) {
            return ModItems.COPPER_ARROW;
        }

        return null;
    }

    /**
     * Turns a skeleton's vanilla arrow drops into its ricochet arrow type, keeping the count.
     */
    public static class_1799 replaceLootStack(
        final class_1309 looter,
        final class_1799 stack
    ) {
        // Only class_1613 looters and stacks matching field_8107 are changed; anything else is
        // returned as given.
        if (!(looter instanceof class_1613 skeleton) || !stack.method_31574(class_1802.field_8107)) {
            return stack;
        }

        final class_1792 replacement = getArrowItem(skeleton);

        // The original count is passed to the replacement stack.
        return replacement == null ? stack : stack.method_56701(replacement, stack.method_7947());
    }
}
