package fr.telreza.gadgetarsenal.client;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
import net.minecraft.class_746;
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
	void aLoadedChainHidesTheHeldHookItsRopeKeyRetractsTheSwingAndItsLinksRunFromTheHandToTheHook() {
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		client.joinServer(server);
		build(server.getOverworld());
		build(client.field_1687);
		class_3222 serverPlayer = client.getNetworkHandler().getServerPlayer();
		class_746 player = client.field_1724;
		class_1799 hook = enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.ARACHNID_SWING, 1);
		for (class_1657 each : List.of(serverPlayer, player)) {
			each.method_5808(0.5, 1.0, 0.5, 0.0F, -45.0F);
			each.method_5673(class_1304.field_6173, hook.method_7972());
		}

		// The right click swings on the server; 15 ticks later the thrown player stands under the slack rope.
		client.rightClick();
		tick(client, 15);
		HookChainEntity serverChain = server.getOverworld().method_8390(HookChainEntity.class, new class_238(-50, -50, -50, 50, 50, 50), c -> true).get(0);
		class_243 anchor = serverChain.getEndPosition(1.0F);
		// Seen from behind, the hook stays in the right hand until its chain reaches the client.
		client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
		assertEquals(List.of(ModItems.IRON_CHOPPER_HOOK), drawnInRightHand(client));

		// The chain reaches the client world as its spawn packet would bring it.
		HookChainEntity chain = new HookChainEntity(client.field_1687, serverChain.getStartPosition(1.0F), anchor, serverChain.getHookVariant(), player.method_5628());
		client.field_1687.method_8649(chain);
		client.tick();
		assertEquals(List.of(), drawnInRightHand(client));

		double slack = serverPlayer.method_19538().method_1022(anchor);
		class_304.setKeyPressed(class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, true);
		tick(client, 30);
		class_304.setKeyPressed(class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, false);
		assertTrue(serverPlayer.method_19538().method_1022(anchor) < slack - 1.5, "still " + serverPlayer.method_19538().method_1022(anchor) + " from the anchor");

		// Seen from behind, the chain leaves the right hand: eyes at (0.5, 2.62, 0.5), 0.35 right, 0.45 down, 0.8 ahead.
		client.render();
		client.field_1690.setPerspective(class_5498.FIRST_PERSON);
		class_243 hand = new class_243(0.15, 2.17, 1.3);
		class_243 eyes = new class_243(0.5, 2.62, 0.5);
		List<class_4588.Vertex> links = client.getWorldVertices().getBuffer(class_4696.method_23683(class_2246.field_23985.method_9564(), false)).getVertices();
		// Whole links of about 0.48 blocks, a cube of 24 vertices each, centred on the rope's middle.
		assertEquals(24 * (int) Math.ceil(hand.method_1022(anchor) / 0.48), links.size());
		class_243 middle = hand.method_1019(anchor).method_1021(0.5).method_1020(eyes);
		assertEquals(middle.field_1352, links.stream().mapToDouble(class_4588.Vertex::x).average().orElseThrow(), 1.0E-3);
		assertEquals(middle.field_1351, links.stream().mapToDouble(class_4588.Vertex::y).average().orElseThrow(), 1.0E-3);
		assertEquals(middle.field_1350, links.stream().mapToDouble(class_4588.Vertex::z).average().orElseThrow(), 1.0E-3);
		List<class_918.RenderedItem> items = client.getItemRenderer().getRendered();
		class_918.RenderedItem drawnHook = items.get(items.size() - 1);
		assertTrue(drawnHook.stack().method_31574(ModItems.IRON_CHOPPER_HOOK));
		Vector3f at = drawnHook.position().getTranslation(new Vector3f());
		assertTrue(new class_243(at.x, at.y, at.z).method_1022(anchor.method_1020(eyes)) < 1.0E-3);

		client.disconnect();
		server.stop();
	}

	// A dirt floor, and a dirt ceiling at y 9 over the column the player looks along.
	private static void build(class_1937 world) {
		fill(world, class_2246.DIRT, -3, 0, -3, 3, 0, 16);
		fill(world, class_2246.DIRT, 0, 9, -3, 0, 9, 16);
	}

	// The items a new frame draws in the right hand.
	private static List<class_1792> drawnInRightHand(class_310 client) {
		List<class_918.RenderedItem> items = client.getItemRenderer().getRendered();
		int before = items.size();
		client.render();
		return items.subList(before, items.size()).stream().filter(item -> item.mode() == class_811.THIRD_PERSON_RIGHT_HAND).map(item -> item.stack().method_7909()).toList();
	}
}
