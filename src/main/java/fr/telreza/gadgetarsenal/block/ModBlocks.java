/*
 * Holds the mod's blocks as static fields, each registered in the block registry under a
 * gadgetarsenal id while the class initialises. The field initialisers run in declaration order on
 * first access. register, which only logs, exists to force that initialisation at a chosen point
 * during startup.
 */
package fr.telreza.gadgetarsenal.block;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * Registration returns the instance it was given, so each field holds the very block that sits
     * in the registry.
     */
    public static final FireFlowerBlock FIRE_FLOWER = class_2378.method_10230(
            class_7923.field_41175,
            GadgetArsenal.id("fire_flower"),
            new FireFlowerBlock(class_4970.class_2251.method_9630(class_2246.field_10449)
                    .method_9631(state -> 8)));

    public static final IceFlowerBlock ICE_FLOWER = class_2378.method_10230(
            class_7923.field_41175,
            GadgetArsenal.id("ice_flower"),
            new IceFlowerBlock(class_4970.class_2251.method_9630(class_2246.field_10086)));

    /**
     * Copies its settings from another block and then overrides several of them; the per-state
     * value of 15 is the same for every colour and connection state.
     */
    public static final LanternConstructBlock LANTERN_CONSTRUCT = class_2378.method_10230(
            class_7923.field_41175,
            GadgetArsenal.id("lantern_construct"),
            new LanternConstructBlock(class_4970.class_2251.method_9630(class_2246.field_10033)
                    .method_9629(-1.0F, 3_600_000.0F)
                    .method_9631(state -> 15)
                    .method_22488()
                    .method_42327()));

    /**
     * Both temporary blocks copy their settings from an existing block before the extra setting is
     * applied.
     */
    public static final TemporaryIceBlock TEMPORARY_ICE = class_2378.method_10230(
            class_7923.field_41175,
            GadgetArsenal.id("temporary_ice"),
            new TemporaryIceBlock(class_4970.class_2251.method_9630(class_2246.field_10295).method_42327()));

    public static final TemporaryCactusBlock TEMPORARY_CACTUS = class_2378.method_10230(
            class_7923.field_41175,
            GadgetArsenal.id("temporary_cactus"),
            new TemporaryCactusBlock(class_4970.class_2251.method_9630(class_2246.field_10029)
                    .method_9629(-1.0F, 3_600_000.0F)
                    .method_42327()));

    private ModBlocks() {
    }

    /**
     * Calling this is what triggers the static registrations above; the log line has no other
     * effect.
     */
    public static void register() {
        GadgetArsenal.LOGGER.info("Blocs de Aditions Nawak enregistrés.");
    }
}
