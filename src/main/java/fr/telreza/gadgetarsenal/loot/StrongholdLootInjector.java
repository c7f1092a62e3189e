/*
 * Adds a pool holding an item with the Mutant Dominion enchantment at level 1 to stronghold chest
 * tables. getChance first checks the three vanilla keys exactly, then falls back to substring
 * tests on the normalised id so stronghold tables from other namespaces match too; it returns 0
 * for a table to skip. The callback resolves the enchantment from the event's registries and, when
 * it is missing, logs a warning and adds nothing.
 */
package fr.telreza.gadgetarsenal.loot;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;

import java.util.Locale;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5642;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_77;
import net.minecraft.class_7924;

/** Ajoute l'enchantement Domination mutante aux tables de butin des forteresses. */
public final class StrongholdLootInjector {
    // Bibliothèque de la forteresse : bonus principal et rare.
    private static final class_5321<class_52> LIBRARY = key("chests/stronghold_library");

    // Couloirs et carrefours : petite chance standard.
    private static final class_5321<class_52> CORRIDOR = key("chests/stronghold_corridor");
    private static final class_5321<class_52> CROSSING = key("chests/stronghold_crossing");

    /**
     * Chance for the extra pool; the library value is the highest of the three.
     */
    private static final float LIBRARY_CHANCE = 0.22f;
    private static final float CORRIDOR_CHANCE = 0.09f;
    private static final float CROSSING_CHANCE = 0.12f;

    private StrongholdLootInjector() {
    }

    public static void register() {
        // Fabric API centralise l’injection au moment de la construction des tables de loot, même avec d’autres mods ou datapacks.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            float chance = getChance(key);
            // Zero covers most tables, neither an exact match nor a stronghold chest, and returns
            // before any registry lookup.
            if (chance <= 0.0f) return;

            class_5321<class_1887> enchantmentKey = class_5321.method_29179(
                    class_7924.field_41265,
                    ScarletHoodEnchantments.MUTANT_DOMINION
            );

            class_7225.class_7226<class_1887> wrapper = registries.method_46762(class_7924.field_41265);
            // An absent entry leads to the warning below, logged once per matching table.
            class_6880.class_6883<class_1887> enchantment = wrapper.method_46746(enchantmentKey).orElse(null);

            if (enchantment == null) {
                GadgetArsenal.LOGGER.warn("Enchantement Domination mutante introuvable pendant l'injection de butin.");
                return;
            }

            // Une pool supplémentaire évite les conflits avec les pools existantes.
            tableBuilder.method_336(class_55.method_347()
                    .method_352(class_44.method_32448(1))
                    .method_356(class_219.method_932(chance))
                    .method_351(class_77.method_411(class_1802.field_8598)
                            .method_438(new class_5642.class_6158().method_35539(
                                    enchantment,
                                    class_44.method_32448(1.0f)
                            ))));
        });
    }

    // Les clés exactes restent très fiables, avec une détection élargie pour les tables internes de la forteresse ajoutées par d’autres mods.
    private static float getChance(class_5321<class_52> key) {
        // Exact checks come first, so vanilla ids return their constants without the string work
        // below.
        if (LIBRARY.equals(key)) return LIBRARY_CHANCE;
        if (CORRIDOR.equals(key)) return CORRIDOR_CHANCE;
        if (CROSSING.equals(key)) return CROSSING_CHANCE;

        class_2960 id = key.method_29177();
        String namespace = id.method_12836().toLowerCase(Locale.ROOT).replace('-', '_');
        String path = id.method_12832().toLowerCase(Locale.ROOT).replace('-', '_');

        // The word may sit in the namespace or the path, so "somemod:stronghold/extra" qualifies
        // here.
        boolean strongholdTable = namespace.contains("stronghold") || path.contains("stronghold");
        if (!strongholdTable) return 0.0f;

        // Second filter; "room" and "loot" widen it beyond the vanilla names.
        boolean chestLike = path.contains("chest")
                || path.contains("library")
                || path.contains("corridor")
                || path.contains("crossing")
                || path.contains("room")
                || path.contains("loot");

        if (!chestLike) return 0.0f;

        // Order matters: a path containing both "library" and "corridor" gets LIBRARY_CHANCE, and
        // any other chest-like stronghold path falls through to CROSSING_CHANCE, e.g.
        // "somemod:stronghold/room_loot" gives 0.12.
        if (path.contains("library") || path.contains("archive")) return LIBRARY_CHANCE;
        if (path.contains("corridor") || path.contains("hallway")) return CORRIDOR_CHANCE;
        return CROSSING_CHANCE;
    }

    private static class_5321<class_52> key(String path) {
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("minecraft", path));
    }
}
