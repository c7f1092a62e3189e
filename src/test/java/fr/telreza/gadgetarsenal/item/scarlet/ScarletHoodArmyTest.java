package fr.telreza.gadgetarsenal.item.scarlet;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.lastMessage;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletHoodManager;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1551;
import net.minecraft.class_1642;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Recruiting zombies with the scarlet hoods, giving orders to allies, and the army going wild when
 * the commander hood breaks.
 */
class ScarletHoodArmyTest {
	private static final class_1268 HAND = class_1268.field_5808;
	private static final class_1304 HEAD = class_1304.field_6169;

	// The manager's runtime state lives until a server stops, so each test stops its own.
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own server and
	 * world.
	 */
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
	void aZombieRecruitedUnderTheCommanderHoodWearsTheZombieHoodAndFollowsItsOwner() {
		floor(16);
		class_3222 owner = commander(enchanted(ModItems.SCARLET_HOOD, ScarletHoodEnchantments.SCARLET_MARCH, 2));
		class_1642 zombie = zombie(0.5, 2.5);
		owner.useOnEntity(zombie, HAND);

		assertTrue(ScarletHoodManager.isAlly(zombie));
		assertTrue(zombie.method_6118(HEAD).method_31574(ModItems.SCARLET_ZOMBIE_HOOD));
		// 16 recruit hoods minus the one the zombie now wears leaves 15. The limit is 3 without
		// Scarlet Command.
		assertEquals(15, owner.method_6047().method_7947());
		assertEquals("entity.minecraft.zombie joined your army (1/3).", lastMessage(owner));
		// Scarlet March 2 speeds the ally by 2 × 4%.
		assertEquals(0.23 * 1.08, zombie.getAttributeValue(class_5134.field_23719), 1.0E-9);

		owner.method_5859(12.5, 0.0, 0.5);
		tick(this.server, 100);
		// Must end within 3 blocks, compared squared (9).
		assertTrue(zombie.method_5858(owner) <= 3.0 * 3.0, "distance² " + zombie.method_5858(owner));
	}

	@Test
	void pastTheCommandLimitOrWithoutTheCommanderHoodNothingIsRecruited() {
		floor(8);
		// Scarlet Command 1 raises the limit from 3 to 4.
		class_3222 owner = commander(enchanted(ModItems.SCARLET_HOOD, ScarletHoodEnchantments.SCARLET_COMMAND, 1));
		// Four zombies at x -1.5 to 1.5 fill the limit of 4, leaving 12 hoods.
		for (int i = 0; i < 4; i++) {
			owner.useOnEntity(zombie(i - 1.5, 2.5), HAND);
		}
		class_1642 fifth = zombie(3.5, 2.5);
		owner.useOnEntity(fifth, HAND);
		assertFalse(ScarletHoodManager.isAlly(fifth));
		assertEquals("Army full (4/4).", lastMessage(owner));
		// The refused fifth zombie costs no hood, so 12 remain.
		assertEquals(12, owner.method_6047().method_7947());

		// Bareheaded, the recruit hood does nothing to a zombie, and an ally asks for the commander hood.
		class_1642 ally = this.world.method_18198(class_1299.ZOMBIE, ScarletHoodManager::isAlly).get(0);
		owner.method_5673(HEAD, class_1799.field_8037);
		// A message count taken here, since the bareheaded recruit attempt must send nothing at
		// all.
		int sent = owner.getMessages().size();
		owner.useOnEntity(fifth, HAND);
		assertFalse(ScarletHoodManager.isAlly(fifth));
		assertEquals(sent, owner.getMessages().size());
		owner.useOnEntity(ally, HAND);
		assertEquals("Wear the Scarlet Commander Hood to command allies.", lastMessage(owner));
		assertEquals(12, owner.method_6047().method_7947());
	}

	@Test
	void anAttackOnAMobSendsTheSelectedAlliesAfterItAndNeverAgainstTheirOwnerOrEachOther() {
		floor(16);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		class_1642 selected = ally(owner, -1.5, 1.5);
		class_1642 other = ally(owner, 1.5, 1.5);
		// Sneak-using an ally selects it: orders then go to the selected allies only.
		owner.setSneaking(true);
		owner.useOnEntity(selected, HAND);
		owner.setSneaking(false);
		class_1642 wild = zombie(0.5, 5.5);

		owner.attack(wild);
		assertEquals("Attack entity.minecraft.zombie! (1 selected allies)", lastMessage(owner));
		// One tick lets the order set targets.
		tick(this.server, 1);
		assertSame(wild, selected.method_5968());
		assertNull(other.method_5968());
		tick(this.server, 60);
		// The owner's punch took one point; the selected ally's blows the rest.
		assertTrue(wild.method_6032() < 19.0F, "health " + wild.method_6032());

		// The owner's own blow on an ally orders nothing; sneaking empty-handed at a block cancels the order.
		int sent = owner.getMessages().size();
		owner.attack(other);
		assertEquals(sent, owner.getMessages().size());
		owner.method_6122(HAND, class_1799.field_8037);
		owner.setSneaking(true);
		// Sneaking with an empty hand and hitting the top face of the floor block under the
		// origin.
		this.world.attackBlock(owner, new class_2338(0, -1, 0), class_2350.field_11036);
		assertEquals("Attack order cancelled.", lastMessage(owner));
		// The owner has just hit the other ally: neither ally turns on it or on the other.
		tick(this.server, 1);
		assertNull(selected.method_5968());
		assertNull(other.method_5968());
	}

