/*
 * A class_3857 subclass that leaves a particle trail on each method_5773 run and reflects its
 * velocity off struck block faces with damping. It ends in one of three ways: after too many
 * bounces or too little speed, on striking an entity, or on timeout. An entity hit calls
 * method_5639 and method_5643 on the target, with a source from method_48923 built from this
 * entity and its owner. remainingBounces is the only state it adds. Both hit handlers return early
 * where method_8608 is true, so bouncing and damage happen only on the other side.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public final class BouncingFireballEntity extends class_3857 {
    /**
     * Compared with field_6012 in method_5773. Once it passes 120 the entity is removed without a
     * burst.
     */
    private static final int MAX_LIFETIME = 120;

    /**
     * Decremented once per block hit in method_24920. Reaching zero triggers burst and removal, so
     * there are at most 8 block hits.
     */
    private int remainingBounces = 8;

    public BouncingFireballEntity(class_1299<? extends BouncingFireballEntity> type, class_1937 world) {
        super(type, world);
    }

    public BouncingFireballEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.BOUNCING_FIREBALL, owner, world);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.FIREBALL_CORE;
    }

    @Override
    protected double method_7490() {
        return 0.045D;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        class_1937 world = this.method_37908();
        // The trail particle sits 0.1 above the entity and drifts opposite the horizontal
        // velocity, scaled by 0.08.
        world.method_8406(class_2398.field_11240, this.method_23317(), this.method_23318() + 0.1D, this.method_23321(),
            -this.method_18798().field_1352 * 0.08D, 0.01D, -this.method_18798().field_1350 * 0.08D);

        // The second particle type is spawned only on even field_6012 values, which halves its
        // rate.
        if (this.field_6012 % 2 == 0) {
            world.method_8406(class_2398.field_27783, this.method_23317(), this.method_23318(), this.method_23321(), 0.0D, 0.01D, 0.0D);
        }

        // Removal is gated by method_8608 being false. method_5799 returning true also ends the
        // entity early, and this exit skips burst.
        if (!world.method_8608() && (this.field_6012 > MAX_LIFETIME || this.method_5799())) {
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);

        if (this.method_37908().method_8608()) {
            return;
        }

        class_1297 target = hitResult.method_17782();
        class_1297 owner = this.method_24921();
        target.method_5639(5.0F);
        target.method_5643(this.method_48923().method_48811(this, owner), 6.0F);

        // Burst and removal run whatever remainingBounces is, so an entity hit always ends the
        // projectile.
        this.burst();
        this.method_31472();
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

        // Only the component on the struck face's axis is reversed: x and z keep 78%, and y keeps
        // 72% off field_11036 or 62% off other y faces. Example: (0.5, -0.4, 0) hitting
        // field_11036 gives (0.5, 0.288, 0) before the 0.96 factor below.
        switch (side.method_10166()) {
            case field_11048 -> x = -x * 0.78D;
            case field_11052 -> y = -y * (side == class_2350.field_11036 ? 0.72D : 0.62D);
            case field_11051 -> z = -z * 0.78D;
        }

        // After a field_11036 hit the upward speed is at least 0.22, so slow drops still lift off
        // that face.
        if (side == class_2350.field_11036 && y < 0.22D) {
            y = 0.22D;
        }

        // x and z lose 4% on every bounce, whichever face was hit. The example above becomes
        // (0.48, 0.288, 0).
        class_243 bouncedVelocity = new class_243(x * 0.96D, y, z * 0.96D);
        this.method_18799(bouncedVelocity);
        this.field_6037 = true;
        // Each coordinate is the hit point plus 0.08 times the matching component of side, which
        // places the entity just off the struck face.
        this.method_5814(hitResult.method_17784().field_1352 + side.method_10148() * 0.08D,
            hitResult.method_17784().field_1351 + side.method_10164() * 0.08D,
            hitResult.method_17784().field_1350 + side.method_10165() * 0.08D);

        this.remainingBounces--;
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_15102, class_3419.field_15248, 0.35F, 1.6F);

        // The eighth bounce ends the entity, and so does a new velocity whose method_1027 value is
        // below 0.045.
        if (this.remainingBounces <= 0 || bouncedVelocity.method_1027() < 0.045D) {
            this.burst();
            this.method_31472();
        }
    }

    /**
     * Particles are spawned only when the world is a class_3218. The sound call runs either way,
     * but both callers reach burst only after their method_8608 early return.
     */
    private void burst() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(),
                12, 0.18D, 0.18D, 0.18D, 0.06D);
            serverWorld.method_14199(class_2398.field_11239, this.method_23317(), this.method_23318(), this.method_23321(),
                4, 0.12D, 0.12D, 0.12D, 0.02D);
        }
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_14970, class_3419.field_15248, 0.75F, 1.35F);
    }
}
