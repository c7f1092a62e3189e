package fr.telreza.gadgetarsenal.item;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.enchantment.ProtectoLunarBubbleEnchantments;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5498;
import net.minecraft.class_776;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/**
 * There is no shared server field. Each test builds its own server.
 */
class ProtectoLunarBubbleTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void gravityEnchantmentsSetTheModifiersAndTheHelmetCancelsFallDamageUntilTakenOff() {
		MinecraftServer server = new MinecraftServer();
		// A dirt floor at y 0. Players dropped from 11.0 land at y 1, which is a ten-block fall.
		fill(server.getOverworld(), class_2246.DIRT, -4, 0, -4, 20, 0, 20);
		class_3222 bare = dropped(server, "bare", class_1799.field_8037, 11.0, 0.5);
		class_3222 anchored = dropped(server, "anchored", bubble(ProtectoLunarBubbleEnchantments.GRAVITY_ANCHOR, 2), 11.0, 0.5);
		// Any level of unburdening outweighs the anchor.
		class_3222 unburdened = dropped(server, "unburdened", bubble(ProtectoLunarBubbleEnchantments.GRAVITY_ANCHOR, 3,
			ProtectoLunarBubbleEnchantments.GRAVITATIONAL_UNBURDENING, 1), 11.0, 0.5);
		// The loop runs at most 200 ticks and stops once all three players are on the ground.
		for (int tick = 0; tick < 200 && !(anchored.method_24828() && unburdened.method_24828() && bare.method_24828()); tick++) {
			server.tick();
		}

		// A ten-block fall costs the bare player what exceeds the three safe blocks; the helmet zeroes the multiplier.
		assertEquals(20.0F - 7.0F, bare.method_6032());
		assertEquals(20.0F, anchored.method_6032());
		assertEquals(20.0F, unburdened.method_6032());
		// Gravity scales by 0.30 + 0.18 per anchor level, or by 0.23 at unburdening I; walking speed gains 8%.
		assertEquals(0.08 * (0.30 + 0.18 * 2), anchored.getAttributeValue(class_5134.field_49078), 1.0E-9);
		assertEquals(0.08 * 0.23, unburdened.getAttributeValue(class_5134.field_49078), 1.0E-9);
		assertEquals(0.0, anchored.getAttributeValue(class_5134.field_49077));
		// 0.1 × 1.08 = 0.108.
		assertEquals(0.1 * 1.08, anchored.getAttributeValue(class_5134.field_23719), 1.0E-9);

