/*
 * Client entry point that wires up every client-side hook the mod uses: HUD, controls and guide
 * handlers, armor and entity renderers, block render layers, tint providers and an item model
 * predicate. It also clears ScarletLightningSpeedManager client data on disconnect and forgets
 * per-player data when a class_1657 entity unloads. Feature renderers are attached to entity types
 * from other namespaces by matching their registry id text.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.block.LanternConstructBlock;
import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.client.render.HookChainEntityRenderer;
import fr.telreza.gadgetarsenal.client.render.ProtectoLunarBubbleArmorRenderer;
import fr.telreza.gadgetarsenal.client.render.RicochetArrowEntityRenderer;
import fr.telreza.gadgetarsenal.client.render.ScarletHoodArmorRenderer;
import fr.telreza.gadgetarsenal.client.render.ScarletLightningBootsArmorRenderer;
import fr.telreza.gadgetarsenal.client.render.ScarletMutantHoodFeatureRenderer;
import fr.telreza.gadgetarsenal.entity.ModEntities;
import fr.telreza.gadgetarsenal.item.AllayBottleData;
import fr.telreza.gadgetarsenal.item.GreenLanternItem;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;
import fr.telreza.gadgetarsenal.network.ScarletMutantClientState;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4505;
import net.minecraft.class_5272;
import net.minecraft.class_7923;
import net.minecraft.class_953;

public final class GadgetArsenalClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HookRenderState.register();
        // Drops all speed data held on the client, so nothing carries over to the next server.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ScarletLightningSpeedManager.clearClientState());
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof class_1657 player) {
                // Per-player entries are keyed by the method_5667 value, so they are removed one
                // at a time as players unload.
                ScarletLightningSpeedManager.forgetClientPlayer(player.method_5667());
            }
        });
        ScarletLightningSpeedHud.register();
        ScarletMutantClientState.register();
        ArachnidSwingClientControls.register();
        GadgetGuideClient.register();
        RicochetArrowModelPredicates.register();
        ArmorRenderer.register(new ScarletHoodArmorRenderer(),
                ModItems.SCARLET_HOOD, ModItems.SCARLET_ZOMBIE_HOOD);
        ArmorRenderer.register(new ScarletLightningBootsArmorRenderer(),
                ModItems.SCARLET_LIGHTNING_BOOTS);
        ArmorRenderer.register(new ProtectoLunarBubbleArmorRenderer(),
                ModItems.PROTECTO_LUNAR_BUBBLE);
        // Both tests are substring checks. An id such as "x_mutants:Mutant-Zombie" matches,
        // because the namespace contains "mutant" and the path becomes "mutant_zombie". Any entity
        // type whose ids pass these tests gets the hood feature, and the renderer is cast to
        // class_3883 without a check.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            class_2960 id = class_7923.field_41177.method_10221(entityType);
            if (id != null
                    && id.method_12836().toLowerCase().contains("mutant")
                    && id.method_12832().toLowerCase().replace('-', '_').contains("mutant_zombie")) {
                registrationHelper.register(new ScarletMutantHoodFeatureRenderer<>((class_3883) entityRenderer));
            }
        });

        // The fire flower, ice flower and temporary cactus share the method_23581 layer, while the
        // temporary ice and lantern construct use method_23583.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.FIRE_FLOWER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ICE_FLOWER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.TEMPORARY_ICE, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.LANTERN_CONSTRUCT, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.TEMPORARY_CACTUS, class_1921.method_23581());

        // Only tint index 0 takes its colour from the state's COLOR value. Every other index
        // returns opaque white, which leaves the texture colour unchanged.
        ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) ->
                        tintIndex == 0 ? state.method_11654(LanternConstructBlock.COLOR).method_7787() : 0xFFFFFFFF,
                ModBlocks.LANTERN_CONSTRUCT);
        // ORing in 0xFF000000 forces full alpha onto the stored RGB, so getRgb 0x00FF00 becomes
        // 0xFF00FF00. Layers other than 1 stay untinted.
        ColorProviderRegistry.ITEM.register((stack, tintIndex) ->
                        tintIndex == 1 ? 0xFF000000 | GreenLanternItem.getRgb(stack) : 0xFFFFFFFF,
                ModItems.GREEN_LANTERN);
        // The "gadgetarsenal:released" predicate is 0.0 while the bottle still holds its contents
        // and 1.0 otherwise, letting the model switch on that value.
        class_5272.method_27879(ModItems.ALLAY_BOTTLE, class_2960.method_60655("gadgetarsenal", "released"),
                (stack, world, entity, seed) -> AllayBottleData.isContained(stack) ? 0.0F : 1.0F);

        EntityRendererRegistry.register(ModEntities.HOOK_CHAIN, HookChainEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.RICOCHET_ARROW, RicochetArrowEntityRenderer::new);
        // Three-argument class_953 renderers: 1.25 scale for the bouncing fireball, 1.1 for the
        // ice ball and 1.0 for the explosive and pie, each with true as the last argument.
        EntityRendererRegistry.register(ModEntities.BOUNCING_FIREBALL,
                context -> new class_953<>(context, 1.25F, true));
        EntityRendererRegistry.register(ModEntities.FREEZING_ICE_BALL,
                context -> new class_953<>(context, 1.1F, true));
        EntityRendererRegistry.register(ModEntities.CARTOON_EXPLOSIVE,
                context -> new class_953<>(context, 1.0F, true));
        EntityRendererRegistry.register(ModEntities.CARTOON_PIE,
                context -> new class_953<>(context, 1.0F, true));
        EntityRendererRegistry.register(ModEntities.CARTOON_BEE, class_4505::new);
    }
}
