/*
 * A class_3857 subclass that trails field_11230 particles and ends in splat, which spawns two
 * particle bursts and calls CartoonSounds.pieSplat. It splats when it strikes a block or an
 * entity, or when field_6012 passes 100. A class_1309 target takes 3 damage and gets two
 * class_1293 effects, and a class_1547 is also passed to
 * CartoonEffectManager.makeSkeletonInaccurate with 120. Each ending path runs only where
 * method_8608 is false or the world is a class_3218.
 */
package fr.telreza.gadgetarsenal.entity;

import fr.telreza.gadgetarsenal.item.CartoonEffectManager;
import fr.telreza.gadgetarsenal.item.CartoonSounds;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public final class CartoonPieEntity extends class_3857 {
    /**
     * Timeout counted in field_6012. Past 100 the pie splats where it is.
     */
    private static final int MAX_LIFETIME = 100;

    public CartoonPieEntity(class_1299<? extends CartoonPieEntity> type, class_1937 world) {
        super(type, world);
    }

    public CartoonPieEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.CARTOON_PIE, owner, world);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.CREAM_PIE_CORE;
    }

    @Override
    protected double method_7490() {
        return 0.045D;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        this.method_37908().method_8406(class_2398.field_11230, this.method_23317(), this.method_23318(), this.method_23321(), 0.0D, 0.0D, 0.0D);

        if (!this.method_37908().method_8608() && this.field_6012 > MAX_LIFETIME) {
            this.splat((class_3218) this.method_37908());
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 hitResult) {
        super.method_7454(hitResult);

        // The pattern check exits early on the other side and also binds serverWorld for splat.
        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        class_1297 entity = hitResult.method_17782();
        // Entities that are not class_1309 take no damage or effects but still trigger the splat.
        if (entity instanceof class_1309 living) {
            living.method_5643(this.method_48923().method_48811(this, this.method_24921()), 3.0F);
            // field_5919 lasts 120 at amplifier 0, and field_5909 lasts 80 at amplifier 1.
            living.method_6092(new class_1293(class_1294.field_5919, 120, 0));
            living.method_6092(new class_1293(class_1294.field_5909, 80, 1));
            if (living instanceof class_1547 skeleton) {
                CartoonEffectManager.makeSkeletonInaccurate(skeleton, 120);
            }
        }

        this.splat(serverWorld);
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);

        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Any block face ends the pie; it never bounces.
        this.splat(serverWorld);
        this.method_31472();
    }

    private void splat(class_3218 world) {
        world.method_14199(class_2398.field_11230, this.method_23317(), this.method_23318(), this.method_23321(), 34, 0.42D, 0.35D, 0.42D, 0.08D);
        world.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318(), this.method_23321(), 12, 0.25D, 0.20D, 0.25D, 0.03D);
        CartoonSounds.pieSplat(world, this.method_19538());
    }
}
