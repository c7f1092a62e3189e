/*
 * A class_3857 subclass with a bomb variant and a dynamite variant, told apart by whether
 * method_7495 matches DYNAMITE_CORE. fuseTicks is counted against field_6012. Block hits damp and
 * reflect the velocity and play a bounce sound. Entity hits shorten the fuse to at most 8 more
 * ticks and push the projectile away from the target. When the fuse runs out where method_8608 is
 * false, explode either calls method_8537 (positive demolitionLevel) or applies its own radial
 * damage and push to nearby class_1309 entities, then removes the entity.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.item.CartoonSounds;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public final class CartoonExplosiveEntity extends class_3857 {
    /**
     * Fuse lengths counted in field_6012: 50 for the bomb and 34 for dynamite.
     */
    private static final int BOMB_FUSE_TICKS = 50;
    private static final int DYNAMITE_FUSE_TICKS = 34;

    /**
     * Starts at the bomb fuse. Instances from the type/world constructor keep it until method_5773
     * resets it through configured.
     */
    private int fuseTicks = BOMB_FUSE_TICKS;
    /**
     * Stays 0 unless the four-argument constructor sets it, and that constructor clamps negatives
     * to 0. Any positive value makes explode call method_8537 instead of running the custom blast.
     */
    private int demolitionLevel;
    /**
     * False only for instances built by the type/world constructor. It lets method_5773 derive
     * fuseTicks from the stack exactly once.
     */
    private boolean configured;

    public CartoonExplosiveEntity(class_1299<? extends CartoonExplosiveEntity> type, class_1937 world) {
        super(type, world);
    }

    public CartoonExplosiveEntity(class_1937 world, class_1309 owner, boolean dynamite) {
        // Delegates with demolitionLevel 0, which selects the custom blast.
        this(world, owner, dynamite, 0);
    }

    public CartoonExplosiveEntity(class_1937 world, class_1309 owner, boolean dynamite, int demolitionLevel) {
        super(ModEntities.CARTOON_EXPLOSIVE, owner, world);
        // isDynamite later reads this stack, not the boolean, so the stack decides the variant
        // from here on.
        this.method_16940(new class_1799(dynamite ? ModItems.DYNAMITE_CORE : ModItems.CARTOON_BOMB_CORE));
        this.fuseTicks = dynamite ? DYNAMITE_FUSE_TICKS : BOMB_FUSE_TICKS;
        this.demolitionLevel = Math.max(0, demolitionLevel);
        this.configured = true;
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.CARTOON_BOMB_CORE;
    }

    @Override
    protected double method_7490() {
        return 0.055D;
    }

    private boolean isDynamite() {
        // Evaluated on each call, so the result follows whatever stack the entity holds at that
        // moment.
        return this.method_7495().method_31574(ModItems.DYNAMITE_CORE);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Runs only on the first method_5773 of an unconfigured instance, setting the fuse to
        // match its stack.
        if (!this.configured) {
            this.fuseTicks = this.isDynamite() ? DYNAMITE_FUSE_TICKS : BOMB_FUSE_TICKS;
            this.configured = true;
        }

        class_1937 world = this.method_37908();
        // Dynamite alternates two particle types on even and odd field_6012 values. The bomb emits
        // only field_11251.
        if (this.isDynamite()) {
            world.method_8406(this.field_6012 % 2 == 0 ? class_2398.field_11240 : class_2398.field_11251,
                this.method_23317(), this.method_23318() + 0.22D, this.method_23321(), 0.0D, 0.015D, 0.0D);
        } else {
            world.method_8406(class_2398.field_11251, this.method_23317(), this.method_23318() + 0.22D, this.method_23321(), 0.0D, 0.01D, 0.0D);
        }

        // The cast assumes the world is a class_3218 whenever method_8608 is false. explode
        // removes the entity, so it fires once.
        if (!world.method_8608() && this.field_6012 >= this.fuseTicks) {
            this.explode((class_3218) world);
        }
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);

        if (this.method_37908().method_8608()) {
            return;
        }

        class_243 velocity = this.method_18798();
        class_2350 side = hitResult.method_17780();
        double x = velocity.field_1352;
        double y = velocity.field_1351;
        double z = velocity.field_1350;

        // Block bounces are softer than the fireball's: the component on the face's axis is
        // reversed and keeps 58% (x, z) or 52% (y). There is no bounce limit or speed check, so
        // only the fuse ends this entity.
        switch (side.method_10166()) {
            case field_11048 -> x = -x * 0.58D;
            case field_11052 -> y = -y * 0.52D;
            case field_11051 -> z = -z * 0.58D;
        }

        // Horizontal components also keep only 86%. Example: (0.4, -0.5, 0.2) off a y-axis face
        // becomes (0.344, 0.26, 0.172).
        this.method_18800(x * 0.86D, y, z * 0.86D);
        this.field_6037 = true;
        this.method_5814(hitResult.method_17784().field_1352 + side.method_10148() * 0.08D,
            hitResult.method_17784().field_1351 + side.method_10164() * 0.08D,
            hitResult.method_17784().field_1350 + side.method_10165() * 0.08D);
        // This cast relies on the method_8608 return above.
        CartoonSounds.bombBounce((class_3218) this.method_37908(), this.method_19538(), this.isDynamite());
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);

        if (this.method_37908().method_8608()) {
            return;
        }

        // This can only shorten the fuse. With field_6012 = 10 and fuseTicks = 50 it becomes 18. A
        // second hit at 15 keeps min(18, 23) = 18.
        this.fuseTicks = Math.min(this.fuseTicks, this.field_6012 + 8);
        class_1297 hit = hitResult.method_17782();
        class_243 away = this.method_19538().method_1020(hit.method_19538());
        // A near-zero offset is replaced by (0, 0.25, 0) before method_1029, so the push still has
        // a direction.
        if (away.method_1027() < 0.0001D) {
            away = new class_243(0.0D, 0.25D, 0.0D);
        }
        // This replaces the old velocity entirely: the offset after method_1029, scaled by 0.55,
        // plus 0.22 upward.
        this.method_18799(away.method_1029().method_1021(0.55D).method_1031(0.0D, 0.22D, 0.0D));
        this.field_6037 = true;
    }

    private void explode(class_3218 world) {
        boolean dynamite = this.isDynamite();
        // With any demolition level, power is 4 for dynamite and 5 for the bomb. The entity is
        // removed at once, skipping the custom damage, particles and sound below.
        if (this.demolitionLevel > 0) {
            float power = dynamite ? 4.0F : 5.0F;
            world.method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(), power, false, class_1937.class_7867.field_40891);
            this.method_31472();
            return;
        }

        // Dynamite has a smaller radius (3.0 vs 4.2), a weaker push (1.45 vs 2.15) and less damage
        // (5 vs 8).
        double radius = dynamite ? 3.0D : 4.2D;
        double force = dynamite ? 1.45D : 2.15D;
        float damage = dynamite ? 5.0F : 8.0F;
        class_1297 owner = this.method_24921();

        // The box grown by radius reaches farther at its corners. The distance check below trims
        // it to a sphere.
        class_238 area = this.method_5829().method_1014(radius);
        for (class_1309 living : world.method_8390(class_1309.class, area, class_1309::method_5805)) {
            double distance = living.method_19538().method_1022(this.method_19538());
            if (distance > radius) {
                continue;
            }

            // falloff runs from 1 at the centre down to a floor of 0.2. Bomb example: distance 2.1
            // of radius 4.2 gives falloff 0.5, damage 8 × 0.775 = 6.2, and a horizontal push of
            // 2.15 × 1.05 ≈ 2.26 times the direction.
            double falloff = Math.max(0.2D, 1.0D - distance / radius);
            class_243 direction = living.method_19538().method_1020(this.method_19538());
            if (direction.method_1027() < 0.0001D) {
                direction = new class_243(0.0D, 1.0D, 0.0D);
            } else {
                direction = direction.method_1029();
            }

            living.method_5643(this.method_48923().method_48819(this, owner), damage * (float) (0.55D + falloff * 0.45D));
            // Vertical push is at least 0.35 and grows only for targets above the centre, because
            // a negative direction y is clamped to 0.
            living.method_5762(direction.field_1352 * force * (0.55D + falloff), 0.35D + Math.max(0.0D, direction.field_1351) * force * 0.55D, direction.field_1350 * force * (0.55D + falloff));
            living.field_6037 = true;
        }

        // These particles and the sound belong to the custom blast only; the demolition path
        // returned earlier.
        world.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        world.method_14199(class_2398.field_11237, this.method_23317(), this.method_23318(), this.method_23321(),
            dynamite ? 24 : 36, 0.8D, 0.6D, 0.8D, 0.08D);
        CartoonSounds.bombExplosion(world, this.method_19538(), dynamite);
        this.method_31472();
    }
}
