/*
 * Converts a baked model's quads into compact float arrays once, then replays them any number of
 * times, stepped along Y, to draw a run of chain links. updateModel must run before
 * renderSegments, since quads starts empty and nothing is drawn until it is filled;
 * HookChainEntityRenderer calls both each frame in that order. position and normal are scratch
 * vectors reused for every vertex.
 */
package fr.telreza.gadgetarsenal.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Caches a baked single-link chain model inside a lightweight packed vertex buffer so a rope can be rendered as one
 * dynamic world-space entity without touching the block-render dispatcher every frame.
 */
final class HookChainMesh {
    private static final class_2350[] DIRECTIONS = class_2350.values();

    /**
     * Identity of the last model and state seen; a match makes updateModel return without
     * rebuilding.
     */
    private class_1087 cachedModel;
    private class_2680 cachedState;
    private Quad[] quads = new Quad[0];
    private final Vector3f position = new Vector3f();
    private final Vector3f normal = new Vector3f();

    void updateModel(class_1087 model, class_2680 state) {
        if (model == cachedModel && state == cachedState) {
            return;
        }

        List<Quad> prepared = new ArrayList<>();
        // Reseeding to 42 before every face query makes each rebuild choose the same random
        // variants, so the cached quads stay stable.
        class_5819 random = class_5819.method_43049(42L);
        for (class_2350 direction : DIRECTIONS) {
            random.method_43052(42L);
            append(prepared, model.method_4707(state, direction, random));
        }
        random.method_43052(42L);
        // Quads with no face, queried with a null direction, come after all the directional ones.
        append(prepared, model.method_4707(state, null, random));

        quads = prepared.toArray(Quad[]::new);
        cachedModel = model;
        cachedState = state;
    }

    private static void append(List<Quad> destination, List<class_777> source) {
        for (class_777 quad : source) {
            destination.add(new Quad(quad));
        }
    }

    void renderSegments(class_4587.class_4665 entry, class_4588 vertices, int segmentCount, int light, int overlay, int tintColor) {
        Matrix4f matrix = entry.method_23761();
        for (int segment = 0; segment < segmentCount; segment++) {
            for (int q = 0; q < quads.length; q++) {
                Quad quad = quads[q];
                // One normal per quad, taken from its face direction and passed through entry, is
                // shared by all of its vertices.
                entry.method_56820(quad.normalX, quad.normalY, quad.normalZ, normal);
                // Tinted quads take tintColor's RGB with alpha forced opaque, so 0x00123456
                // becomes 0xFF123456; other quads are opaque white.
                int color = quad.tinted ? 0xFF000000 | (tintColor & 0xFFFFFF) : 0xFFFFFFFF;
                for (int i = 0; i < quad.data.length; i += 5) {
                    // Adding segment to Y puts link k at k model units past link 0, before the
                    // matrix scales and rotates it; vertices written = segmentCount × quads ×
                    // vertices per quad.
                    matrix.transformPosition(
                            quad.data[i],
                            quad.data[i + 1] + segment,
                            quad.data[i + 2],
                            position
                    );
                    vertices.method_23919(
                            position.x(),
                            position.y(),
                            position.z(),
                            color,
                            quad.data[i + 3],
                            quad.data[i + 4],
                            overlay,
                            light,
                            normal.x(),
                            normal.y(),
                            normal.z()
                    );
                }
            }
        }
    }

    private static final class Quad {
        private final float[] data;
        private final float normalX;
        private final float normalY;
        private final float normalZ;
        private final boolean tinted;

        private Quad(class_777 source) {
            int[] packed = source.method_3357();
            // Each vertex is 8 packed ints but only 5 floats here: a 4-vertex quad shrinks from 32
            // ints to 20 floats.
            data = new float[(packed.length / 8) * 5];
            for (int vertex = 0; vertex < packed.length / 8; vertex++) {
                int input = vertex * 8;
                int output = vertex * 5;
                // Ints 0 to 2 feed transformPosition, and ints 4 and 5 become the two floats
                // written after the color; ints 3, 6 and 7 are dropped, as renderSegments supplies
                // color, overlay, light and normal itself.
                data[output] = Float.intBitsToFloat(packed[input]);
                data[output + 1] = Float.intBitsToFloat(packed[input + 1]);
                data[output + 2] = Float.intBitsToFloat(packed[input + 2]);
                data[output + 3] = Float.intBitsToFloat(packed[input + 4]);
                data[output + 4] = Float.intBitsToFloat(packed[input + 5]);
            }

            class_2350 face = source.method_3358();
            normalX = face.method_10148();
            normalY = face.method_10164();
            normalZ = face.method_10165();
            tinted = source.method_3360();
        }
    }
}
