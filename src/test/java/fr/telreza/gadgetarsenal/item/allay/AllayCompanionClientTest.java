/*
 * Checks, on a client playing on an integrated server, that a bottled companion renders with the
 * mod's orange texture while a second allay keeps the vanilla one, and that the companion's
 * container screen tints the held-item slot. The test captures a wild allay with the vial and
 * releases it from the bottle. It then renders a frame and reads the texture of each vertex
 * buffer. Finally it opens the screen from the server-side handler and compares the recorded fill
 * calls.
 */
package fr.telreza.gadgetarsenal.item.allay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_476;
import net.minecraft.class_7298;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AllayCompanionClientTest {
	private static final class_1268 HAND = class_1268.field_5808;
	/**
	 * Fill colour the screen is expected to use over the held-item slot; tints keeps only fills of
	 * exactly this value.
	 */
	private static final int HELD_SLOT_TINT = 0x99F2A044;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	// The client is left as the start leaves it: playing on a fresh integrated server, no screen open.
	@AfterAll
	static void rejoin() {
		class_310.method_1551().joinServer(new MinecraftServer());
	}

	@Test
	void aCompanionWearsTheModsTextureAndItsScreenHighlightsTheHeldItemSlot() {
		class_310 client = class_310.method_1551();
		client.joinServer(new MinecraftServer());
		class_3222 owner = client.getNetworkHandler().getServerPlayer();
		class_7298 wild = class_1299.field_38384.create(owner.method_51469());
		wild.method_5859(0.5, 0.0, 2.5);
		owner.method_51469().method_8649(wild);
		// The spare allay is never captured, so it stays wild and should keep the vanilla texture;
		// it also has to be excluded when the companion is looked up.
		class_7298 spare = class_1299.field_38384.create(owner.method_51469());
		owner.method_51469().method_8649(spare);
		owner.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL));
		owner.useOnEntity(wild, HAND);
		owner.useItem(HAND);
		owner.method_6122(HAND, class_1799.field_8037);
		// The vial removed the wild allay and the bottle spawned a new one, so the companion is
		// the allay that is not the spare.
		class_7298 companion = owner.method_51469().method_18198(class_1299.field_38384, allay -> allay != spare).get(0);

		client.tick();
		client.render();
		// Vertex buffers are keyed by render layer, so mapping each layer to its texture shows
		// which textures this frame drew.
		List<class_2960> textures = client.getWorldVertices().getBuffers().keySet().stream().map(class_1921::getTexture).toList();
		assertTrue(textures.contains(class_2960.method_60655("gadgetarsenal", "textures/entity/allay/allay_orange.png")), textures.toString());
		assertTrue(textures.contains(class_2960.method_60655("minecraft", "textures/entity/allay/allay.png")), textures.toString());

		// The owner sneaks and uses the companion; the client opens the container screen the server named.
		owner.setSneaking(true);
		owner.useOnEntity(companion, HAND);
		class_1707 handler = (class_1707) owner.getCurrentScreenHandler();
		client.method_1507(new class_476(handler, client.field_1724.method_31548(), owner.getCurrentScreenTitle()));
		// The first drawn texture is taken as the screen background, since slot coordinates are
		// relative to its corner.
		class_332.Texture background = drawn(client, class_332.Texture.class).get(0);
		class_1735 held = handler.method_7611(0);
		// Example: a background at x 100 with a slot x of 8 puts the tint's left edge at 108, and
		// the fill spans 16 pixels in each direction.
		int left = background.x() + held.field_7873;
		int top = background.y() + held.field_7872;
		assertEquals(List.of(new class_332.Fill(left, top, left + 16, top + 16, HELD_SLOT_TINT)), tints(client));

		// Any other container shown by the same screen stays untinted.
		client.method_1507(new class_476(handler, client.field_1724.method_31548(), class_2561.method_43471("container.chest")));
		// Only the title differs from the first screen, so the tint follows the title the server
		// set, not the handler.
		assertEquals(List.of(), tints(client));
	}

	private static List<class_332.Fill> tints(class_310 client) {
		return drawn(client, class_332.Fill.class).stream().filter(fill -> fill.color() == HELD_SLOT_TINT).toList();
	}

	private static <T extends class_332.Drawn> List<T> drawn(class_310 client, Class<T> kind) {
		// Keeps the draw context's recorded calls that are instances of kind, in draw order, cast
		// to that type.
		return client.getDrawContext().getDrawn().stream().filter(kind::isInstance).map(kind::cast).toList();
	}
}
