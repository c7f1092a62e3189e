/*
 * Draws a small speed bar to the left of the hotbar while the local player wears the Scarlet
 * Lightning boots. The bar fills by the speed ratio from ScarletLightningSpeedManager and turns
 * yellow while the phase state is active, red otherwise. register hooks it into the HUD render
 * callback. Drawing is skipped when there is no player or the HUD is hidden.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ScarletLightningSpeedHud {
    private static final int BAR_WIDTH = 46;
    private static final int BAR_HEIGHT = 4;

    private ScarletLightningSpeedHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> render(drawContext));
    }

    private static void render(class_332 drawContext) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        class_1799 boots = client.field_1724.method_6118(class_1304.field_6166);
        if (!boots.method_31574(ModItems.SCARLET_LIGHTNING_BOOTS)) {
            return;
        }

        float ratio = ScarletLightningSpeedManager.getClientRealSpeedRatio(client.field_1724);
        boolean phaseActive = ScarletLightningSpeedManager.isClientPhaseActive(client.field_1724);
        // The 182-pixel hotbar is centred, so half the width minus 91 is its left edge; a 480-wide
        // HUD gives 149 and x = 149 − 46 − 6 = 97, and x never drops below 3.
        int hotbarLeft = drawContext.method_51421() / 2 - 91;
        int x = Math.max(3, hotbarLeft - BAR_WIDTH - 6);
        int y = drawContext.method_51443() - 13;
        // A ratio of 0.5 fills round(23.0) = 23 of 46 pixels; at 0 only the outline and dark track
        // are drawn.
        int filledWidth = Math.round(BAR_WIDTH * ratio);
        // Translucent black outline one pixel outside the track.
        drawContext.method_25294(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xB8000000);
        drawContext.method_25294(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF2A0A10);
        if (filledWidth > 0) {
            int color = phaseActive ? 0xFFFFD83D : 0xFFE32636;
            drawContext.method_25294(x, y, x + filledWidth, y + BAR_HEIGHT, color);
        }
    }
}
