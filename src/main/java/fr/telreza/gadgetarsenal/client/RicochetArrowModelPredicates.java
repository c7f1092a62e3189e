/*
 * Registers model predicates on the bow and the crossbow items. Each reports 1.0 when the weapon
 * is loaded with this mod's copper or iron arrow, and 0.0 otherwise, so item models can pick a
 * loaded-arrow variant. Each arrow uses the same predicate id on both weapons.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.ModItems;

import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

public final class RicochetArrowModelPredicates {
    private RicochetArrowModelPredicates() {
    }

    public static void register() {
        registerBowPredicate("copper_arrow_loaded", ModItems.COPPER_ARROW);
        registerBowPredicate("iron_arrow_loaded", ModItems.IRON_ARROW);
        registerCrossbowPredicate("copper_arrow_loaded", ModItems.COPPER_ARROW);
        registerCrossbowPredicate("iron_arrow_loaded", ModItems.IRON_ARROW);
    }

    private static void registerBowPredicate(String id, class_1792 arrowItem) {
        FabricModelPredicateProviderRegistry.register(class_1802.field_8102, GadgetArsenal.id(id),
            (stack, world, entity, seed) -> {
                // A bow reads as loaded only while its holder is drawing this exact stack, so an
                // idle bow always reports 0.0.
                if (entity == null || !entity.method_6115() || entity.method_6030() != stack) {
                    return 0.0F;
                }
                // Compares the projectile the holder would fire from this bow with the given arrow
                // item.
                return entity.method_18808(stack).method_31574(arrowItem) ? 1.0F : 0.0F;
            });
    }

    private static void registerCrossbowPredicate(String id, class_1792 arrowItem) {
        FabricModelPredicateProviderRegistry.register(class_1802.field_8399, GadgetArsenal.id(id),
            (stack, world, entity, seed) -> {
                // Reads the charged projectiles stored on the crossbow stack itself, so no holder
                // is needed; a missing or empty component gives 0.0.
                class_9278 charged = stack.method_57824(class_9334.field_49649);
                return charged != null && !charged.method_57442()
                    && charged.method_57438(arrowItem)
                    ? 1.0F : 0.0F;
            });
    }
}
