/*
 * Decides from a loot table's identifier whether it looks like a dungeon or structure chest and,
 * if so, appends a pool that may give an item carrying the Miner Luck enchantment at level 1, 2 or
 * 3. getChance filters on substrings of the normalised id and returns 0 to skip a table, 0.04 for
 * ordinary chests and 0.06 for valuable ones. The callback then resolves the enchantment from the
 * registries the event supplies and builds the pool's entries with bookAtLevel. Tables from
 * vanilla, mods or datapacks can all match.
 */
package fr.telreza.gadgetarsenal.loot;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.MinerLuckEnchantments;

import java.util.List;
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
import net.minecraft.class_85;

/** Ajoute Chance du mineur au butin des grands coffres de donjon/structure. */
public final class MinerLuckLootInjector {
    private static final float NORMAL_CHEST_CHANCE = 0.04f;
    private static final float TREASURE_CHEST_CHANCE = 0.06f;

    /**
     * Matched as substrings of "namespace:path", so broad words such as "temple" also catch
     * "jungle_temple", and a namespace containing one of them makes every chest-like table of that
     * namespace qualify.
     */
    private static final List<String> DUNGEON_KEYWORDS = List.of(
            "simple_dungeon", "mineshaft", "stronghold", "desert_pyramid", "jungle_temple",
            "woodland_mansion", "ancient_city", "end_city", "nether_bridge", "bastion",
            "ruined_portal", "pillager_outpost", "igloo_chest", "trial_chambers",

            // Ajouts pour mieux couvrir les donjons et structures ajoutées ailleurs dans les autres mods et datapacks.
            "dungeon", "crypt", "catacomb", "tomb", "labyrinth", "fortress", "citadel",
            "temple", "pyramid", "tower", "ruins", "vault"
    );

    private MinerLuckLootInjector() {}

    public static void register() {

        // Utilise le système central Fabric pour modifier les tables de butin des données vanilla, datapacks et mods.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            float chance = getChance(key);

            if (chance <= 0.0f) {
                return;
            }

            class_5321<class_1887> enchantmentKey = class_5321.method_29179(
                    class_7924.field_41265,
                    MinerLuckEnchantments.MINER_LUCK
            );

            class_7225.class_7226<class_1887> wrapper = registries.method_46762(class_7924.field_41265);
            // Looked up again for each matching table; if the enchantment is absent, the warning
            // below is logged once per such table and no pool is added.
            class_6880.class_6883<class_1887> enchantment = wrapper.method_46746(enchantmentKey).orElse(null);

            if (enchantment == null) {
                GadgetArsenal.LOGGER.warn("Enchantement Chance du mineur introuvable pendant l'injection de butin.");
                return;
            }

            // Ajoute une pool supplémentaire sans se soucier de l'ordre d'exécution des autres mods.
            tableBuilder.method_336(class_55.method_347()
                    .method_352(class_44.method_32448(1))
                    .method_356(class_219.method_932(chance))
                    .method_351(bookAtLevel(enchantment, 1, 70))
                    .method_351(bookAtLevel(enchantment, 2, 25))
                    .method_351(bookAtLevel(enchantment, 3, 5)));
        });
    }

    // Crée une entrée de butin donnant un livre doté d'une version exacte de l'enchantement.
    private static class_85.class_86<?> bookAtLevel(class_6880.class_6883<class_1887> enchantment, int level, int weight) {
        // Weight inside the pool: 70, 25 and 5 split the drops 70 %, 25 % and 5 % by level, so a
        // valuable chest at 0.06 gives a level 3 item in about 0.06 × 0.05 = 0.3 % of rolls.
        return class_77.method_411(class_1802.field_8598)
                .method_437(weight)
                .method_438(new class_5642.class_6158().method_35539(
                        enchantment,
                        class_44.method_32448(level)
                ));
    }

    private static float getChance(class_5321<class_52> key) {
        class_2960 id = key.method_29177();
        // Lower-casing with Locale.ROOT and turning hyphens into underscores lets an id like
        // "MyMod:Chests/Trial-Chambers" match the keyword "trial_chambers".
        String namespace = id.method_12836().toLowerCase(Locale.ROOT).replace('-', '_');
        String path = id.method_12832().toLowerCase(Locale.ROOT).replace('-', '_');

        // First filter: the path must look like a container table; "vault" and "reward" pass even
        // without the word "chest".
        boolean chestLike =
                path.startsWith("chests/")
                        || path.contains("/chest")
                        || path.contains("treasure")
                        || path.contains("reward")
                        || path.contains("vault");

        if (!chestLike) {
            return 0.0f;
        }

        String searchable = namespace + ":" + path;
        boolean dungeonLike = DUNGEON_KEYWORDS.stream().anyMatch(searchable::contains);

        if (!dungeonLike) {
            return 0.0f;
        }

        // Worked cases: "minecraft:chests/simple_dungeon" passes both filters with no valuable
        // word, giving 0.04; "minecraft:chests/stronghold_library" matches "stronghold" and
        // "library", giving 0.06; "minecraft:chests/village/village_fletcher" matches no keyword,
        // giving 0.
        boolean valuableChest =
                path.contains("treasure")
                        || path.contains("library")
                        || path.contains("ancient_city")
                        || path.contains("end_city")
                        || path.contains("vault")
                        || path.contains("reward")
                        || path.contains("ominous");

        return valuableChest ? TREASURE_CHEST_CHANCE : NORMAL_CHEST_CHANCE;
    }
}
