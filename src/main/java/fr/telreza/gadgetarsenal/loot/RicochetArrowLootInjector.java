/*
 * Adds an arrow pool to a fixed set of vanilla chest tables, each with its own chance taken from
 * TARGET_TABLES. Only tables whose event source reports itself as built-in get the pool, so a
 * table that a datapack replaces is skipped.
 */
package fr.telreza.gadgetarsenal.loot;

import fr.telreza.gadgetarsenal.item.ModItems;

import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_141;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_77;
import net.minecraft.class_7924;

/** Place des flèches à ricochets dans quelques coffres vanilla à faible rareté. */
public final class RicochetArrowLootInjector {
    /**
     * Keys must be exact minecraft ids; any other table misses the lookup, gets null and the
     * callback exits.
     */
    private static final Map<class_5321<class_52>, Float> TARGET_TABLES = Map.ofEntries(
            Map.entry(key("chests/village/village_fletcher"), 0.08f),
            Map.entry(key("chests/pillager_outpost"), 0.06f),
            Map.entry(key("chests/bastion_bridge"), 0.04f),
            Map.entry(key("chests/bastion_hoglin_stable"), 0.04f),
            Map.entry(key("chests/bastion_other"), 0.04f),
            Map.entry(key("chests/trial_chambers/entrance"), 0.06f),
            Map.entry(key("chests/trial_chambers/reward_common"), 0.05f),
            Map.entry(key("chests/trial_chambers/supply"), 0.06f)
    );

    private RicochetArrowLootInjector() {
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            Float chance = TARGET_TABLES.get(key);
            if (chance == null || !source.isBuiltin()) return;

            // Entry weights 4 and 1 make copper arrows 80 % and iron arrows 20 % of drops, with
            // counts from the 2–5 and 1–3 ranges; for the fletcher chest that is 0.08 × 0.8 = 6.4
            // % for copper arrows.
            tableBuilder.method_336(class_55.method_347()
                    .method_352(class_44.method_32448(1))
                    .method_356(class_219.method_932(chance))
                    .method_351(class_77.method_411(ModItems.COPPER_ARROW)
                            .method_437(4)
                            .method_438(class_141.method_621(class_5662.method_32462(2.0f, 5.0f))))
                    .method_351(class_77.method_411(ModItems.IRON_ARROW)
                            .method_437(1)
                            .method_438(class_141.method_621(class_5662.method_32462(1.0f, 3.0f)))));
        });
    }

    /**
     * Builds a loot table key in the minecraft namespace, so it only matches vanilla paths.
     */
    private static class_5321<class_52> key(String path) {
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("minecraft", path));
    }
}
