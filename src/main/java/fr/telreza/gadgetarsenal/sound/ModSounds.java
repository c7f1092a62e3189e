/*
 * Declares the mod's sound events as static constants, each one created and registered under the
 * mod namespace by the private register(String) while the class initializes. Java runs those
 * initializers only on the class's first use. Calling the public no-argument register() is what
 * triggers that, so all eighteen sounds are registered in declaration order before it logs its
 * line.
 */
package fr.telreza.gadgetarsenal.sound;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    /**
     * Field order is registration order because static initializers run top to bottom; for
     * example, cartoon_rummage becomes an identifier in the mod namespace with that path.
     */
    public static final class_3414 CARTOON_RUMMAGE =
            register("cartoon_rummage");
    public static final class_3414 CARTOON_HAMMER_IMPACT =
            register("cartoon_hammer_impact");
    public static final class_3414 CARTOON_ANVIL_APPEAR =
            register("cartoon_anvil_appear");
    public static final class_3414 CARTOON_ANVIL_IMPACT =
            register("cartoon_anvil_impact");
    public static final class_3414 CARTOON_SPRING_FIST =
            register("cartoon_spring_fist");
    public static final class_3414 CARTOON_FRYING_PAN =
            register("cartoon_frying_pan");
    public static final class_3414 CARTOON_MECHANICAL_JAW =
            register("cartoon_mechanical_jaw");
    public static final class_3414 CARTOON_CACTUS_POP =
            register("cartoon_cactus_pop");
    public static final class_3414 CARTOON_ANGRY_BEES =
            register("cartoon_angry_bees");
    public static final class_3414 CARTOON_THROW =
            register("cartoon_throw");
    public static final class_3414 CARTOON_BOUNCE =
            register("cartoon_bounce");
    public static final class_3414 CARTOON_EXPLOSION =
            register("cartoon_explosion");
    public static final class_3414 CARTOON_DYNAMITE_WARNING =
            register("cartoon_dynamite_warning");
    public static final class_3414 CARTOON_DYNAMITE_MISFIRE =
            register("cartoon_dynamite_misfire");
    public static final class_3414 CARTOON_PIE_THROW =
            register("cartoon_pie_throw");
    public static final class_3414 CARTOON_PIE_SPLAT =
            register("cartoon_pie_splat");
    public static final class_3414 SCARLET_BLOOD_SPLASH =
            register("scarlet_blood_splash");
    public static final class_3414 MOLECULAR_VIBRATION_PHASE =
            register("molecular_vibration_phase");

    private ModSounds() {
    }

    /**
     * One identifier serves both to build the sound event and as its registry key, so the event's
     * own id and its registered name always agree; the constant holds the value the registry call
     * returns.
     */
    private static class_3414 register(String path) {
        class_2960 id = GadgetArsenal.id(path);
        return class_2378.method_10230(
                class_7923.field_41172,
                id,
                class_3414.method_47908(id)
        );
    }

    /**
     * The body only logs; the actual registration happens in the static field initializers, which
     * finish before this body runs on the first call.
     */
    public static void register() {
        GadgetArsenal.LOGGER.info("Sons Aditions Nawak enregistrés.");
    }
}
