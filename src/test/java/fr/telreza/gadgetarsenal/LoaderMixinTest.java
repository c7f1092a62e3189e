/*
 * Checks that the mod's mixins are applied at load. The server player and a freshly created
 * field_38384 entity must carry the mod's state interfaces. A single server tick must then run the
 * player tick hook, where the helmet's manager drops the field_49077 attribute from 1.0 to 0.0.
 */
package fr.telreza.gadgetarsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import fr.telreza.gadgetarsenal.item.AllayCompanionState;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ProtectoLunarBubbleState;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7298;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoaderMixinTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void mixinsAreWovenAndAServerTickReachesThePlayerTick() {
		MinecraftServer server = new MinecraftServer();
		class_3222 player = server.createPlayer("Steve");
		assertInstanceOf(ProtectoLunarBubbleState.class, player);
		assertInstanceOf(AllayCompanionState.class, class_1299.field_38384.create(server.getOverworld()));

		// The helmet's manager runs from the player tick mixin and cancels fall damage through a modifier.
		player.method_5673(class_1304.field_6169, new class_1799(ModItems.PROTECTO_LUNAR_BUBBLE));
		class_1324 fallDamage = player.method_5996(class_5134.field_49077);
		// Before any tick the attribute is at 1.0, so the later 0.0 can only come from the tick.
		assertEquals(1.0, fallDamage.method_6194());
		server.tick();
		assertEquals(0.0, fallDamage.method_6194());
		server.stop();
	}
}
