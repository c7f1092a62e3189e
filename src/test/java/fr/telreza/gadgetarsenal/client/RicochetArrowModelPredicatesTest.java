/*
 * Checks the model predicates the mod adds to the bow and the crossbow. iron_arrow_loaded reads 1
 * only while the bow is being drawn with iron arrows, and copper_arrow_loaded reads 1 once the
 * crossbow has loaded a copper arrow. Equipment is set on the server player and reaches the client
 * player after a tick. read looks each predicate up by the mod's id and calls it with the client
 * world.
 */
package fr.telreza.gadgetarsenal.client;

import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5272;
import net.minecraft.class_6395;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RicochetArrowModelPredicatesTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	// What the bow and crossbow models read for the client's player, who holds each with ricochet arrows to hand.
	@Test
	void theBowReadsTheIronArrowBeingDrawnAndTheCrossbowTheCopperArrowItIsLoadedWith() {
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		client.joinServer(server);
		class_746 player = client.field_1724;
		class_3222 serverPlayer = client.getNetworkHandler().getServerPlayer();
		serverPlayer.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
		serverPlayer.method_31548().method_7394(new class_1799(ModItems.IRON_ARROW, 2));
		client.tick();
		// The stack comes from the client player, the side whose models read the predicates.
		class_1799 bow = player.method_6047();
		// Nothing is drawn yet, so the predicate reads 0.
		assertEquals(0.0F, read(class_1802.field_8102, "iron_arrow_loaded", bow, player));
		client.rightClick();
		assertEquals(1.0F, read(class_1802.field_8102, "iron_arrow_loaded", bow, player));
		assertEquals(0.0F, read(class_1802.field_8102, "copper_arrow_loaded", bow, player));
		// Releasing ends the draw, so the value returns to 0.
		client.releaseRightClick();
		assertEquals(0.0F, read(class_1802.field_8102, "iron_arrow_loaded", bow, player));

		// Copper arrows in the off hand come first; the crossbow loads one after 25 ticks of pulling.
		serverPlayer.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
		serverPlayer.method_5673(class_1304.field_6171, new class_1799(ModItems.COPPER_ARROW, 2));
		client.tick();
		class_1799 crossbow = player.method_6047();
		// The crossbow is read with a null entity, so the value after loading comes from the stack
		// alone.
		assertEquals(0.0F, read(class_1802.field_8399, "copper_arrow_loaded", crossbow, null));
		client.rightClick();
		tick(client, 25);
		client.releaseRightClick();
		assertEquals(1.0F, read(class_1802.field_8399, "copper_arrow_loaded", crossbow, null));
		// The other predicate stays 0, so each one reacts only to its own arrow type.
		assertEquals(0.0F, read(class_1802.field_8399, "iron_arrow_loaded", crossbow, null));

		client.disconnect();
		server.stop();
	}

	private static float read(class_1792 item, String predicate, class_1799 stack, class_746 player) {
		// Finds the provider registered for the item under gadgetarsenal:<predicate>.
		class_6395 provider = class_5272.get(item, GadgetArsenal.id(predicate));
		// Called with the client's world, the given entity (null is allowed), and 0 as the final
		// int argument.
		return provider.call(stack, class_310.method_1551().field_1687, player, 0);
	}
}
