/*
 * Checks that each gadget's enchantment helper reads back the level stored on a stack built by
 * GameHelper.enchanted, after the mod has been loaded once through GameLoader.start. Presence
 * helpers such as hasBloodBurst are checked only with the enchantment present. Miner luck is
 * checked both at a level under its cap and at one above it.
 */
package fr.telreza.gadgetarsenal.enchantment;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GadgetEnchantmentsTest {
	@BeforeAll
	static void loadMod() {
		// Runs once for the class, before any test, so the mod's items and enchantments exist when
		// the stacks below are made.
		GameLoader.start();
	}

	@Test
	void eachGadgetReadsBackTheLevelsOfItsEnchantmentsFromTheDataFiles() {
		// enchanted takes the item, then alternating enchantment and level pairs. Four hook
		// enchantments sit on one stack here, so each getter must pick its own entry out of
		// several.
		class_1799 hook = enchanted(ModItems.IRON_CHOPPER_HOOK, HookEnchantments.IMPACT_SNARE, 1, HookEnchantments.BRUTAL_PULL, 2,
			HookEnchantments.ORE_RETRIEVAL, 1, HookEnchantments.ARACHNID_SWING, 1);
		assertEquals(1, HookEnchantments.getImpactSnareLevel(hook));
		assertEquals(2, HookEnchantments.getBrutalPullLevel(hook));
		assertEquals(1, HookEnchantments.getOreRetrievalLevel(hook));
		assertEquals(1, HookEnchantments.getArachnidSwingLevel(hook));
		assertEquals(1, HookEnchantments.getWillBridgeLevel(enchanted(ModItems.GREEN_LANTERN, HookEnchantments.WILL_BRIDGE, 1)));

		class_1799 hood = enchanted(ModItems.SCARLET_HOOD, ScarletHoodEnchantments.SCARLET_COMMAND, 3, ScarletHoodEnchantments.MUTANT_DOMINION, 1,
			ScarletHoodEnchantments.SCARLET_MARCH, 2, ScarletHoodEnchantments.BLOOD_BURST, 1);
		assertEquals(3, ScarletHoodEnchantments.getCommandLevel(hood));
		// The zombie limit is not given to enchanted; with scarlet command at 3 it must come out
		// as 6.
		assertEquals(6, ScarletHoodEnchantments.getZombieLimit(hood));
		assertTrue(ScarletHoodEnchantments.hasMutantDominion(hood));
		assertEquals(2, ScarletHoodEnchantments.getScarletMarchLevel(hood));
		assertTrue(ScarletHoodEnchantments.hasBloodBurst(hood));

		class_1799 boots = enchanted(ModItems.SCARLET_LIGHTNING_BOOTS, ScarletLightningEnchantments.MOLECULAR_VIBRATION, 1,
			ScarletLightningEnchantments.KINETIC_ENDURANCE, 4, ScarletLightningEnchantments.VELOCITY_SURGE, 3);
		assertTrue(ScarletLightningEnchantments.hasMolecularVibration(boots));
		assertEquals(4, ScarletLightningEnchantments.getKineticEnduranceLevel(boots));
		assertEquals(3, ScarletLightningEnchantments.getVelocitySurgeLevel(boots));

		class_1799 bubble = enchanted(ModItems.PROTECTO_LUNAR_BUBBLE, ProtectoLunarBubbleEnchantments.GRAVITY_ANCHOR, 1,
			ProtectoLunarBubbleEnchantments.GRAVITATIONAL_UNBURDENING, 2, ProtectoLunarBubbleEnchantments.LIQUID_RICOCHET, 3);
		assertEquals(1, ProtectoLunarBubbleEnchantments.getGravityAnchorLevel(bubble));
		assertEquals(2, ProtectoLunarBubbleEnchantments.getGravitationalUnburdeningLevel(bubble));
		assertEquals(3, ProtectoLunarBubbleEnchantments.getLiquidRicochetLevel(bubble));

		// Gadgets with a single enchantment are built inline, and only their presence checks are
		// tested.
		assertTrue(AllayBottleEnchantments.hasDistantRecall(enchanted(ModItems.ALLAY_BOTTLE, AllayBottleEnchantments.DISTANT_RECALL, 1)));
		class_1799 bag = enchanted(ModItems.CARTOON_BAG, CartoonBagEnchantments.CARTOON_DEMOLITION, 1, CartoonBagEnchantments.RAPID_RUMMAGE, 1);
		assertTrue(CartoonBagEnchantments.hasCartoonDemolition(bag));
		assertTrue(CartoonBagEnchantments.hasRapidRummage(bag));

		// A level above the maximum, as a command could give, reads back clamped to 3.
		assertEquals(2, MinerLuckEnchantments.getLevel(enchanted(class_1802.field_8377, MinerLuckEnchantments.MINER_LUCK, 2)));
		// Level 5 goes in and 3 comes out, while level 2 on the line above comes out unchanged, so
		// only values over the cap are altered.
		assertEquals(3, MinerLuckEnchantments.getLevel(enchanted(class_1802.field_8377, MinerLuckEnchantments.MINER_LUCK, 5)));
	}
}
