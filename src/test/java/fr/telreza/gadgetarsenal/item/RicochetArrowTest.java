package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telreza.gadgetarsenal.entity.RicochetArrowEntity;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RicochetArrowTest {
	// Each tick of flight keeps 99% of an arrow's velocity, then gravity takes 0.05 blocks per tick off it.
	private static final double AIR_DRAG = 0.99;
	private static final double GRAVITY = 0.05;

	private MinecraftServer server;
	private class_3218 world;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	// Shot at 45 degrees and a little down at a wall (x = 4) over a floor (y = 1): the arrow glances off the wall, an iron
	// one then off the floor, and sticks in the floor, where its archer picks it back up. Aimed 8 degrees down, whatever the
	// bow's 1 degree spread, no tick starts with the arrow under 0.1 over the floor, where the sweep's lowest rays would
	// start inside the floor and take a side of it for the face hit.
	@Test
	void anIronArrowFromABowBouncesTwiceACopperOneFromACrossbowOnceThenItSticksAndIsPickedUp() {
		// retention is the share of velocity an arrow keeps at each bounce.
		record Shot(class_1792 weapon, RicochetArrowItem ammo, int bounces, double retention) { }
		// Iron arrow from a bow: two bounces, keeping 0.86. Copper arrow from a crossbow: one
		// bounce, keeping 0.78.
		for (Shot shot : List.of(new Shot(class_1802.field_8102, ModItems.IRON_ARROW, 2, 0.86), new Shot(class_1802.field_8399, ModItems.COPPER_ARROW, 1, 0.78))) {
			// Each shot gets its own server, which is stopped at the end of the loop body.
			this.startServer();
			fill(this.world, class_2246.DIRT, -30, 0, -2, 3, 0, 40);
			fill(this.world, class_2246.DIRT, 4, 1, -2, 4, 6, 40);
			class_3222 player = this.server.createPlayer("archer");
			// Yaw -45 faces between +x and +z. Pitch 8 aims slightly down.
			player.method_5808(0.5, 1.0, 0.5, -45.0F, 8.0F);
			player.method_5673(class_1304.field_6173, new class_1799(shot.weapon()));
			// Four arrows: the shot leaves 3, and the pickup brings the count back to 4.
			player.method_31548().method_7394(new class_1799(shot.ammo(), 4));

			// Drawn (or loaded) for 25 ticks and let go; a loaded crossbow shoots on the next use.
			player.useItem(class_1268.field_5808);
			tick(this.server, 25);
			player.stopUsingItem();
			if (shot.weapon() == class_1802.field_8399) {
				player.useItem(class_1268.field_5808);
			}
			assertEquals(3, count(player, shot.ammo()));
			RicochetArrowEntity arrow = this.only(RicochetArrowEntity.class);

			// The bounce mirrors the velocity across the face hit (the wall's X, then the floor's Y) and keeps the
			// ammo's share of it; the rest of that tick is ordinary flight.
			int bounces = 0;
			while (!arrow.field_7588) {
				class_243 v = arrow.method_18798();
				// The count is recorded before the tick, so a drop means the bounce happened
				// during that tick.
				int left = arrow.getRemainingBounces();
				tick(this.server, 1);
				if (arrow.getRemainingBounces() < left) {
					// The first bounce flips x (the wall) and the second flips y (the floor).
					class_243 mirrored = bounces++ == 0 ? new class_243(-v.field_1352, v.field_1351, v.field_1350) : new class_243(v.field_1352, -v.field_1351, v.field_1350);
					// For iron, for example: mirrored × 0.86 × 0.99 = mirrored × 0.8514, then 0.05
					// taken off y.
					class_243 expected = mirrored.method_1021(shot.retention() * AIR_DRAG).method_1031(0.0, -GRAVITY, 0.0);
					assertTrue(expected.method_1022(arrow.method_18798()) < 1.0E-9, arrow.method_18798() + " after bounce " + bounces + ", expected " + expected);
				}
			}
			assertEquals(shot.bounces(), bounces);
			assertEquals(0, arrow.getRemainingBounces());

			// The archer stands on the arrow's x and z so it is picked up within ten ticks.
			player.method_5808(arrow.method_23317(), 1.0, arrow.method_23321(), 0.0F, 0.0F);
			tick(this.server, 10);
			assertTrue(arrow.method_31481());
			assertEquals(4, count(player, shot.ammo()));
			this.server.stop();
		}
	}

	@Test
	void aDispenserFiresCopperArrowsAsCopperRicochetArrows() {
		this.startServer();
		class_2338 pos = new class_2338(0, 1, 0);
		// The dispenser faces east.
		this.world.method_8652(pos, class_2246.DISPENSER.method_9564().method_11657(class_2315.field_10918, class_2350.field_11034), 3);

		class_1799 left = class_2315.dispense(this.world, pos, new class_1799(ModItems.COPPER_ARROW, 3));

		// One of the three arrows was fired.
		assertEquals(2, left.method_7947());
		RicochetArrowEntity arrow = this.only(RicochetArrowEntity.class);
		assertFalse(arrow.isIronArrow());
		assertEquals(1, arrow.getRemainingBounces());
		// Dispenser at (0, 1, 0). The arrow starts at its centre shifted 0.7 east: 0.5 + 0.7 =
		// 1.2.
		assertEquals(new class_243(1.2, 1.5, 0.5), arrow.method_19538());
		assertTrue(arrow.method_18798().field_1352 > 1.0, "flies out of the east face: " + arrow.method_18798());
		this.server.stop();
	}

	// A skeleton loaded with its tags (as from a save) is not rolled again; its arrows, shot or dropped, follow its tag.
	@Test
	void aSkeletonTaggedIronShootsAndDropsIronArrowsAnUntaggedOneVanillaArrows() {
		for (boolean iron : List.of(true, false)) {
			this.startServer();
			class_3222 target = this.server.createPlayer("target");
			target.method_5808(0.5, 1.0, 10.5, 0.0F, 0.0F);
			// The skeleton stands ten blocks behind the target along z.
			class_1613 skeleton = class_1299.SKELETON.create(this.world);
			skeleton.method_5808(0.5, 1.0, 0.5, 0.0F, 0.0F);
			// The checked tag stops the skeleton from being rolled again. The iron tag alone
			// decides the arrow type.
			skeleton.method_5780("gadgetarsenal:ricochet_arrow_checked_v2");
			if (iron) {
				skeleton.method_5780("gadgetarsenal:shoots_iron_arrows");
			}
			this.world.method_8649(skeleton);

			// Half drawn: the arrow deals half the base 2 damage.
			skeleton.shootAt(target, 0.5F);
			class_1665 arrow = this.only(class_1665.class);
			// An exact class check, so a ricochet arrow never passes as the vanilla one, or the
			// other way round.
			assertEquals(iron ? RicochetArrowEntity.class : class_1667.class, arrow.getClass());
			assertEquals(iron, arrow instanceof RicochetArrowEntity ricochet && ricochet.isIronArrow());
			assertEquals(1.0, arrow.getDamage(), 1.0E-6);

			// Five arrows with a drop chance of 1.0, so all five must drop. A tagged skeleton
			// drops them as iron arrows, keeping the count.
			skeleton.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8107, 5));
			skeleton.method_5946(class_1304.field_6171, 1.0F);
			// 100 damage is enough to kill the skeleton.
			skeleton.method_5643(skeleton.method_48923().method_48830(), 100.0F);
			class_1799 dropped = this.only(class_1542.class).method_6983();
			assertEquals(iron ? ModItems.IRON_ARROW : class_1802.field_8107, dropped.method_7909());
			assertEquals(5, dropped.method_7947());
			this.server.stop();
		}
	}

	private void startServer() {
		this.server = new MinecraftServer();
		this.world = this.server.getOverworld();
	}

	private static int count(class_1657 player, class_1792 item) {
		int count = 0;
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			// Matching stacks are counted across every slot, not only the first one.
			count += stack.method_31574(item) ? stack.method_7947() : 0;
		}
		return count;
	}

	private <T extends class_1297> T only(Class<T> type) {
		// Exactly one entity of the type must be within 100 blocks of the origin.
		List<T> found = this.world.method_8390(type, new class_238(-100, -100, -100, 100, 100, 100), entity -> true);
		assertEquals(1, found.size(), type.getSimpleName() + "s: " + found);
		return found.get(0);
	}
}
