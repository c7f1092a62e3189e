/*
 * Tests the fire and ice flowers: throwing from a player, firing from a dispenser, burning as
 * fuel, bone meal spreading, and the ice ball's effects on water, lava and a nearby mob. A new
 * server is made before each test and stopped after it. Helpers build each scene: fill lays
 * blocks, mob places a zombie, thrower puts a player at the origin, and poolAhead makes a pool.
 * Tests then tick the server until a projectile is removed and check blocks, health and effects.
 * only returns the single entity of a class in a 128-block box and fails unless there is exactly
 * one.
 */
package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.entity.BouncingFireballEntity;
import fr.telreza.gadgetarsenal.entity.FreezingIceBallEntity;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FireAndIceFlowerTest {
	/**
	 * The block where the thrower stands and where the planted flower goes.
	 */
	private static final class_2338 ORIGIN = new class_2338(0, 0, 0);

	private MinecraftServer server;
	private class_3218 world;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@BeforeEach
	void startServer() {
		// Made fresh before each test and stopped after it, so no blocks or entities carry over
		// between tests.
		this.server = new MinecraftServer();
		this.world = this.server.getOverworld();
	}

	@AfterEach
	void stopServer() {
		this.server.stop();
	}

	@Test
	void aThrownFireballBouncesOffAWallThenBurnsTheMobItHits() {
		fill(this.world, class_2246.DIRT, -3, -1, -3, 12, -1, 12);
		// A dirt wall across x -3 to 12 at z 5, from y 0 up to 3.
		fill(this.world, class_2246.DIRT, -3, 0, 5, 12, 3, 5);
		// The zombie stands on the thrower's side of the wall.
		class_1642 zombie = this.mob(7.2, 3.25);
		class_3222 player = this.thrower(ModItems.FIRE_FLOWER, -45.0F, 0.0F);

		player.useItem(class_1268.field_5808);
		player.useItem(class_1268.field_5808);
		// The second use fell in the cooldown: one fireball, one flower used.
		assertEquals(1, player.method_6047().method_7947());
		BouncingFireballEntity fireball = this.only(BouncingFireballEntity.class);

		// It flies toward the wall (+z) and, without ever passing its face at z = 5, comes back.
		for (int tick = 0; tick < 10 && fireball.method_18798().field_1350 > 0.0; tick++) {
			this.server.tick();
		}
		// The loop ends once the z speed stops being positive or after 10 ticks. The check then
		// needs that speed negative and the fireball still short of z 5.
		assertTrue(fireball.method_18798().field_1350 < 0.0 && fireball.method_23321() < 5.0);
		this.tickUntilRemoved(fireball);
		// The hit takes 6 from full health and sets the zombie on fire.
		assertEquals(zombie.method_6063() - 6.0F, zombie.method_6032());
		assertTrue(zombie.isOnFire());
	}

	@Test
	void aDispenserFiresTheMatchingProjectileTheWayItFacesAndUsesOneFlower() {
		// only searches by class, so the fireball left over from the first dispenser does not
		// count against the ice ball from the second.
		this.dispenseFrom(ORIGIN, class_2350.field_11034, ModItems.FIRE_FLOWER, BouncingFireballEntity.class);
		this.dispenseFrom(new class_2338(10, 0, 0), class_2350.field_11036, ModItems.ICE_FLOWER, FreezingIceBallEntity.class);
	}

	@Test
	void theFireFlowerBurnsFor1600TicksAndBoneMealSpreadsFlowersOnlyOntoFreeSpots() {
		// The burn time registered for the fire flower in Fabric's FuelRegistry.
		assertEquals(1600, FuelRegistry.INSTANCE.get(ModItems.FIRE_FLOWER));

		fill(this.world, class_2246.GRASS_BLOCK, -3, -1, -3, 3, -1, 3);
		// A hole in the floor and a row of glass leave spots no flower may take.
		fill(this.world, class_2246.field_10124, 3, -1, -3, 3, -1, 3);
		fill(this.world, class_2246.field_10033, -3, 0, -3, -3, 0, 3);
		class_3222 player = this.server.createPlayer("Gardener");
		player.method_6122(class_1268.field_5808, new class_1799(ModItems.FIRE_FLOWER));
		// A use on the top face of the floor block under the origin plants a fire flower at the
		// origin.
		player.useOnBlock(class_1268.field_5808, new class_3965(new class_243(0.5, 0.0, 0.5), class_2350.field_11036, new class_2338(0, -1, 0), false));
		assertTrue(this.world.method_8320(ORIGIN).method_27852(ModBlocks.FIRE_FLOWER));

		player.method_6122(class_1268.field_5808, new class_1799(class_1802.BONE_MEAL, 3));
		// Three bone meal uses on the planted flower. How far flowers spread is random, so only
		// where they land and a nonzero count are checked.
		for (int use = 0; use < 3; use++) {
			player.useOnBlock(class_1268.field_5808, new class_3965(new class_243(0.5, 0.5, 0.5), class_2350.field_11036, ORIGIN, false));
		}
		int flowers = 0;
		for (class_2338 pos : class_2338.method_10094(-3, -1, -3, 3, 1, 3)) {
			class_2248 block = this.world.method_8320(pos).method_26204();
			// Every class_2261 block other than the planted one counts as spread, and each must
			// sit at y 0 with x from -2 to 2.
			if (block instanceof class_2261 && !pos.equals(ORIGIN)) {
				flowers++;
				assertEquals(0, pos.method_10264(), "flowers stand on the floor's top");
				assertTrue(pos.method_10263() > -3 && pos.method_10263() < 3, "never on the glass nor over the hole: " + pos);
			}
		}
		assertTrue(flowers > 0);
	}

	@Test
	void anIceBallFreezesTheWaterItLandsInUntilTheIceTurnsBackOnItsTick() {
		// Water ahead, with the thrower at the origin facing +Z and pitched 45 degrees down.
		List<class_2338> pool = this.poolAhead(class_2246.field_10382);
		this.thrower(ModItems.ICE_FLOWER, 0.0F, 45.0F).useItem(class_1268.field_5808);
		this.tickUntilRemoved(this.only(FreezingIceBallEntity.class));

		List<class_2338> ice = pool.stream().filter(pos -> this.world.method_8320(pos).method_27852(ModBlocks.TEMPORARY_ICE)).toList();
		assertFalse(ice.isEmpty());
		// The last pool position must still be water.
		assertTrue(this.world.method_8320(pool.get(pool.size() - 1)).method_27852(class_2246.field_10382), "water out of reach stays water");
		// The ice still holds 239 ticks after the ball is removed and is all water again 121 ticks
		// later, so it reverts between ticks 240 and 360.
		tick(this.server, 239);
		assertTrue(ice.stream().allMatch(pos -> this.world.method_8320(pos).method_27852(ModBlocks.TEMPORARY_ICE)));
		tick(this.server, 121);
		assertTrue(ice.stream().allMatch(pos -> this.world.method_8320(pos).method_27852(class_2246.field_10382)));
	}

	@Test
	void anIceBallTurnsTheLavaItLandsInToBasaltAndBouncesOn() {
		List<class_2338> pool = this.poolAhead(class_2246.LAVA);
		this.thrower(ModItems.ICE_FLOWER, 0.0F, 45.0F).useItem(class_1268.field_5808);
		FreezingIceBallEntity iceBall = this.only(FreezingIceBallEntity.class);
		// Ticks until some pool block becomes field_22091, for at most 10 ticks.
		for (int tick = 0; tick < 10 && pool.stream().noneMatch(pos -> this.world.method_8320(pos).method_27852(class_2246.field_22091)); tick++) {
			this.server.tick();
		}

		assertTrue(pool.stream().anyMatch(pos -> this.world.method_8320(pos).method_27852(class_2246.field_22091)));
		assertTrue(this.world.method_8320(pool.get(pool.size() - 1)).method_27852(class_2246.LAVA), "lava out of reach stays lava");
		// The ball survives the lava and is moving upward afterwards.
		assertFalse(iceBall.method_31481());
		assertTrue(iceBall.method_18798().field_1351 > 0.0);
	}

	@Test
	void aMobNearAnIceBallImpactIsSlowedThenFrozenThenReleased() {
		fill(this.world, class_2246.DIRT, -3, -1, -3, 3, -1, 3);
		// A wall at z 3 stops the level throw; the zombie stands two blocks to the side of the
		// flight, so only the impact's area reaches it.
		fill(this.world, class_2246.DIRT, -3, 0, 3, 3, 3, 3);
		class_1642 zombie = this.mob(2.5, 2.0);
		class_3222 player = this.thrower(ModItems.ICE_FLOWER, 0.0F, 0.0F);
		player.useItem(class_1268.field_5808);
		this.tickUntilRemoved(this.only(FreezingIceBallEntity.class));
		assertTrue(zombie.hasStatusEffect(class_1294.field_5909));
		assertFalse(player.hasStatusEffect(class_1294.field_5909), "the thrower is spared");

		// Two seconds of slowing only, then a buildup to the freezing point, then the hold.
		tick(this.server, 39);
		// method_32312 stays 0 through tick 39, reaches method_32315 by tick 69, stays at or above
		// it through tick 229, and drops by 2 on tick 230.
		assertEquals(0, zombie.method_32312());
		tick(this.server, 30);
		assertTrue(zombie.method_32312() >= zombie.method_32315());
		tick(this.server, 160);
		int held = zombie.method_32312();
		assertTrue(held >= zombie.method_32315());
		tick(this.server, 1);
		assertEquals(held - 2, zombie.method_32312(), "released, the frost wears off");
	}

	// ---- helpers ----

	// A source pool three deep ahead of the origin (toward +z), on whose edge the thrower stands; the far corner comes last.
	private List<class_2338> poolAhead(class_2248 fluid) {
		// Dirt under the thrower from z -3 to 0; the fluid fills x -6 to 6, y -3 to -1 and z 1 to
		// 12.
		fill(this.world, class_2246.DIRT, -3, -1, -3, 3, -1, 0);
		fill(this.world, fluid, -6, -3, 1, 6, -1, 12);
		List<class_2338> pool = new ArrayList<>();
		class_2338.method_10094(-6, -3, 1, 6, -1, 12).forEach(pos -> pool.add(pos.method_10062()));
		return pool;
	}

	// The dispenser at pos, facing one way, fires one of three flowers: its projectile leaves the face and flies straight out.
	private <T extends class_1297> void dispenseFrom(class_2338 pos, class_2350 facing, class_1935 flower, Class<T> type) {
		this.world.method_8652(pos, class_2246.DISPENSER.method_9564().method_11657(class_2315.field_10918, facing), 3);
		// Dispensing from a stack of 3 leaves 2.
		assertEquals(2, class_2315.dispense(this.world, pos, new class_1799(flower, 3)).method_7947());
		T projectile = this.only(type);
		// Unit vector of the facing, built from its x, y and z offsets.
		class_243 way = new class_243(facing.method_10148(), facing.method_10164(), facing.method_10165());
		// The normalized velocity and the normalized offset from the dispenser's centre must each
		// have a dot product of 1 with that vector, so both point exactly the facing way.
		assertEquals(1.0, projectile.method_18798().method_1029().method_1026(way), 1.0E-9);
		assertEquals(1.0, projectile.method_19538().method_1020(class_243.method_24953(pos)).method_1029().method_1026(way), 1.0E-9);
	}

	private void tickUntilRemoved(class_1297 entity) {
		// Ticks up to 20 times and stops early once the entity is removed.
		for (int tick = 0; tick < 20 && !entity.method_31481(); tick++) {
			this.server.tick();
		}
		assertTrue(entity.method_31481());
	}

	// A mob that stands still where it is put.
	private class_1642 mob(double x, double z) {
		class_1642 zombie = class_1299.ZOMBIE.create(this.world);
		zombie.method_5977(true);
		zombie.method_5808(x, 0.0, z, 0.0F, 0.0F);
		this.world.method_8649(zombie);
		return zombie;
	}

	// A player at the origin holding two of the flower, looking along yaw and pitch.
	private class_3222 thrower(class_1935 flower, float yaw, float pitch) {
		class_3222 player = this.server.createPlayer("Thrower");
		player.method_5808(0.5, 0.0, 0.5, yaw, pitch);
		// Two flowers, so the count left after one throw shows whether a second one was used.
		player.method_6122(class_1268.field_5808, new class_1799(flower, 2));
		return player;
	}

	private <T extends class_1297> T only(Class<T> type) {
		// Searches the 128-block cube around the origin and requires exactly one match.
		List<T> found = this.world.method_8390(type, new class_238(-64, -64, -64, 64, 64, 64), entity -> true);
		assertEquals(1, found.size());
		return found.get(0);
	}
}
