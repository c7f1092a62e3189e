package fr.telreza.gadgetarsenal.item.scarlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletHoodManager;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScarletHoodArmyTest {
	private static final class_1268 HAND = class_1268.field_5808;

	private final MinecraftServer server = new MinecraftServer();
	private final class_3218 world = this.server.getOverworld();

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterEach
	void stopServer() {
		this.server.stop();
	}

	@Test
	void recruit() {
		floor(20);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		class_1642 zombie = zombie(0.5, 2.5);
		owner.useOnEntity(zombie, HAND);
		System.out.println(zombie.method_5752() + " " + lastMessageKey(owner));
		owner.method_5859(12.5, 0, 0.5);
		ticks(100);
		System.out.println(zombie.method_19538() + " " + zombie.method_5858(owner));
	}

	@Test
	void scratch() {
		floor(20);
		class_1799 hood = new class_1799(ModItems.SCARLET_HOOD);
		hood.setDamage(hood.method_7936() - 1);
		class_3222 owner = commander(hood);
		class_1642 a = zombie(0.5, 2.5);
		owner.useOnEntity(a, HAND);
		owner.method_5673(class_1304.field_6169, class_1799.field_8037);
		ticks(2);
		System.out.println("after off " + lastMessageKey(owner) + " ai " + a.isAiDisabled());
		ticks(100);
		System.out.println("after 100 " + lastMessageKey(owner) + " " + a.method_5752());
		// trident
		owner.method_5673(class_1304.field_6169, new class_1799(ModItems.SCARLET_HOOD));
		class_1642 t = zombie(0.5, -2.5);
		owner.method_6122(HAND, new class_1799(ModItems.SCARLET_RECRUIT_HOOD, 4));
		owner.useOnEntity(t, HAND);
		System.out.println(lastMessageKey(owner));
		t.method_5673(class_1304.field_6173, new class_1799(net.minecraft.class_1802.TRIDENT));
		class_1642 wild = zombie(0.5, 12.5);
		owner.attack(wild);
		for (int i = 0; i < 130; i++) {
			ticks(1);
			var tr = this.world.method_18198(class_1299.TRIDENT, e -> true);
			if (i % 10 == 0 || tr.size() > 0 && i < 20) System.out.println(i + " tridents " + tr.stream().map(e -> e.method_19538() + " age " + e.field_6012 + " ground " + e.field_7588).toList() + " wild hp " + wild.method_6032());
		}
	}

	private class_3222 commander(class_1799 hood) {
		class_3222 owner = this.server.createPlayer("Commander");
		owner.method_5673(class_1304.field_6169, hood);
		owner.method_6122(HAND, new class_1799(ModItems.SCARLET_RECRUIT_HOOD, 16));
		return owner;
	}

	private class_1642 zombie(double x, double z) {
		class_1642 zombie = class_1299.ZOMBIE.create(this.world);
		zombie.method_5859(x, 0.0, z);
		this.world.method_8649(zombie);
		return zombie;
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			this.server.tick();
		}
	}

	private void floor(int radius) {
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				this.world.method_8652(new class_2338(x, -1, z), class_2246.DIRT.method_9564(), 3);
			}
		}
	}

	private static String lastMessageKey(class_1657 player) {
		List<class_1657.SentMessage> messages = player.getMessages();
		return messages.isEmpty() ? null : ((class_2588) messages.get(messages.size() - 1).text().method_10851()).method_11022();
	}
}