	@Test
	void anAllyThrowsATridentPastItsOwnerAtTheOrderedTargetAndTheTridentVanishes() {
		floor(20);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		// The thrower stands at z -3, behind the owner. The target at z 9 is 12 blocks from it.
		class_1642 thrower = ally(owner, 0.0, -3.0);
		thrower.method_5673(class_1304.field_6173, new class_1799(class_1802.TRIDENT));
		class_1642 wild = zombie(0.0, 9.0);

		// Twelve blocks off, beyond melee, the ally throws.
		owner.attack(wild);
		tick(this.server, 1);
		class_1685 trident = this.world.method_18198(class_1299.TRIDENT, thrown -> true).get(0);
		assertTrue(ScarletHoodManager.isScarletThrownTrident(trident));
		// The thrower keeps its own trident; the thrown one is a separate entity.
		assertTrue(thrower.method_6047().method_31574(class_1802.TRIDENT));
		// Its flight goes through its owner, three blocks ahead, and on past it.
		tick(this.server, 20);
		// The flight crossed the owner, who is still at full 20 health.
		assertEquals(20.0F, owner.method_6032());
		assertTrue(trident.method_23321() > 1.0, "z " + trident.method_23321());
		// 1 + 20 + 79 = 100 ticks after the order, the trident still exists; it is removed on the
		// next tick.
		tick(this.server, 79);
		assertFalse(trident.method_31481());
		tick(this.server, 1);
		assertTrue(trident.method_31481());
	}

	@Test
	void aDyingBloodBurstAllyHurtsTheMobsAroundButNeitherItsOwnerNorTheOtherAllies() {
		floor(8);
		class_3222 owner = commander(enchanted(ModItems.SCARLET_HOOD, ScarletHoodEnchantments.BLOOD_BURST, 1));
		class_1642 bursting = ally(owner, 0.5, 1.5);
		class_1642 other = ally(owner, 2.5, 1.5);
		class_1642 wild = zombie(-1.5, 1.5);

		// 20 damage of its own kind kills the ally outright.
		bursting.method_5643(bursting.method_48923().method_48830(), 20.0F);
		// 8 × (0.35 + 0.65 × falloff), falloff 1 - distance / 3 from the burst at mid-height.
		double distance = wild.method_19538().method_1022(new class_243(0.5, 1.95 * 0.5, 1.5));
		// The wild zombie is 2.225 from the burst (√(2² + 0.975²)). That gives falloff 0.2583 and
		// 8 × 0.5179 ≈ 4.143 damage.
		assertEquals(8.0 * (0.35 + 0.65 * (1.0 - distance / 3.0)), 20.0F - wild.method_6032(), 1.0E-5);
		assertEquals(20.0F, owner.method_6032());
		assertEquals(20.0F, other.method_6032());
		// Its recruit hood drops where it died.
		assertEquals(List.of(ModItems.SCARLET_RECRUIT_HOOD), this.world.method_18198(class_1299.ITEM, item -> true).stream()
			.map(item -> item.method_6983().method_7909()).toList());
	}

	@Test
	void useCyclesTheModeTheHeldAllyStaysAndARallyCallsItBackToFollow() {
		floor(20);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		class_1642 ally = ally(owner, 0.5, 2.5);

		owner.useOnEntity(ally, HAND);
		// The first use moves the ally from following to staying.
		assertEquals("entity.minecraft.zombie: Stay", lastMessage(owner));
		owner.method_5859(15.5, 0.0, 0.5);
		tick(this.server, 60);
		// After 60 ticks it is still exactly where it was placed.
		assertEquals(new class_243(0.5, 0.0, 2.5), ally.method_19538());

		// The cycle runs Stay → Patrol → Passive → Follow → Stay.
		for (String mode : List.of("Patrol", "Passive", "Follow", "Stay")) {
			owner.useOnEntity(ally, HAND);
			assertEquals("entity.minecraft.zombie: " + mode, lastMessage(owner));
		}
		// Sneak-using the recruit hood at nothing rallies the army: fifteen blocks away, the ally is brought next to its owner.
		owner.setSneaking(true);
		owner.useItem(HAND);
		assertEquals("1 allies rallied.", lastMessage(owner));
		// Within 2 × 3² = 18 in squared distance, about 4.24 blocks.
		assertTrue(ally.method_5858(owner) <= 2.0 * 3.0 * 3.0, "distance² " + ally.method_5858(owner));
		tick(this.server, 1);
		// One tick after the rally, its AI runs again.
		assertFalse(ally.isAiDisabled());
	}

