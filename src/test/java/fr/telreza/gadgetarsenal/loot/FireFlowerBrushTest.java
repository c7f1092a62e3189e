/*
 * Checks which item brushing a suspicious block uncovers when its loot table holds only rotten
 * flesh. Each brush call sets up a fresh server, player and block, then seeds the world's random.
 * seedRolling replays the draws that brushing makes and finds a seed whose second draw falls on
 * the wanted side of five percent. The rare fire flower should appear only for gravel and only on
 * a low roll.
 */
package fr.telreza.gadgetarsenal.loot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_5819;
import net.minecraft.class_77;
import net.minecraft.class_8174;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FireFlowerBrushTest {
	/**
	 * This must match the chance the mod rolls with, or seedRolling picks seeds that land on the
	 * wrong side.
	 */
	private static final float FIRE_FLOWER_CHANCE = 0.05f;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void brushingSuspiciousGravelWithARollUnderFivePercentUncoversAFireFlower() {
		assertTrue(brush(class_2246.field_43227, seedRolling(true)).method_31574(ModItems.FIRE_FLOWER));
	}

	@Test
	void aRollOverFivePercentOrSuspiciousSandKeepsTheTablesItem() {
		assertTrue(brush(class_2246.field_43227, seedRolling(false)).method_31574(class_1802.field_8511));
		// A low roll on sand still gives the table's own item, so the fire flower belongs to
		// gravel alone.
		assertTrue(brush(class_2246.field_42728, seedRolling(true)).method_31574(class_1802.field_8511));
	}

	// The block hides what a one-entry table of rotten flesh gives; brushed with the world's random seeded; the stack it uncovers.
	private static class_1799 brush(class_2248 block, long seed) {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		class_3222 player = server.createPlayer("Digger");
		class_2338 pos = new class_2338(0, 10, 0);
		// Flag 3 is the usual update-and-notify setting; the block entity it creates is read back
		// on the next line.
		world.method_8652(pos, block.method_9564(), 3);
		class_8174 brushable = (class_8174) world.method_8321(pos);
		brushable.setLootTable(new class_52.class_53().method_336(class_55.method_347().method_351(class_77.method_411(class_1802.field_8511))).build());
		// Seeding here, just before brushing, makes the brush draw exactly the values that
		// seedRolling replayed.
		world.method_8409().method_43052(seed);
		brushable.brush(player);
		// The box grows by 2 on every side, from (0,10,0)-(1,11,1) to (-2,8,-2)-(3,13,3); get(0)
		// throws if no item dropped there.
		return world.method_8390(class_1542.class, new class_238(pos).method_1014(2.0), item -> true).get(0).method_6983();
	}

	// The first seed whose draw after the table's one weighted pick falls under the chance, or not.
	private static long seedRolling(boolean under) {
		for (long seed = 0; ; seed++) {
			class_5819 random = class_5819.method_43049(seed);
			// Bound 1 leaves a single choice, so this draw only moves the random on, as the
			// one-entry pick does.
			random.method_43048(1);
			// The comparison binds before ==, so the boolean result is compared with under; the
			// loop has no bound and stops at the first seed that matches.
			if (random.method_43057() < FIRE_FLOWER_CHANCE == under) {
				return seed;
			}
		}
	}
}
