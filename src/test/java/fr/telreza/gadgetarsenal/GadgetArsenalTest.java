/*
 * Checks, once the mod loader has started, that every block, item, entity type and sound declared
 * by the mod's holder classes sits in the game's static registries under the mod's namespace.
 * assertRegistered walks each holder by reflection. The test then looks up a few fixed ids and
 * reads two stack properties of registered items.
 */
package fr.telreza.gadgetarsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.entity.ModEntities;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.sound.ModSounds;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GadgetArsenalTest {
	@BeforeAll
	static void loadMod() {
		// Loading runs once for the whole class, and every registry lookup below depends on it.
		GameLoader.start();
	}

	@Test
	void onInitializeRegistersEveryDeclaredEntryUnderTheModNamespace() throws IllegalAccessException {
		assertRegistered(ModBlocks.class, class_2248.class, class_7923.field_41175);
		assertRegistered(ModItems.class, class_1792.class, class_7923.field_41178);
		assertRegistered(ModEntities.class, class_1299.class, class_7923.field_41177);
		assertRegistered(ModSounds.class, class_3414.class, class_7923.field_41172);

		assertSame(ModBlocks.FIRE_FLOWER, class_7923.field_41175.get(GadgetArsenal.id("fire_flower")));
		assertSame(ModItems.FIRE_FLOWER, class_7923.field_41178.get(GadgetArsenal.id("fire_flower")));
		assertSame(ModEntities.HOOK_CHAIN, class_7923.field_41177.get(GadgetArsenal.id("hook_chain")));
		assertSame(ModSounds.CARTOON_THROW, class_7923.field_41172.get(GadgetArsenal.id("cartoon_throw")));
		// A green lantern stack holds at most 1 item (method_7914), and a scarlet hood has 384
		// durability (method_7936).
		assertEquals(1, new class_1799(ModItems.GREEN_LANTERN).method_7914());
		assertEquals(384, new class_1799(ModItems.SCARLET_HOOD).method_7936());
	}

	// Each static field of the holder that holds a registry type must be registered under gadgetarsenal:<id>.
	private static <T> void assertRegistered(Class<?> holder, Class<?> type, class_2378<T> registry) throws IllegalAccessException {
		int found = 0;
		for (Field field : holder.getDeclaredFields()) {
			// Instance fields and fields of other types are skipped, so a holder may keep helper
			// fields. Only static fields whose declared type is the registry type or a subtype of
			// it are checked.
			if (!Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())) {
				continue;
			}
			// setAccessible lets private fields be read, and get(null) is valid because only
			// static fields reach here.
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			T value = (T) field.get(null);
			// method_10221 gives the id the registry holds for the value. Its namespace must equal
			// MOD_ID, and the field name becomes the failure message.
			assertEquals(GadgetArsenal.MOD_ID, registry.method_10221(value).method_12836(), field.getName());
			// Looking the id back up must return the very same instance, which catches an entry
			// registered under another id or a second copy.
			assertSame(value, registry.get(registry.method_10221(value)), field.getName());
			found++;
		}
		// A holder with no matching field would pass the loop without checking anything, so at
		// least one field must be found.
		assertTrue(found > 0, holder.getSimpleName());
	}
}