	@Test
	void rottenFleshHealsAnAllyAndShearsReleaseItDroppingItsHood() {
		floor(8);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		class_1642 ally = ally(owner, 0.5, 2.5);
		// The owner hurts the ally first so the flesh has something to heal.
		owner.attack(ally);
		owner.method_6122(HAND, new class_1799(class_1802.field_8511, 2));
		owner.useOnEntity(ally, HAND);
		assertEquals(20.0F, ally.method_6032());
		// One of the 2 flesh is used.
		assertEquals(1, owner.method_6047().method_7947());
		// At full health the flesh is kept.
		owner.useOnEntity(ally, HAND);
		assertEquals(1, owner.method_6047().method_7947());

		class_1799 shears = new class_1799(class_1802.field_8868);
		owner.method_6122(HAND, shears);
		owner.useOnEntity(ally, HAND);
		assertFalse(ScarletHoodManager.isAlly(ally));
		assertTrue(ally.method_6118(HEAD).method_7960());
		// The shears lose one durability point.
		assertEquals(1, shears.method_7919());
		class_1542 dropped = this.world.method_18198(class_1299.ITEM, item -> true).get(0);
		assertTrue(dropped.method_6983().method_31574(ModItems.SCARLET_RECRUIT_HOOD));
	}

	@Test
	void aWornOutHoodTakenOffAndLostReleasesTheArmyAfterTheDelayButOneKeptOnlyPausesIt() {
		floor(8);
		class_1799 hood = wornOutHood();
		class_3222 owner = commander(hood);
		class_1642 ally = ally(owner, 0.5, 2.5);

		// Put in the inventory, the hood only pauses the ally until it is worn again.
		owner.method_5673(HEAD, class_1799.field_8037);
		owner.method_31548().method_5447(9, hood);
		// 101 ticks pass the 100-tick delay, yet a hood kept in the inventory only pauses the
		// ally.
		tick(this.server, 101);
		assertTrue(ScarletHoodManager.isAlly(ally));
		assertTrue(ally.isAiDisabled());
		owner.method_31548().method_5447(9, class_1799.field_8037);
		owner.method_5673(HEAD, hood);
		tick(this.server, 1);
		// Worn again, the hood lets the ally resume after one tick.
		assertFalse(ally.isAiDisabled());

		// Taken off and gone, it counts as broken: the army goes wild a hundred ticks later.
		owner.method_5673(HEAD, class_1799.field_8037);
		tick(this.server, 1);
		assertEquals("Your hood broke! Your army goes wild in 5 seconds.", lastMessage(owner));
		// 1 + 99 = 100 ticks after removal the zombie is still an ally; it goes wild on tick 101.
		tick(this.server, 99);
		assertTrue(ScarletHoodManager.isAlly(ally));
		tick(this.server, 1);
		assertFalse(ScarletHoodManager.isAlly(ally));
		assertEquals("Your army has gone wild.", lastMessage(owner));
	}

	@Test
	void anAllySavedBeforeItsArmyWentWildLoadsWildAfterARestart() {
		floor(8);
		class_3222 owner = commander(wornOutHood());
		class_1642 ally = ally(owner, 0.5, 2.5);
		// Its chunk unloads: the ally is saved and leaves the world.
		class_2487 savedAlly = ally.writeNbt(new class_2487());
		ally.method_31472();
		tick(this.server, 1);

		owner.method_5673(HEAD, class_1799.field_8037);
		// 101 ticks pass the 100-tick delay.
		tick(this.server, 101);
		assertEquals("Your army has gone wild.", lastMessage(owner));
		class_2487 savedOwner = owner.writeNbt(new class_2487());
		this.server.stop();

		// After the restart the owner is back under a new hood before the ally's chunk loads.
		MinecraftServer restarted = new MinecraftServer();
		class_3222 back = restarted.createPlayer("Commander", savedOwner);
		// A new, undamaged hood. The ally must stay wild even though a commander is back.
		back.method_5673(HEAD, new class_1799(ModItems.SCARLET_HOOD));
		class_1642 loaded = class_1299.ZOMBIE.create(restarted.getOverworld());
		loaded.readNbt(savedAlly);
		restarted.getOverworld().method_8649(loaded);
		tick(restarted, 1);
		// Only the owner's NBT and the ally's earlier NBT carry over, yet the loaded zombie is no
		// ally.
		assertFalse(ScarletHoodManager.isAlly(loaded));
		restarted.stop();
	}