		anchored.method_5673(class_1304.field_6169, class_1799.field_8037);
		// One tick after the helmet is taken off, all three attributes are back at their plain
		// values.
		server.tick();
		assertEquals(0.08, anchored.getAttributeValue(class_5134.field_49078));
		assertEquals(1.0, anchored.getAttributeValue(class_5134.field_49077));
		assertEquals(0.1, anchored.getAttributeValue(class_5134.field_23719));
	}

	@Test
	void liquidRicochetBouncesOffWaterAndCarriesTheSteeredMomentumUntilLanding() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		// Two layers of dirt, with the top layer (y 60) then replaced by water inside the pool.
		fill(world, class_2246.DIRT, -4, 59, -4, 20, 60, 20);
		// A pool one block deep (x -2 to 3, z -2 to 2), its surface 8/9 above y 60.
		for (int x = -2; x <= 3; x++) {
			for (int z = -2; z <= 2; z++) {
				world.method_8652(new class_2338(x, 60, z), class_2246.field_10382.method_9564(), 3);
			}
		}
		// Both players start inside the pool's z range, on separate lines (z -1 and z 1). Starting
		// at 61.9 puts them about one block over the surface at 60.89.
		class_3222 ricochet = dropped(server, "ricochet", bubble(ProtectoLunarBubbleEnchantments.LIQUID_RICOCHET, 1), 61.9, -1.0);
		class_3222 plain = dropped(server, "plain", bubble(), 61.9, 1.0);
		ricochet.method_18800(0.3, 0.0, 0.0);
		plain.method_18800(0.3, 0.0, 0.0);

		double lastX = ricochet.method_23317();
		double step = 0.0;
		// The loop runs until the vertical speed turns positive, at most 20 ticks. step is the x
		// distance covered in the tick before the last one run.
		for (int tick = 0; tick < 20 && ricochet.method_18798().field_1351 <= 0.0; tick++) {
			step = ricochet.method_23317() - lastX;
			lastX = ricochet.method_23317();
			server.tick();
			assertFalse(ricochet.method_5799());
		}
		// Up at the level-one speed on the tick it reaches the surface, keeping the last step it took over dry air.
		class_243 bounce = ricochet.method_18798();
		// Exactly 0.26, with no tolerance.
		assertEquals(0.26, bounce.field_1351);
		assertEquals(step, bounce.field_1352, 1.0E-9);
		// The newest packet sent to the bouncing player carries the bounce velocity, so its client
		// matches the server.
		class_2743 packet = (class_2743) ricochet.field_13987.getSentPackets().getLast();
		assertEquals(bounce, packet.getVelocity());

		// Holding forward (yaw 0 faces +z) turns the momentum toward +z, at the same speed, until the landing ends it.
		ricochet.forwardSpeed = 1.0F;
		for (int tick = 0; tick < 60 && !ricochet.method_24828(); tick++) {
			server.tick();
			// Steering changes only the direction. The horizontal speed stays equal to step on
			// every airborne tick.
			assertEquals(step, Math.hypot(ricochet.method_18798().field_1352, ricochet.method_18798().field_1350), 1.0E-9);
		}
		assertTrue(ricochet.method_24828());
		// A z share above 90% of step shows the momentum has turned toward +z.
		assertTrue(ricochet.method_18798().field_1350 > 0.9 * step);
		ricochet.forwardSpeed = 0.0F;
		server.tick();
		class_243 afterLanding = ricochet.method_18798();
		// One idle tick after landing brings the horizontal speed below 60% of step. So the
		// carried momentum ended with the landing.
		assertTrue(Math.hypot(afterLanding.field_1352, afterLanding.field_1350) < step * 0.6);
		// Without the enchantment the same fall went into the water.
		assertTrue(plain.method_5799());
		// The plain player ends up below the surface at 60 + 8/9.
		assertTrue(plain.method_23318() < 60.0 + 8.0 / 9.0);
	}

	@Test
	void aPlayerWearingTheBubbleIsDrawnWithAGlassBlockAroundTheHead() {
		class_310 client = class_310.method_1551();
		client.joinServer(new MinecraftServer());
		// Third person is used so the client's own player, helmet included, is drawn.
		client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
		client.getNetworkHandler().getServerPlayer().method_5673(class_1304.field_6169, new class_1799(ModItems.PROTECTO_LUNAR_BUBBLE));
		client.tick();
		client.render();

		// The glass is the last block rendered in the frame.
		class_776.RenderedBlock glass = client.method_1541().getRendered().getLast();
		assertEquals(class_2246.field_10033.method_9564(), glass.state());
		// Drawn relative to the camera: a cube 0.68 wide centred on the head, which spans 1.5 to 2 blocks above the feet.
		class_243 camera = client.field_1773.method_19418().method_19326();
		Vector3f corner = glass.position().transformPosition(new Vector3f(0.0F, 0.0F, 0.0F));
		Vector3f center = glass.position().transformPosition(new Vector3f(0.5F, 0.5F, 0.5F));
		// The corner to centre distance is edge × √3 / 2, so 2d / √3 gives the edge back.
		assertEquals(0.68, 2.0 * corner.distance(center) / Math.sqrt(3.0), 1.0E-5);
		// 1.75 is the middle of the head's span, 1.5 to 2.
		class_243 head = client.field_1724.method_19538().method_1031(0.0, 1.75, 0.0);
		assertEquals(0.0, head.method_1022(new class_243(center.x + camera.field_1352, center.y + camera.field_1351, center.z + camera.field_1350)), 0.05);
		// First person is restored for any later use of this client.
		client.field_1690.setPerspective(class_5498.FIRST_PERSON);
	}

	private static class_3222 dropped(MinecraftServer server, String name, class_1799 helmet, double y, double z) {
		class_3222 player = server.createPlayer(name);
		player.method_5673(class_1304.field_6169, helmet);
		player.method_5814(0.5, y, z);
		return player;
	}

	// The helmet carrying each (id, level) pair.
	private static class_1799 bubble(Object... idsAndLevels) {
		return enchanted(ModItems.PROTECTO_LUNAR_BUBBLE, idsAndLevels);
	}
}
