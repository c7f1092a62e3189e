/*
 * Defines an arrow item that carries a bounce limit and a velocity-retention factor and builds
 * RicochetArrowEntity projectiles from a stack sized to 1.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.entity.RicochetArrowEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;

import org.jetbrains.annotations.Nullable;

public final class RicochetArrowItem extends class_1744 {
    private final int maximumBounces;
    private final double velocityRetention;

    public RicochetArrowItem(int maximumBounces, double velocityRetention, class_1792.class_1793 settings) {
        super(settings);
        // At least one bounce is kept and retention is clamped to 0.1..1.0, so 0 bounces becomes 1
        // and a retention of 1.5 becomes 1.0.
        this.maximumBounces = Math.max(1, maximumBounces);
        this.velocityRetention = Math.max(0.1D, Math.min(1.0D, velocityRetention));
    }

    public int getMaximumBounces() {
        return this.maximumBounces;
    }

    public double getVelocityRetention() {
        return this.velocityRetention;
    }

    @Override
    public class_1665 method_7702(class_1937 world, class_1799 stack, class_1309 shooter, @Nullable class_1799 shotFrom) {
        // The projectile stack comes from method_7972 with its count set to 1 before the entity is
        // built with the shooter and shotFrom.
        class_1799 projectileStack = stack.method_7972();
        projectileStack.method_7939(1);
        return new RicochetArrowEntity(world, shooter, projectileStack, shotFrom);
    }

    @Override
    public class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction) {
        class_1799 projectileStack = stack.method_7972();
        projectileStack.method_7939(1);
        // This overload builds the entity at the position's coordinates with no shooter, passing
        // null in place of shotFrom.
        return new RicochetArrowEntity(world, pos.method_10216(), pos.method_10214(), pos.method_10215(), projectileStack, null);
    }
}
