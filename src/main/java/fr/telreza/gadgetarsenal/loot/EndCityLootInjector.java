/*
 * Adds one extra pool to the vanilla End city treasure chest table each time the loot event builds
 * that table, so the chest may also give a green lantern while its usual pools stay unchanged. The
 * pool rolls once behind a condition built from GREEN_LANTERN_CHANCE, and a log line is written
 * each time it is added.
 */
package fr.telreza.gadgetarsenal.loot;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7924;

/** Ajoute la lanterne verte directement dans les coffres de cité de l'End de Minecraft. */
public final class EndCityLootInjector {
    /**
     * Compared with equals against every key the event passes, so tables with any other namespace
     * or path are left alone.
     */
    private static final class_5321<class_52> END_CITY_TREASURE = class_5321.method_29179(
            class_7924.field_50079, class_2960.method_60655("minecraft", "chests/end_city_treasure")
    );

    private static final float GREEN_LANTERN_CHANCE = 0.10f;

    private EndCityLootInjector() {}

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!END_CITY_TREASURE.equals(key)) {
                return;
            }

            tableBuilder.method_336(class_55.method_347()
                    .method_352(class_44.method_32448(1))
                    .method_356(class_219.method_932(GREEN_LANTERN_CHANCE))
                    .method_351(class_77.method_411(ModItems.GREEN_LANTERN)));

            GadgetArsenal.LOGGER.info("Lanterne verte ajoutée au butin des coffres de cité de l'End (10 %).");
        });
    }
}
