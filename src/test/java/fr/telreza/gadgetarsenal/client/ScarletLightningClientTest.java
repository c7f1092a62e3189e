package fr.telreza.gadgetarsenal.client;

import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5498;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScarletLightningClientTest {
	private final class_310 client = class_310.method_1551();
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void leave() {
		// The pressed key and the view are client settings that outlast a test; both are reset
		// before disconnecting.
		this.client.field_1690.field_1894.setPressed(false);
		this.client.field_1690.setPerspective(class_5498.FIRST_PERSON);
		this.client.disconnect();
	}

	@Test
	void theHudBarFillsWithTheRunnersSpeedAndTheFieldOfViewWidensWithTheCharge() {
		join();
		this.client.render();
		// Without the boots no bar is drawn, not even its background.
		assertEquals(List.of(), fills());

		wearBoots();
		this.client.tick();
		this.client.field_1690.field_1894.setPressed(true);
		this.client.field_1724.setSprinting(true);
		tick(this.client, 20);
		// Read after 20 ticks, when the charge is a tenth.
		double earlyFov = this.client.field_1773.getFov();
		tick(this.client, 230);
		// The boots ask for 1 + 0.055 while sprinting + 0.145 × the charge (a tenth of it after 20 ticks), not the doubled
		// speed's wider view; the game renderer eases toward it.
		assertEquals(70.0 * (1.055 + 0.0145), earlyFov, 0.1);
		// At full charge: 70 × (1 + 0.055 + 0.145) = 84.
		assertEquals(70.0 * 1.2, this.client.field_1773.getFov(), 1.0E-3);

		// The 46px bar left of the hotbar (427 × 240 scaled window), filled all the way at full speed.
		this.client.render();
		// Background from x 69 to 117 and y 226 to 232, then the dark track and the red fill over
		// the same 46px inside it; equal widths mean a full bar.
		assertEquals(List.of(new class_332.Fill(69, 226, 117, 232, 0xB8000000), new class_332.Fill(70, 227, 116, 231, 0xFF2A0A10),
			new class_332.Fill(70, 227, 116, 231, 0xFFE32636)), fills());

		// Back on the same server, the same player starts with an empty bar.
		join();
		wearBoots();
		this.client.tick();
		this.client.render();
		assertEquals(2, fills().size());
	}

	@Test
	void theBootsAreDrawnOnBothLegsSeenInThirdPerson() {
		join();
		this.client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
		// The boots' texture layer, used to pick their vertices out of all the world's.
		class_1921 layer = class_1921.method_23578(GadgetArsenal.id("textures/models/armor/scarlet_lightning_boots.png"));
		this.client.render();
		assertFalse(this.client.getWorldVertices().getBuffers().containsKey(layer));

		wearBoots();
		this.client.tick();
		this.client.render();
		// Two boots of a shaft and a sole, six four-cornered faces each.
		List<class_4588.Vertex> vertices = this.client.getWorldVertices().getBuffers().get(layer).getVertices();
		// 2 boots × 2 boxes × 6 faces × 4 corners = 96.
		assertEquals(2 * 2 * 6 * 4, vertices.size());
	}

	// Joins the server and stands the player on a stone lane running along +z (yaw 0).
	private void join() {
		this.client.joinServer(this.server);
		for (int z = -2; z < 160; z++) {
			this.server.getOverworld().method_8652(new class_2338(0, 0, z), class_2246.STONE.method_9564(), 3);
		}
		this.client.field_1724.method_5814(0.5, 1.0, 0.5);
	}

	// The server player puts the boots on; the client's player has them after the next tick.
	private void wearBoots() {
		this.client.getNetworkHandler().getServerPlayer().method_5673(class_1304.field_6166, new class_1799(ModItems.SCARLET_LIGHTNING_BOOTS));
	}

	private List<class_332.Fill> fills() {
		return this.client.getDrawContext().getDrawn().stream().filter(class_332.Fill.class::isInstance).map(class_332.Fill.class::cast).toList();
	}
}
