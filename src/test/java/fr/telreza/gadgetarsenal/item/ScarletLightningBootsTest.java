package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.enchantment.ScarletLightningEnchantments;
import fr.telreza.gadgetarsenal.sound.ModSounds;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScarletLightningBootsTest {
	/**
	 * The id of the charge modifier on the movement speed attribute.
	 */
	private static final class_2960 CHARGE_MODIFIER = GadgetArsenal.id("scarlet_lightning_charge");

	// Each test plays on its own server and stops it at the end, as the game does.
	private final MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void stopServer() {
		this.server.stop();
	}

	@Test
	void sprintingChargesTheSpeedModifierStoppingDecaysItAndAHitOrAWallEmptiesIt() {
		class_3222 booted = runner(0, boots());
		class_3222 bare = runner(1, class_1799.field_8037);
		tick(this.server, 100);

		// 100 ticks of charge are stage 50 of 100, smoothed to 0.5² × (3 - 2 × 0.5) = 0.5 of the +100% bonus.
		assertEquals(0.5, chargeBonus(booted), 1.0E-9);
		// 0.1 × 1.3 × (1 + 0.5).
		assertEquals(0.1 * 1.3 * 1.5, booted.getAttributeValue(class_5134.field_23719), 1.0E-9);
		// Each charged tick costs 0.01 + 0.02 × charge / 200 exhaustion: 1 + 0.0001 × (1 + ... + 100).
		assertEquals(1.505F, booted.getExhaustion(), 1.0E-4F);
		assertNull(bare.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER));
		// The bare player tires by nothing, so all of the booted player's exhaustion comes from
		// the charge.
		assertEquals(0.0F, bare.getExhaustion());

		// Forty ticks standing lose forty ticks of charge: stage 30, 0.3² × 2.4.
		stop(booted);
		tick(this.server, 40);
		// 0.3² × (3 − 2 × 0.3) = 0.09 × 2.4 = 0.216.
		assertEquals(0.216, chargeBonus(booted), 1.0E-9);

		// Any hurt empties the charge.
		booted.method_5643(booted.method_48923().method_48826(), 1.0F);
		tick(this.server, 1);
		assertEquals(0.0, chargeBonus(booted));

		// Sprinting anew into stone four blocks ahead: the impact empties the charge, and pressing on against it charges nothing.
		int wallZ = (int) Math.floor(booted.method_23321()) + 4;
		wall(this.server.getOverworld(), 0, wallZ, class_2246.STONE);
		booted.setSprinting(true);
		booted.forwardSpeed = 1.0F;
		// The loop runs until field_5976 is set, at most 30 ticks.
		for (int tick = 0; tick < 30 && !booted.field_5976; tick++) {
			this.server.tick();
		}
		// The charge is still there on the tick the wall is reached. It is emptied on the next
		// tick.
		assertTrue(chargeBonus(booted) > 0.0);
		tick(this.server, 1);
		// Stopped with the runner's 0.3 half-width against the wall face.
		assertEquals(wallZ - 0.3, booted.method_23321(), 1.0E-6);
		assertNull(booted.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER));
		tick(this.server, 10);
		// Ten more ticks of pushing against the wall still build no charge.
		assertNull(booted.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER));
	}

	@Test
	void disconnectingTakesTheBonusOffAndTheReturningPlayerStartsUncharged() {
		class_3222 left = runner(0, boots());
		tick(this.server, 100);
		// Disconnecting removes the modifier at once, without needing a tick.
		this.server.method_3760().disconnectPlayer(left);
		assertNull(left.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER));

		// A new player in the same lane. No charge carries over from the one who left.
		class_3222 back = runner(0, boots());
		tick(this.server, 1);
		// One tick of charge: stage 1, 0.01² × 2.98.
		assertEquals(2.98E-4, chargeBonus(back), 1.0E-12);
	}

	@Test
	void aChargedSprintJumpKeepsItsLaunchSpeedThroughTheAirWhereDragSlowsABareOne() {
		class_3222 booted = runner(0, boots());
		class_3222 bare = runner(1, class_1799.field_8037);
		// 200 ticks reach stage 100, a full charge.
		tick(this.server, 200);
		booted.jump();
		bare.jump();
		// Along z, because yaw 0 faces +z.
		double bootedLaunch = booted.method_18798().field_1350;
		double bareSpeed = bare.method_18798().field_1350;
		int airTicks = 0;
		do {
			this.server.tick();
			// Every airborne tick keeps the booted player's z speed, while the bare player's z
			// speed keeps dropping.
			assertEquals(bootedLaunch, booted.method_18798().field_1350, 1.0E-9);
			assertTrue(bare.method_18798().field_1350 < bareSpeed);
			bareSpeed = bare.method_18798().field_1350;
		} while (!booted.method_24828() && ++airTicks < 20);
		// More than five airborne ticks, so the comparison ran over a real jump.
		assertTrue(airTicks > 5);
	}

	@Test
	void molecularVibrationAtFullSpeedPhasesThroughPlanksButNotStoneNorWithoutTheEnchantment() {
		class_3218 world = this.server.getOverworld();
		class_3222 phaser = runner(0, boots(ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1));
		class_3222 stoneRunner = runner(1, boots(ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1));
		class_3222 plain = runner(2, boots());
		// Full charge, which molecular vibration needs before it can phase.
		tick(this.server, 200);
		int wallZ = (int) Math.floor(phaser.method_23321()) + 4;
		// Lane 0 has a plank wall, lane 1 stone with the enchantment, and lane 2 planks without
		// it.
		wall(world, 0, wallZ, class_2246.OAK_PLANKS);
		// Around the wall the phaser runs on planks too, which must still carry it.
		for (int z = wallZ - 3; z < wallZ + 8; z++) {
			world.method_8652(new class_2338(0, 0, z), class_2246.OAK_PLANKS.method_9564(), 3);
		}
		wall(world, 1, wallZ, class_2246.STONE);
		wall(world, 2, wallZ, class_2246.OAK_PLANKS);

		// The wall's upper block, at head height.
		class_2338 plank = new class_2338(0, 2, wallZ);
		boolean wasInside = false;
		for (int tick = 0; tick < 20; tick++) {
			this.server.tick();
			if (phaser.method_5829().method_994(new class_238(plank))) {
				wasInside = true;
				// The plank is solid for anyone else, empty for the phasing runner, and no wall to suffocate in.
				assertFalse(world.method_8320(plank).method_26194(world, plank, class_3726.method_16195(null)).method_1110());
				assertTrue(world.method_8320(plank).method_26194(world, plank, class_3726.method_16195(phaser)).method_1110());
				assertFalse(phaser.method_5757());
				assertFalse(phaser.method_5643(phaser.method_48923().inWall(), 1.0F));
			}
		}
		assertTrue(wasInside);
		// Carried by the plank floor through the plank wall, unhurt, with the phase sound played on the way in.
		assertTrue(phaser.method_23321() > wallZ + 1);
		// Still exactly at y 1.0, so the runner neither sank nor climbed while passing through.
		assertEquals(1.0, phaser.method_23318());
		assertEquals(20.0F, phaser.method_6032());
		// The phase sound must have played near the wall, not back at the start.
		assertTrue(world.getPlayedSounds().stream().anyMatch(sound -> sound.sound() == ModSounds.MOLECULAR_VIBRATION_PHASE && sound.z() > wallZ - 4));

		for (class_3222 stopped : new class_3222[] {stoneRunner, plain}) {
			// Both other runners stop at the wall face and lose their charge.
			assertEquals(wallZ - 0.3, stopped.method_23321(), 1.0E-6);
			assertNull(stopped.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER));
		}
	}

	@Test
	void aPhaserAtRestInPlanksStillWalksThroughThemWhenAStoneAppearsInTheCellBehindIt() {
		class_3218 world = this.server.getOverworld();
		class_3222 phaser = runner(0, boots(ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1));
		tick(this.server, 200);
		int wallZ = (int) Math.floor(phaser.method_23321()) + 4;
		// Waist-high planks: the runner's eyes stay in the air above them.
		for (int z = wallZ; z < wallZ + 40; z++) {
			world.method_8652(new class_2338(0, 1, z), class_2246.OAK_PLANKS.method_9564(), 3);
		}
		// Six ticks bring the runner into the planks, where it then stops.
		tick(this.server, 6);
		stop(phaser);
		tick(this.server, 40);
		// At rest while overlapping the first plank.
		assertTrue(phaser.method_5829().method_994(new class_238(new class_2338(0, 1, wallZ))));

		// The stone, which the scan meets before the planks, overlaps only the runner's back: the planks still let it walk on.
		world.method_8652(new class_2338(0, 1, wallZ - 1), class_2246.STONE.method_9564(), 3);
		tick(this.server, 1);
		double restZ = phaser.method_23321();
		phaser.forwardSpeed = 1.0F;
		tick(this.server, 20);
		// More than one block in 20 ticks, so the runner was not held in place.
		assertTrue(phaser.method_23321() > restZ + 1.0);
	}

	@Test
	void velocitySurgeRaisesTheBonusAndKineticEnduranceCutsTheExtraExhaustion() {
		class_3222 plain = runner(0, boots());
		class_3222 surged = runner(1, boots(ScarletLightningEnchantments.VELOCITY_SURGE, 2));
		class_3222 enduring = runner(2, boots(ScarletLightningEnchantments.KINETIC_ENDURANCE, 2));
		class_3222 tireless = runner(3, boots(ScarletLightningEnchantments.KINETIC_ENDURANCE, 4));
		// 100 ticks, stage 50, giving a base bonus of 0.5.
		tick(this.server, 100);

		// Each surge level adds a quarter to the bonus; each endurance level removes a quarter of the extra exhaustion.
		assertEquals(0.5, chargeBonus(plain), 1.0E-9);
		// Surge II: 0.5 × (1 + 2 × 0.25).
		assertEquals(0.5 * 1.5, chargeBonus(surged), 1.0E-9);
		// Endurance II removes half, and with no base exhaustion all of plain's exhaustion is the
		// extra.
		assertEquals(plain.getExhaustion() * 0.5F, enduring.getExhaustion(), 1.0E-5F);
		assertEquals(0.5, chargeBonus(enduring), 1.0E-9);
		// Endurance IV removes all four quarters.
		assertEquals(0.0F, tireless.getExhaustion());
	}

	// A player wearing the boots, sprinting forward (yaw 0 faces +z) along its own lane on a stone floor.
	private class_3222 runner(int lane, class_1799 boots) {
		// Lanes are three blocks apart, each with stone from z -2 to 199.
		for (int z = -2; z < 200; z++) {
			this.server.getOverworld().method_8652(new class_2338(lane * 3, 0, z), class_2246.STONE.method_9564(), 3);
		}
		class_3222 player = this.server.createPlayer("runner" + lane);
		player.method_5673(class_1304.field_6166, boots);
		player.method_5814(lane * 3 + 0.5, 1.0, 0.5);
		player.setSprinting(true);
		player.forwardSpeed = 1.0F;
		return player;
	}

	private static void stop(class_3222 player) {
		player.setSprinting(false);
		player.forwardSpeed = 0.0F;
	}

	// A two-block-high wall across the lane.
	private static void wall(class_3218 world, int lane, int z, class_2248 block) {
		world.method_8652(new class_2338(lane * 3, 1, z), block.method_9564(), 3);
		world.method_8652(new class_2338(lane * 3, 2, z), block.method_9564(), 3);
	}

	private static double chargeBonus(class_3222 player) {
		class_1322 modifier = player.method_5996(class_5134.field_23719).method_6199(CHARGE_MODIFIER);
		// A missing modifier counts as a bonus of zero.
		return modifier == null ? 0.0 : modifier.comp_2449();
	}

	// The boots carrying each (id, level) pair.
	private static class_1799 boots(Object... idsAndLevels) {
		return enchanted(ModItems.SCARLET_LIGHTNING_BOOTS, idsAndLevels);
	}
}
