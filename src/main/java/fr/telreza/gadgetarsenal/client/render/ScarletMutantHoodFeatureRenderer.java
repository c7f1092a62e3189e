/*
 * Adds the recruit hood to mutant zombie models that the client treats as controlled. The pelvis,
 * waist, chest and head parts of those models are found by reflection, first by field name and
 * then by walking a waist-chest-head child chain, and each model class is resolved once. Successes
 * go to PART_CACHE and failures to FAILED_MODELS, so a class that cannot be resolved is skipped
 * after a single warning. Drawing applies the four part transforms in nesting order before placing
 * the hood.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.network.ScarletMutantClientState;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7923;

public final class ScarletMutantHoodFeatureRenderer<T extends class_1309, M extends class_583<T>>
        extends class_3887<T, M> {
    /**
     * Keyed by model class, so all instances of one class share a single lookup result.
     */
    private static final Map<Class<?>, MutantModelParts> PART_CACHE = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Boolean> FAILED_MODELS = new ConcurrentHashMap<>();

    public ScarletMutantHoodFeatureRenderer(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
                       float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // The cheap id and state checks run first, so reflection is attempted only for controlled
        // mutant zombies.
        if (!isMutantZombie(entity) || !isControlled(entity)) {
            return;
        }

        MutantModelParts parts = getMutantParts(this.method_17165());
        if (parts == null) {
            return;
        }

        matrices.method_22903();
        // Parts are applied from outer to inner, matching the pelvis-waist-chest-head nesting, so
        // the hood ends up in the head's frame.
        parts.pelvis.method_22703(matrices);
        parts.waist.method_22703(matrices);
        parts.chest.method_22703(matrices);
        parts.head.method_22703(matrices);
        ScarletPixelHoodModel.renderRecruit(matrices, vertexConsumers, light, ScarletPixelHoodModel.MUTANT_SCALE);
        matrices.method_22909();
    }

    private static boolean isControlled(class_1309 entity) {
        // Either source is enough: client state keyed by the entity's method_5667 value, or a
        // SCARLET_ZOMBIE_HOOD stack in the field_6169 slot.
        return ScarletMutantClientState.isControlled(entity.method_5667())
                || entity.method_6118(class_1304.field_6169).method_31574(ModItems.SCARLET_ZOMBIE_HOOD);
    }

    public static boolean isMutantZombie(class_1309 entity) {
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        if (id == null) {
            return false;
        }
        String namespace = id.method_12836().toLowerCase();
        // Examples: the path Mutant-Zombie normalizes to mutant_zombie and matches, as does
        // big_mutant_zombie through contains, but only when the namespace also contains mutant.
        String path = id.method_12832().toLowerCase().replace('-', '_');
        return namespace.contains("mutant") && (
                path.equals("mutant_zombie")
                        || path.equals("mutantzombie")
                        || path.contains("mutant_zombie")
        );
    }

    private static MutantModelParts getMutantParts(Object model) {
        Class<?> modelClass = model.getClass();
        MutantModelParts cached = PART_CACHE.get(modelClass);
        if (cached != null) {
            return cached;
        }
        // A class that failed before returns null at once, without repeating the reflection or the
        // logging.
        if (FAILED_MODELS.containsKey(modelClass)) {
            return null;
        }

        try {
            // All four fields must exist somewhere in the class chain; a single missing name
            // throws and sends the whole class to the hierarchy fallback.
            MutantModelParts resolved = new MutantModelParts(
                    getPart(modelClass, model, "pelvis"),
                    getPart(modelClass, model, "waist"),
                    getPart(modelClass, model, "chest"),
                    getPart(modelClass, model, "head")
            );
            PART_CACHE.put(modelClass, resolved);
            return resolved;
        } catch (ReflectiveOperationException exception) {
            // Fallback: look for a waist chain in the model hierarchy.
            try {
                // Here the first class_630 field that holds the child chain stands in as pelvis.
                MutantModelParts resolved = resolveByHierarchy(modelClass, model);
                if (resolved != null) {
                    PART_CACHE.put(modelClass, resolved);
                    return resolved;
                }
            } catch (ReflectiveOperationException ignored) {
                // fallback failed too
            }
            // The warning carries the exception from the first path, not any from the fallback,
            // and is logged once per class.
            FAILED_MODELS.put(modelClass, Boolean.TRUE);
            GadgetArsenal.LOGGER.warn("Impossible d'attacher la cagoule au modèle animé {}.",
                    modelClass.getName(), exception);
            return null;
        }
    }

    private static MutantModelParts resolveByHierarchy(Class<?> modelClass, Object model)
            throws ReflectiveOperationException {
        // Scans from the model class up through its superclasses, taking each class's declared
        // fields in the order reflection returns them; the first field that passes every check
        // wins, and null means none did.
        for (Class<?> current = modelClass; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (!class_630.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                class_630 candidate = (class_630) field.get(model);
                if (candidate == null || !candidate.method_41919("waist")) {
                    continue;
                }
                class_630 waist = candidate.method_32086("waist");
                if (!waist.method_41919("chest")) {
                    continue;
                }
                class_630 chest = waist.method_32086("chest");
                if (!chest.method_41919("head")) {
                    continue;
                }
                return new MutantModelParts(candidate, waist, chest, chest.method_32086("head"));
            }
        }
        return null;
    }

    private static class_630 getPart(Class<?> modelClass, Object model, String fieldName)
            throws ReflectiveOperationException {
        // The search stops at the first class that declares fieldName, so a field lower in the
        // hierarchy hides one of the same name above it.
        for (Class<?> current = modelClass; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (class_630) field.get(model);
            } catch (NoSuchFieldException ignored) {
                // Continue scanning superclasses.
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    private record MutantModelParts(class_630 pelvis, class_630 waist, class_630 chest, class_630 head) {
    }
}
