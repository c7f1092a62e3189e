/*
 * Checks the client side of the mod after joining an in-process server. Every entity type declared
 * in ModEntities must have a renderer, and three armour items must have their own armour
 * renderers. Block and item colour providers must leave untinted indices white, and
 * HookRenderState's client-tick listener must pick up a chain spawned on the server.
 */
package fr.telreza.gadgetarsenal.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.client.render.ProtectoLunarBubbleArmorRenderer;
import fr.telreza.gadgetarsenal.client.render.ScarletHoodArmorRenderer;
import fr.telreza.gadgetarsenal.client.render.ScarletLightningBootsArmorRenderer;
import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.entity.ModEntities;
import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GadgetArsenalClientTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void clientEntrypointRegistersRenderersAndTintsAndItsTickListenersRun() throws IllegalAccessException {
		class_310 client = class_310.method_1551();
		MinecraftServer server = new MinecraftServer();
		client.joinServer(server);
		int types = 0;
		for (Field field : ModEntities.class.getDeclaredFields()) {
			// Fields holding anything other than an entity type are skipped. Each type is
			// instantiated in the client world so the renderer lookup has an entity to work with.
			if (field.get(null) instanceof class_1299<?> type) {
				assertNotNull(client.getEntityRenderer(type.create(client.field_1687)), field.getName());
				types++;
			}
		}
		// Seven is the number of entity type fields ModEntities must declare, so adding or
		// removing one breaks this check.
		assertEquals(7, types);

		assertInstanceOf(ScarletHoodArmorRenderer.class, ArmorRenderer.get(ModItems.SCARLET_HOOD));
		assertInstanceOf(ScarletLightningBootsArmorRenderer.class, ArmorRenderer.get(ModItems.SCARLET_LIGHTNING_BOOTS));
		assertInstanceOf(ProtectoLunarBubbleArmorRenderer.class, ArmorRenderer.get(ModItems.PROTECTO_LUNAR_BUBBLE));
		// Only tint index 0 of the construct and 1 of the lantern are coloured; other indices stay white.
		assertEquals(0xFFFFFFFF, ColorProviderRegistry.BLOCK.get(ModBlocks.LANTERN_CONSTRUCT).getColor(ModBlocks.LANTERN_CONSTRUCT.method_9564(), null, null, 1));
		assertEquals(0xFFFFFFFF, ColorProviderRegistry.ITEM.get(ModItems.GREEN_LANTERN).getColor(new class_1799(ModItems.GREEN_LANTERN), 0));

		// HookRenderState's END_CLIENT_TICK listener marks the owner of a chain the client world loaded from the server's.
		server.getOverworld().method_8649(new HookChainEntity(server.getOverworld(), new class_243(0, 1, 0), new class_243(0, 1, 5), 0, client.field_1724.method_5628()));
		// Before the client tick the client world has not loaded the chain, so the player has no
		// active chain yet.
		assertFalse(HookRenderState.hasActiveChain(client.field_1724));
		client.tick();
		assertTrue(HookRenderState.hasActiveChain(client.field_1724));
	}
}
