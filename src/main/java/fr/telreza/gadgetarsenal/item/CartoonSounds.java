/*
 * Groups the layered sound cues for the bag's effects. Each public method plays a mod sound at
 * full level with one or two quieter vanilla sounds, shifted in pitch, at a point on or near an
 * entity or given position. Every cue goes through play, which passes no excluded player, so
 * everyone nearby hears it, the user included. Callers choose the moment. This class only decides
 * the mix and position.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.sound.ModSounds;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CartoonSounds {
    private CartoonSounds() {
    }

    public static void rummage(class_3218 world, class_1297 source) {
        // The second layer is quiet (0.25) and pitched near the upper end (1.95), so it sits on
        // top of the main rummage sound.
        play(world, source.method_19538(), ModSounds.CARTOON_RUMMAGE, 0.95F, 1.0F);
        play(world, source.method_19538(), class_3417.field_14622.comp_349(), 0.25F, 1.95F);
    }

    public static void hammerWindup(class_3218 world, class_1297 target) {
        // The windup sounds at the top of the target's hitbox, where the hammer appears, instead
        // of at its feet.
        class_243 pos = target.method_19538().method_1031(0.0, target.method_17682(), 0.0);
        play(world, pos, class_3417.field_15134, 0.42F, 0.58F);
        play(world, pos, class_3417.field_15047.comp_349(), 0.42F, 0.70F);
    }

    public static void hammerImpact(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_HAMMER_IMPACT, 1.15F, 1.0F);
        play(world, pos, class_3417.field_14833, 0.55F, 0.62F);
        play(world, pos, class_3417.field_15095, 0.45F, 0.58F);
    }

    public static void anvilAppears(class_3218 world, class_1297 target) {
        // Positioned 2 blocks above the target's head, matching where the anvil appears before it
        // falls.
        class_243 pos = target.method_19538().method_1031(0.0, target.method_17682() + 2.0, 0.0);
        play(world, pos, ModSounds.CARTOON_ANVIL_APPEAR, 0.95F, 1.0F);
        play(world, pos, class_3417.field_14622.comp_349(), 0.30F, 2.0F);
    }

    public static void anvilImpact(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_ANVIL_IMPACT, 1.15F, 1.0F);
        play(world, pos, class_3417.field_14833, 0.65F, 0.78F);
        play(world, pos, class_3417.field_14793.comp_349(), 0.35F, 0.65F);
    }

    public static void springFist(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_SPRING_FIST, 1.1F, 1.0F);
        play(world, pos, class_3417.field_15134, 0.4F, 1.75F);
        play(world, pos, class_3417.field_14919, 0.35F, 1.35F);
    }

    public static void fryingPan(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_FRYING_PAN, 1.15F, 1.0F);
        play(world, pos, class_3417.field_14785, 0.45F, 1.72F);
        play(world, pos, class_3417.field_14793.comp_349(), 0.38F, 1.38F);
    }

    public static void throwTrap(class_3218 world, class_1297 source) {
        class_243 pos = source.method_19538();
        play(world, pos, ModSounds.CARTOON_THROW, 0.72F, 0.78F);
        play(world, pos, class_3417.field_14873, 0.34F, 0.72F);
    }

    public static void mechanicalJaw(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_MECHANICAL_JAW, 1.05F, 1.0F);
        play(world, pos, class_3417.field_15131, 0.38F, 0.82F);
        play(world, pos, class_3417.field_18058, 0.30F, 1.55F);
    }

    public static void cactusPop(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_CACTUS_POP, 1.05F, 1.0F);
        play(world, pos, class_3417.field_14919, 0.28F, 1.75F);
    }

    public static void angryBees(class_3218 world, class_1297 target) {
        class_243 pos = target.method_19538();
        play(world, pos, ModSounds.CARTOON_ANGRY_BEES, 0.85F, 1.0F);
        play(world, pos, class_3417.field_20604, 0.38F, 1.25F);
    }

    /**
     * Dynamite raises the pitch of both throw layers and adds a third sound. A bomb throw plays
     * two sounds and a dynamite throw plays three.
     */
    public static void throwBomb(class_3218 world, class_1297 source, boolean dynamite) {
        class_243 pos = source.method_19538();
        play(world, pos, ModSounds.CARTOON_THROW, 0.90F, dynamite ? 1.15F : 0.92F);
        play(world, pos, class_3417.field_14873, 0.30F, dynamite ? 1.55F : 0.85F);
        if (dynamite) {
            play(world, pos, class_3417.field_15079, 0.35F, 1.45F);
        }
    }

    public static void bombBounce(class_3218 world, class_243 pos, boolean dynamite) {
        // Takes a position instead of an entity, since the bounce point is the projectile's
        // location when it lands.
        play(world, pos, ModSounds.CARTOON_BOUNCE, 0.90F, dynamite ? 1.20F : 0.88F);
        play(world, pos, class_3417.field_14919, 0.25F, dynamite ? 1.70F : 0.85F);
    }

    public static void bombExplosion(class_3218 world, class_243 pos, boolean dynamite) {
        // Dynamite explosions sound higher (1.18 against 0.92 for the main layer), so players can
        // tell the two blasts apart.
        play(world, pos, ModSounds.CARTOON_EXPLOSION, 1.25F, dynamite ? 1.18F : 0.92F);
        play(world, pos, class_3417.field_15152.comp_349(), 0.48F, dynamite ? 1.28F : 0.82F);
        play(world, pos, class_3417.field_14917, 0.30F, dynamite ? 1.55F : 0.95F);
    }

    public static void dynamiteWarning(class_3218 world, class_1297 player) {
        class_243 pos = player.method_19538();
        play(world, pos, ModSounds.CARTOON_DYNAMITE_WARNING, 1.0F, 1.0F);
        play(world, pos, class_3417.field_15079, 0.40F, 1.65F);
    }

    public static void dynamiteMisfireExplosion(class_3218 world, class_1297 player) {
        class_243 pos = player.method_19538();
        play(world, pos, ModSounds.CARTOON_DYNAMITE_MISFIRE, 1.15F, 1.0F);
        play(world, pos, class_3417.field_15152.comp_349(), 0.38F, 1.5F);
        play(world, pos, class_3417.field_15219, 0.32F, 0.7F);
    }

    public static void throwPie(class_3218 world, class_1297 source) {
        class_243 pos = source.method_19538();
        play(world, pos, ModSounds.CARTOON_PIE_THROW, 0.95F, 1.0F);
        play(world, pos, class_3417.field_14873, 0.25F, 1.55F);
    }

    public static void pieSplat(class_3218 world, class_243 pos) {
        play(world, pos, ModSounds.CARTOON_PIE_SPLAT, 1.1F, 1.0F);
        play(world, pos, class_3417.field_15095, 0.38F, 1.25F);
        play(world, pos, class_3417.field_21070, 0.28F, 1.45F);
    }

    /**
     * A null player means no one is left out of the broadcast, and every cue shares the same fixed
     * sound category.
     */
    private static void play(class_3218 world, class_243 pos, class_3414 sound, float volume, float pitch) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, class_3419.field_15248, volume, pitch);
    }
}
