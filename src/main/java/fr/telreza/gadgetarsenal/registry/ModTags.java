/*
 * Classifies block states for gadget features: each check first asks whether the state carries one
 * of two mod-namespaced tags and, only when it does not, falls back to matching the block's
 * registry path by name. The two tag keys are built once as shared static constants, so anything
 * placed in a tag is accepted even if its name fits no rule.
 */
package fr.telreza.gadgetarsenal.registry;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModTags {
    public static final class_6862<class_2248> HOOKABLE_ORES =
            class_6862.method_40092(class_7924.field_41254, GadgetArsenal.id("hookable_ores"));
    public static final class_6862<class_2248> MOLECULAR_VIBRATION_BLOCKS =
            class_6862.method_40092(class_7924.field_41254, GadgetArsenal.id("molecular_vibration_blocks"));

    private ModTags() {
    }

    /**
     * Only the path part of the identifier is compared, so blocks from any namespace qualify:
     * iron_ore and deepslate_gold_ore end in _ore, a path of exactly ore matches, but orechid does
     * not.
     */
    public static boolean isHookableOre(class_2680 state) {
        if (state.method_26164(HOOKABLE_ORES)) {
            return true;
        }

        // Fall back to the registry path when the block is not tagged
        String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        return path.equals("ore") || path.endsWith("_ore") || path.endsWith("_ores");
    }

    public static boolean isMolecularVibrationBlock(class_2680 state) {
        if (state.method_26164(MOLECULAR_VIBRATION_BLOCKS)) {
            return true;
        }

        // Fall back to wood-like registry path suffixes when the block is not tagged
        String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        // Plain suffixes such as _log catch oak_log, while doors, fences and similar shapes need
        // the _wooden_ infix, so oak_door falls through to false.
        return path.endsWith("_log")
                || path.endsWith("_wood")
                || path.endsWith("_stem")
                || path.endsWith("_hyphae")
                || path.endsWith("_planks")
                || path.endsWith("_leaves")
                || path.endsWith("_leaf")
                || path.endsWith("_wooden_door")
                || path.endsWith("_wooden_trapdoor")
                || path.endsWith("_wooden_fence")
                || path.endsWith("_wooden_slab")
                || path.endsWith("_wooden_stairs")
                || path.endsWith("_wooden_button")
                || path.endsWith("_wooden_pressure_plate")
                || (path.contains("stripped_")
                && (path.endsWith("_log") || path.endsWith("_wood")));
    }
}