	@Test
	void aWornOutHoodBreaksInCombatAndTheArmyGoesWild() {
		floor(8);
		class_3222 owner = commander(wornOutHood());
		class_1642 ally = ally(owner, 0.5, 2.5);

		// A hundred ticks of fighting wear the hood by one point.
		fightAHundredTicks(owner);
		// The last point of wear breaks the hood and empties the head slot.
		assertTrue(owner.method_6118(HEAD).method_7960());
		assertEquals("Your hood broke! Your army goes wild in 5 seconds.", lastMessage(owner));
		// 100 ticks after the break, the army is wild.
		tick(this.server, 100);
		assertFalse(ScarletHoodManager.isAlly(ally));
	}

	@Test
	void aWornOutHoodThatTakesNoDamageInCreativeStaysWornAndKeepsTheArmy() {
		floor(8);
		class_1799 hood = wornOutHood();
		class_3222 owner = commander(hood);
		owner.setCreative(true);
		class_1642 ally = ally(owner, 0.5, 2.5);

		// A hundred ticks of fighting would wear the hood, but a creative owner's hood takes no damage.
		fightAHundredTicks(owner);
		// Still one point from breaking after a fight that would have broken it in survival.
		assertEquals(hood.method_7936() - 1, owner.method_6118(HEAD).method_7919());
		assertFalse(owner.getMessages().stream().anyMatch(message -> message.text().getString().startsWith("Your hood broke!")));
		tick(this.server, 100);
		assertTrue(ScarletHoodManager.isAlly(ally));
		assertFalse(ally.isAiDisabled());
	}

	@Test
	void aZombieAllyThatTurnsDrownedUnderWaterStaysAnAllyAndFollows() {
		floor(16);
		// A 3 × 3 × 3 block of water around the origin from y 0 to 2. The owner stands outside it
		// at x 2.5.
		fill(this.world, class_2246.field_10382, -1, 0, -1, 1, 2, 1);
		class_3222 owner = commander(new class_1799(ModItems.SCARLET_HOOD));
		owner.method_5859(2.5, 0.0, 0.5);
		class_1642 zombie = ally(owner, 0.5, 0.5);

		// Forty-five seconds with its eyes under water make it a drowned.
		tick(this.server, 899);
		// 45 seconds is 900 ticks: still a zombie after 899, converted on the 900th.
		assertFalse(zombie.method_31481());
		tick(this.server, 1);
		assertTrue(zombie.method_31481());
		class_1551 drowned = this.world.method_18198(class_1299.DROWNED, entity -> true).get(0);
		assertTrue(ScarletHoodManager.isAlly(drowned));
		assertTrue(drowned.method_6118(HEAD).method_31574(ModItems.SCARLET_ZOMBIE_HOOD));

		owner.method_5859(14.5, 0.0, 0.5);
		tick(this.server, 100);
		// The drowned follows as the zombie did, within 3 blocks (9 squared).
		assertTrue(drowned.method_5858(owner) <= 3.0 * 3.0, "distance² " + drowned.method_5858(owner));
	}

	private class_3222 commander(class_1799 hood) {
		class_3222 owner = this.server.createPlayer("Commander");
		owner.method_5673(HEAD, hood);
		// 16 recruit hoods in hand; each recruit takes one.
		owner.method_6122(HAND, new class_1799(ModItems.SCARLET_RECRUIT_HOOD, 16));
		return owner;
	}

	// The owner orders its allies at a target nothing can hurt, renewing the order every fifty ticks so they keep fighting.
	private void fightAHundredTicks(class_3222 owner) {
		class_1642 wild = zombie(0.5, 4.5);
		// Invulnerable, so the fight runs for the full hundred ticks.
		wild.method_5684(true);
		for (int i = 0; i < 2; i++) {
			owner.attack(wild);
			// Two 50-tick rounds make the hundred ticks.
			tick(this.server, 50);
		}
	}

	// A commander hood one point from breaking.
	private static class_1799 wornOutHood() {
		class_1799 hood = new class_1799(ModItems.SCARLET_HOOD);
		// Damage at maximum minus one leaves a single point of durability.
		hood.setDamage(hood.method_7936() - 1);
		return hood;
	}

	private class_1642 ally(class_3222 owner, double x, double z) {
		class_1642 zombie = zombie(x, z);
		owner.useOnEntity(zombie, HAND);
		return zombie;
	}

	private class_1642 zombie(double x, double z) {
		class_1642 zombie = class_1299.ZOMBIE.create(this.world);
		zombie.method_5859(x, 0.0, z);
		this.world.method_8649(zombie);
		return zombie;
	}

	private void floor(int radius) {
		fill(this.world, class_2246.DIRT, -radius, -1, -radius, radius, -1, radius);
	}
}
