/*
 * Drives the Gadget Guide screen through the client. Right-clicking the guide book opens it on the
 * Chopper Hook tab, the mouse wheel scrolls the enchantment panel, and a left click on another tab
 * switches gadget. A server-side use or another held item must not open it. Assertions read the
 * strings and elements the draw context collected from the latest frame.
 */
package fr.telreza.gadgetarsenal.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GadgetGuideTest {
	/**
	 * The strings every page starts with (title, subtitle and the item-list label), joined by
	 * spaces the same way the assertions join texts().
	 */
	private static final String HEADER = "Gadget Guide Every gadget and its enchantments Item ";
	/**
	 * One client instance is shared by both tests, and leave() resets it after each one.
	 */
	private final class_310 client = class_310.method_1551();

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void leave() {
		// The mouse goes back to the corner so its last position does not hover over an element in
		// the next test.
		this.client.setMousePosition(0, 0);
		this.client.disconnect();
	}

	@Test
	void theGuideBookOpensOnTheHooksTabAndAClickOnAnotherTabShowsThatGadget() {
		join(ModItems.GADGET_GUIDE_BOOK);
		this.client.rightClick();
		assertInstanceOf(GadgetGuideScreen.class, this.client.field_1755);
		List<String> first = texts();
		// Only the text up to the "Enchantments" heading is compared here, because the panel's
		// lines after it depend on scrolling.
		assertEquals(HEADER + "Chopper Hook Chopper Hook Description Use a chopper hook to fire a chain at a creature and pull it in. "
			+ "Better tiers reach farther. Enchantments", String.join(" ", first.subList(0, first.indexOf("Enchantments") + 1)));

		// The wheel over the enchantment panel scrolls its lines through its four rows.
		class_332.Text panel = text("Enchantments");
		// Twenty pixels below the heading puts the mouse over the panel body, so the wheel scrolls
		// it.
		this.client.setMousePosition(panel.x(), panel.y() + 20);
		// A LinkedHashSet keeps lines in the order first seen and drops the lines that repeat
		// between scroll steps, so ten notches rebuild the full list once.
		Set<String> lines = new LinkedHashSet<>();
		for (int notch = 0; notch < 10; notch++) {
			List<String> texts = texts();
			lines.addAll(texts.subList(texts.indexOf("Enchantments") + 1, texts.size()));
			// One notch downward; the render after it refreshes texts() for the next pass.
			this.client.scrollMouse(-1.0);
			this.client.render();
		}
		// Each name, then its description indented by three spaces.
		assertEquals("◆ Impact Snare I–III    Hitting an airborne target slows it down once it lands. ◆ Brutal Pull I–III    Hooked creatures "
			+ "are pulled in harder. ◆ Ore Retrieval I    The hook can grab ores and pull them back to you. ◆ Arachnid Swing I    Hooking a "
			+ "block swings you from it; use again to let go.", String.join(" ", lines));

		// Over the fire flower's tab a right click does nothing; a left click opens it, and its tab shows its name beside the mouse.
		class_332.Item tab = this.client.getDrawContext().getDrawn().stream().filter(class_332.Item.class::isInstance).map(class_332.Item.class::cast)
			.filter(item -> item.stack().method_31574(ModItems.FIRE_FLOWER)).findFirst().orElseThrow();
		// Adding 8 aims at the centre of the 16-pixel item icon of the tab.
		this.client.setMousePosition(tab.x() + 8, tab.y() + 8);
		this.client.clickMouse(1);
		this.client.render();
		// Index 3 follows the three header strings, so still reading "Chopper Hook" shows that the
		// right click changed nothing.
		assertEquals("Chopper Hook", texts().get(3));
		this.client.clickMouse(0);
		this.client.render();
		// The trailing "Fire Flower" is the tab's name drawn beside the mouse.
		assertEquals(HEADER + "Fire Flower Fire Flower Description Use it to throw bouncing fireballs. It also burns as fuel. "
			+ "Enchantments No enchantments. Fire Flower", String.join(" ", texts()));
	}

	@Test
	void neitherTheServersUseOfTheBookNorAnotherItemOpensTheGuide() {
		join(ModItems.GADGET_GUIDE_BOOK);
		// Using the book on the server player alone leaves the client without a screen.
		this.client.getNetworkHandler().getServerPlayer().useItem(class_1268.field_5808);
		assertNull(this.client.field_1755);

		// A fresh join with another item in hand, so the same right click has nothing to open.
		join(class_1802.field_8725);
		this.client.rightClick();
		assertNull(this.client.field_1755);
	}

	// Joins a new server with the item in the player's main hand.
	private void join(class_1792 item) {
		// Each join uses a new server, and the tick afterwards delivers the held item to the
		// client player.
		this.client.joinServer(new MinecraftServer());
		this.client.getNetworkHandler().getServerPlayer().method_5673(class_1304.field_6173, new class_1799(item));
		this.client.tick();
	}

	private List<String> texts() {
		return this.client.getDrawContext().getTexts();
	}

	/**
	 * Throws if no drawn text equals the string exactly.
	 */
	private class_332.Text text(String string) {
		return this.client.getDrawContext().getDrawn().stream().filter(class_332.Text.class::isInstance).map(class_332.Text.class::cast)
			.filter(text -> text.text().equals(string)).findFirst().orElseThrow();
	}
}
