/*
 * Holds the fixed content of the gadget guide as an immutable list of GuideEntry records, one per
 * gadget, each with its tab label, title, icon, description and a list of related enchantments.
 * The private helpers turn plain translation keys and level strings into class_2561 values once,
 * when the class loads. Anything that reads ENTRIES gets the entries in the order written here.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.item.ModItems;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public final class GadgetGuideEntries {
    /**
     * Eleven entries in a fixed order. The ricochet arrows, fire flower and ice flower pass
     * List.of(), so they show no enchantments. The level text is a literal string, such as
     * "I–III", rather than a number range.
     */
    public static final List<GuideEntry> ENTRIES = List.of(
            entry("screen.gadgetarsenal.guide.nav.hooks", new class_1799(ModItems.IRON_CHOPPER_HOOK),
                    "screen.gadgetarsenal.guide.desc.hooks", enchantments(
                            enchantment("impact_snare", "I–III"),
                            enchantment("brutal_pull", "I–III"),
                            enchantment("ore_retrieval", "I"),
                            enchantment("arachnid_swing", "I"))),
            entry("screen.gadgetarsenal.guide.nav.ricochet_arrows", new class_1799(ModItems.COPPER_ARROW),
                    "screen.gadgetarsenal.guide.desc.ricochet_arrows", List.of()),
            entry("screen.gadgetarsenal.guide.nav.miner_luck", new class_1799(class_1802.field_8377),
                    "screen.gadgetarsenal.guide.desc.miner_luck",
                    enchantments(enchantment("miner_luck", "I–III"))),
            entry("screen.gadgetarsenal.guide.nav.fire_flower", new class_1799(ModItems.FIRE_FLOWER),
                    "screen.gadgetarsenal.guide.desc.fire_flower", List.of()),
            entry("screen.gadgetarsenal.guide.nav.ice_flower", new class_1799(ModItems.ICE_FLOWER),
                    "screen.gadgetarsenal.guide.desc.ice_flower", List.of()),
            entry("screen.gadgetarsenal.guide.nav.green_lantern", new class_1799(ModItems.GREEN_LANTERN),
                    "screen.gadgetarsenal.guide.desc.green_lantern",
                    enchantments(enchantment("will_bridge", "I"))),
            entry("screen.gadgetarsenal.guide.nav.cartoon_bag", new class_1799(ModItems.CARTOON_BAG),
                    "screen.gadgetarsenal.guide.desc.cartoon_bag",
                    enchantments(
                            enchantment("cartoon_demolition", "I"),
                            enchantment("rapid_rummage", "I"))),
            entry("screen.gadgetarsenal.guide.nav.boots", new class_1799(ModItems.SCARLET_LIGHTNING_BOOTS),
                    "screen.gadgetarsenal.guide.desc.boots",
                    enchantments(
                            enchantment("molecular_vibration", "I"),
                            enchantment("kinetic_endurance", "I–IV"),
                            enchantment("velocity_surge", "I–III"))),
            entry("screen.gadgetarsenal.guide.nav.bubble", new class_1799(ModItems.PROTECTO_LUNAR_BUBBLE),
                    "screen.gadgetarsenal.guide.desc.bubble",
                    enchantments(
                            enchantment("gravity_anchor", "I–III"),
                            enchantment("gravitational_unburdening", "I–III"),
                            enchantment("liquid_ricochet", "I–III"))),
            entry("screen.gadgetarsenal.guide.nav.hood", new class_1799(ModItems.SCARLET_HOOD),
                    "screen.gadgetarsenal.guide.desc.hood",
                    enchantments(
                            enchantment("scarlet_command", "I–III"),
                            enchantment("mutant_dominion", "I"),
                            enchantment("scarlet_march", "I–III"),
                            enchantment("blood_burst", "I"))),
            entry("screen.gadgetarsenal.guide.nav.allay", new class_1799(ModItems.ALLAY_BOTTLE),
                    "screen.gadgetarsenal.guide.desc.allay",
                    enchantments(
                            enchantment("distant_recall", "I")))
    );

    private GadgetGuideEntries() {
    }

    /**
     * The tab label and description come from their keys through method_43471. The title is the
     * icon stack's own method_7964 result, so it follows the item's name rather than a guide key.
     */
    private static GuideEntry entry(String tabKey, class_1799 icon, String descriptionKey,
                                    List<GuideEnchantment> enchantments) {
        return new GuideEntry(class_2561.method_43471(tabKey), icon.method_7964(), icon,
                class_2561.method_43471(descriptionKey), enchantments);
    }

    /**
     * The id fills in both keys. For id "miner_luck" with levels "I–III", the name comes from
     * "enchantment.gadgetarsenal.miner_luck" with the literal " I–III" appended by method_10852.
     * The description comes from "screen.gadgetarsenal.guide.enchantment.miner_luck.desc". The
     * levels are appended as plain text, so they stay the same in every language.
     */
    private static GuideEnchantment enchantment(String id, String levels) {
        return new GuideEnchantment(
                class_2561.method_43471("enchantment.gadgetarsenal." + id)
                        .method_10852(class_2561.method_43470(" " + levels)),
                class_2561.method_43471("screen.gadgetarsenal.guide.enchantment." + id + ".desc"));
    }

    @SafeVarargs
    private static List<GuideEnchantment> enchantments(GuideEnchantment... enchantments) {
        return List.of(enchantments);
    }

    /**
     * The icon stack is held as given, and title is derived from it in entry.
     */
    public record GuideEntry(class_2561 tabLabel, class_2561 title, class_1799 icon, class_2561 description,
                             List<GuideEnchantment> enchantments) {
    }

    /**
     * Name already includes the level suffix. The description is a separate text.
     */
    public record GuideEnchantment(class_2561 name, class_2561 description) {
    }
}
