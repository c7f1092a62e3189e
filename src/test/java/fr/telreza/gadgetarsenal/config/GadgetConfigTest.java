/*
 * Checks how gadgetarsenal.json is loaded. A missing file is written out with every public
 * instance field at its default. An edited file has its values corrected, missing keys filled in,
 * and is written back. An unparsable file leaves the defaults in place and the file unchanged.
 * Each test writes or deletes the file before calling GadgetConfig.load(), and restoreDefaults
 * resets both once the class is done.
 */
package fr.telreza.gadgetarsenal.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import fr.telreza.gadgetarsenal.item.HookTier;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.GameLoader;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The config folder is the loader's, set by the test JVM's fabric.configDir property before GadgetConfig loads.
class GadgetConfigTest {
	/**
	 * Resolved when the test class loads, from the loader's config folder.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("gadgetarsenal.json");

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@AfterAll
	static void restoreDefaults() throws IOException {
		// Deleting the file and loading again leaves later test classes with the defaults and a
		// freshly written file.
		Files.deleteIfExists(FILE);
		GadgetConfig.load();
	}

	@Test
	void freshStartWritesEveryKeyWithItsDefault() throws IOException {
		Files.deleteIfExists(FILE);
		GadgetConfig.load();

		JsonObject written = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
		// getFields returns only public fields, and static ones are skipped, so every public
		// setting must appear as a key.
		for (Field field : GadgetConfig.class.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				assertTrue(written.has(field.getName()), field.getName());
			}
		}
		assertEquals(20.0, written.get("hookRange").getAsDouble());
		assertEquals(50, written.get("cooldownTicks").getAsInt());
	}

	@Test
	void editedFileIsClampedMigratedCompletedAndWrittenBack() throws IOException {
		// hookRange 500 is read back as 64 and stopDistance 2.2 as 2.0, pullStrength 1.0 is kept,
		// and the missing cooldownTicks takes its default of 50.
		Files.writeString(FILE, "{\"hookRange\": 500, \"stopDistance\": 2.2, \"pullStrength\": 1.0}");
		GadgetConfig.load();

		GadgetConfig config = GadgetConfig.get();
		assertEquals(64.0, config.hookRange);
		assertEquals(2.0, config.stopDistance);
		assertEquals(1.0, config.pullStrength);
		assertEquals(50, config.cooldownTicks);
		JsonObject written = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
		assertEquals(64.0, written.get("hookRange").getAsDouble());
		assertEquals(2.0, written.get("stopDistance").getAsDouble());
		assertEquals(50, written.get("cooldownTicks").getAsInt());
		// The hooks read their range from the loaded config.
		assertEquals(64.0 * 1.30, HookTier.DIAMOND.hookRange(GadgetConfig.get()), 1e-9);
	}

	@Test
	void brokenFileKeepsTheDefaultsAndIsLeftAsItIs() throws IOException {
		Files.writeString(FILE, "{\"hookRange\": 30}");
		GadgetConfig.load();
		// A valid file does take effect, so the 20.0 read later comes from the broken file and not
		// from a stale value.
		assertEquals(30.0, GadgetConfig.get().hookRange);
		Files.writeString(FILE, "not json at all");
		GadgetConfig.load();

		// The unreadable file resets hookRange to its default of 20.0, and the file is not
		// rewritten.
		assertEquals(20.0, GadgetConfig.get().hookRange);
		assertEquals("not json at all", Files.readString(FILE));
	}
}
