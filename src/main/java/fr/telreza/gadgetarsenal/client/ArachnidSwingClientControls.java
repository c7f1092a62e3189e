/*
 * Turns the movement and rope-retract keys into a bitmask and sends it to the server as an
 * ArachnidRopeControlPayload while HookRenderState reports an active chain. The end-of-tick
 * handler builds the mask, sends it on every change and re-sends a held mask periodically, so
 * lastSentMask and refreshTicks carry state from tick to tick. The disconnect handler resets both
 * counters.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.network.ArachnidRopeControlPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class ArachnidSwingClientControls {
    /**
     * Registered through KeyBindingHelper when the class initialises, defaulting to the C key in
     * the mod's own key category.
     */
    private static final class_304 RETRACT_ROPE = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.gadgetarsenal.retract_arachnid_rope",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_C,
            "key.categories.gadgetarsenal"
    ));
    /**
     * Mask from the last successful send; it is only updated once canSend allowed the packet to go
     * out.
     */
    private static int lastSentMask;
    /**
     * Ticks left before an unchanged, non-zero mask is re-sent.
     */
    private static int refreshTicks;

    private ArachnidSwingClientControls() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Bits: 1 retract, 2 forward, 4 back, 8 left, 16 right
            int controlMask = 0;

            // Any failed check leaves the mask at 0, which sends a single release packet if keys
            // were held.
            if (client.field_1724 != null
                    && client.field_1687 != null
                    && client.field_1755 == null
                    && HookRenderState.hasActiveChain(client.field_1724)) {
                if (RETRACT_ROPE.method_1434()) {
                    controlMask |= ArachnidRopeControlPayload.RETRACT;
                }
                if (client.field_1690.field_1894.method_1434()) {
                    controlMask |= ArachnidRopeControlPayload.FORWARD;
                }
                if (client.field_1690.field_1881.method_1434()) {
                    controlMask |= ArachnidRopeControlPayload.BACKWARD;
                }
                if (client.field_1690.field_1913.method_1434()) {
                    controlMask |= ArachnidRopeControlPayload.LEFT;
                }
                if (client.field_1690.field_1849.method_1434()) {
                    controlMask |= ArachnidRopeControlPayload.RIGHT;
                }
            }

            // && binds tighter than ||, and refreshTicks only counts down when the mask is
            // non-zero and unchanged. Holding forward sends 2 on the first tick with refreshTicks
            // 3, then 3, 2 and 1 fail the test, and 0 passes on the fifth tick, so the mask is
            // re-sent every fourth tick. A mask of 0 is sent once and then not repeated.
            if ((controlMask != lastSentMask || controlMask != 0 && refreshTicks-- <= 0)
                    && ClientPlayNetworking.canSend(ArachnidRopeControlPayload.ID)) {
                ClientPlayNetworking.send(new ArachnidRopeControlPayload(controlMask));
                lastSentMask = controlMask;
                refreshTicks = 3;
            }
        });

        // Without this reset, a mask from the previous connection would be compared against on the
        // next one.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            lastSentMask = 0;
            refreshTicks = 0;
        });
    }
}
