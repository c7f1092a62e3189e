/*
 * Drives a client joined to an in-process server through the chopper hook. In the first test the
 * hook carries Arachnid Swing: a right click sends out a chain that hides the held hook, holding
 * the C key pulls the player toward the chain's anchor, and the drawn links and hook lie along the
 * line from hand to anchor. The second test checks that a right click falls through to the
 * main-hand bow while the off-hand hook is cooling down. build shapes the world, and
 * drawnInRightHand captures the right-hand items of one new frame.
 */
package fr.telreza.gadgetarsenal.client;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;
import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.item.ModItems;
import java.util.List;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_4588;
import net.minecraft.class_4696;
import net.minecraft.class_5498;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.server.MinecraftServer;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ChopperHookClientTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void aRightClickedHookChainHidesTheHeldHookItsRopeKeyRetractsTheSwingAndItsLinksRunFromTheHandToTheHook() {
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		client.joinServer(server);
		// The ceiling at y 9 over x 0 is what the chain catches when the player looks up at 45
		// degrees along +z.
		build(server.getOverworld());
		class_3222 serverPlayer = client.getNetworkHandler().getServerPlayer();
		serverPlayer.method_5673(class_1304.field_6173, enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.ARACHNID_SWING, 1));
		// The stand-in carries no movement packets: both players are put where the player stands and looks.
		for (class_1657 each : List.of(serverPlayer, client.field_1724)) {
			each.method_5808(0.5, 1.0, 0.5, 0.0F, -45.0F);
		}
		// One client tick carries the server-side equipment and position to the client player
		// before the first frame.
		client.tick();
		// Seen from behind, the hook is held in the right hand.
		client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
		assertEquals(List.of(ModItems.IRON_CHOPPER_HOOK), drawnInRightHand(client));

		// The right click swings on the server; the chain reaches the client world and hides the held hook.
		client.rightClick();
		// Fifteen ticks give the chain time to spawn on the server and reach the client world.
		tick(client, 15);
		// The box around the origin covers the whole build, so exactly one chain means the click
		// made one.
		List<HookChainEntity> chains = client.field_1687.method_8390(HookChainEntity.class, new class_238(-50, -50, -50, 50, 50, 50), c -> true);
		assertEquals(1, chains.size());
		// The chain's far end at partial tick 1.0 serves as the anchor for the distance and
		// rendering checks below.
		class_243 anchor = chains.get(0).getEndPosition(1.0F);
		assertEquals(List.of(), drawnInRightHand(client));

		// Distance from the player's position (method_19538) to the anchor before the rope key is
		// held.
		double slack = serverPlayer.method_19538().method_1022(anchor);
		class_304.setKeyPressed(class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, true);
		tick(client, 30);
		class_304.setKeyPressed(class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, false);
		// Thirty ticks of holding the key must bring the player more than 1.5 blocks closer than
		// this starting slack.
		assertTrue(serverPlayer.method_19538().method_1022(anchor) < slack - 1.5, "still " + serverPlayer.method_19538().method_1022(anchor) + " from the anchor");

		// Seen from behind, the chain leaves the right hand: eyes at (0.5, 2.62, 0.5), 0.35 right, 0.45 down, 0.8 ahead.
		client.render();
		client.field_1690.setPerspective(class_5498.FIRST_PERSON);
		// Built from the eye position with yaw 0, where the player's right is −x: x = 0.5 − 0.35 =
		// 0.15, y = 2.62 − 0.45 = 2.17, z = 0.5 + 0.8 = 1.3.
		class_243 hand = new class_243(0.15, 2.17, 1.3);
		class_243 eyes = new class_243(0.5, 2.62, 0.5);
		// Only vertices in the block layer chosen for field_23985's default state are counted, so
		// the list holds the chain's links alone.
		List<class_4588.Vertex> links = client.getWorldVertices().getBuffer(class_4696.method_23683(class_2246.field_23985.method_9564(), false)).getVertices();
		// Whole links of about 0.48 blocks, a cube of 24 vertices each, centred on the rope's middle.
		assertEquals(24 * (int) Math.ceil(hand.method_1022(anchor) / 0.48), links.size());
		// Vertices are relative to the camera, so their mean on each axis must match the rope's
		// midpoint minus the eyes, within 0.001.
		class_243 middle = hand.method_1019(anchor).method_1021(0.5).method_1020(eyes);
		assertEquals(middle.field_1352, links.stream().mapToDouble(class_4588.Vertex::x).average().orElseThrow(), 1.0E-3);
		assertEquals(middle.field_1351, links.stream().mapToDouble(class_4588.Vertex::y).average().orElseThrow(), 1.0E-3);
		assertEquals(middle.field_1350, links.stream().mapToDouble(class_4588.Vertex::z).average().orElseThrow(), 1.0E-3);
		List<class_918.RenderedItem> items = client.getItemRenderer().getRendered();
		// The hook is the last item this frame rendered. Its translation, also relative to the
		// camera, must sit on the anchor.
		class_918.RenderedItem drawnHook = items.get(items.size() - 1);
		assertTrue(drawnHook.stack().method_31574(ModItems.IRON_CHOPPER_HOOK));
		Vector3f at = drawnHook.position().getTranslation(new Vector3f());
		assertTrue(new class_243(at.x, at.y, at.z).method_1022(anchor.method_1020(eyes)) < 1.0E-3);

		client.disconnect();
		server.stop();
	}

	@Test
	void whileTheOffHandHookCoolsDownARightClickDrawsTheMainHandBow() {
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		client.joinServer(server);
		class_3222 serverPlayer = client.getNetworkHandler().getServerPlayer();
		// Bow in the main hand and hook in the off hand. Four field_8107 items go into the
		// inventory before the first click.
		serverPlayer.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
		serverPlayer.method_5673(class_1304.field_6171, new class_1799(ModItems.IRON_CHOPPER_HOOK));
		serverPlayer.method_31548().method_7394(new class_1799(class_1802.field_8107, 4));
		client.tick();

		// The off-hand hook goes first; its cooldown, set on the server, reaches the client.
		client.rightClick();
		// The first click is taken by the off-hand hook: the client player is not using an item,
		// and the hook shows a cooldown.
		assertFalse(client.field_1724.method_6115());
		assertTrue(client.field_1724.method_7357().method_7904(ModItems.IRON_CHOPPER_HOOK));
		// With the hook on cooldown, the second click reaches the main hand, and both the client
		// and the server see the bow in use.
		client.rightClick();
		assertTrue(client.field_1724.method_6030().method_31574(class_1802.field_8102));
		assertTrue(serverPlayer.method_6030().method_31574(class_1802.field_8102));

		client.disconnect();
		server.stop();
	}

	// A dirt floor, and a dirt ceiling at y 9 over the column the player looks along.
	private static void build(class_1937 world) {
		// The floor spans x −3..3 and z −3..16 at y 0. The ceiling is a single row at x 0.
		fill(world, class_2246.DIRT, -3, 0, -3, 3, 0, 16);
		fill(world, class_2246.DIRT, 0, 9, -3, 0, 9, 16);
	}

	// The items a new frame draws in the right hand.
	private static List<class_1792> drawnInRightHand(class_310 client) {
		List<class_918.RenderedItem> items = client.getItemRenderer().getRendered();
		// The renderer keeps every item drawn so far, so the size before rendering marks where
		// this frame's items start.
		int before = items.size();
		client.render();
		// Only items drawn in the third-person right-hand mode are kept, so a hidden hook yields
		// an empty list.
		return items.subList(before, items.size()).stream().filter(item -> item.mode() == class_811.THIRD_PERSON_RIGHT_HAND).map(item -> item.stack().method_7909()).toList();
	}
}
