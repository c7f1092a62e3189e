package fr.telreza.gadgetarsenal.registry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.enchantment.MinerLuckExperienceHandler;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModTagsTest {
	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void modTagFilesListTheirBlocksAndHookableOresFallBackToTheOreSuffix() {
		// Ancient debris is listed in hookable_ores.json and its id does not end in _ore, so only the tag can match it.
		class_2680 debris = block("minecraft", "ancient_debris");
		assertTrue(debris.method_26164(ModTags.HOOKABLE_ORES));
		assertTrue(ModTags.isHookableOre(debris));
		// Diamond ore is in XP_ORES, while debris is hookable yet not there, so the two tags stay
		// distinct.
		assertTrue(block("minecraft", "diamond_ore").method_26164(MinerLuckExperienceHandler.XP_ORES));
		assertFalse(debris.method_26164(MinerLuckExperienceHandler.XP_ORES));

		class_2680 ruby = block("othermod", "ruby_ore");
		assertFalse(ruby.method_26164(ModTags.HOOKABLE_ORES));
		// Not in the tag; only the _ore suffix fallback accepts it.
		assertTrue(ModTags.isHookableOre(ruby));
		// Neither in the tag nor ending in _ore.
		assertFalse(ModTags.isHookableOre(class_2246.SAND.method_9564()));
	}

	// The stand-in registers only the blocks the code names, so the test registers the ones it needs
	// (an unknown id reads as air).
	private static class_2680 block(String namespace, String path) {
		class_2960 id = class_2960.method_60655(namespace, path);
		class_2248 block = class_7923.field_41175.get(id);
		// An unknown id falls back to air, whose own id differs; a later call with the same id
		// finds the block registered here.
		if (!id.equals(class_7923.field_41175.method_10221(block))) {
			block = class_2378.method_10230(class_7923.field_41175, id, new class_2248(new class_4970.class_2251()));
		}
		return block.method_9564();
	}
}
