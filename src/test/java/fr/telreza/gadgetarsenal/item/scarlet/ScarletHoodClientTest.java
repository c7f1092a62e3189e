/*
 * Tests the Scarlet Hood through the running client and its integrated server. Each test equips
 * the server-side player, spawns mobs through spawn, and uses the recruit hood on them. It then
 * checks the chat reply, mob targets and ScarletMutantClientState. Server changes reach the client
 * world only on the next client.tick(), so a tick comes between a server action and any check that
 * relies on it. Every entity made through spawn is recorded, and clearUp discards it after the
 * test, along with any recruit hood item entities, and then empties both slots.
 */
package fr.telreza.gadgetarsenal.item.scarlet;

import static fr.telreza.gadgetarsenal.GameHelper.enchanted;
import static fr.telreza.gadgetarsenal.GameHelper.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import fr.telreza.gadgetarsenal.enchantment.ScarletHoodEnchantments;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletHoodManager;
import fr.telreza.gadgetarsenal.network.ScarletMutantClientState;
import fuzs.mutantmonsters.world.entity.mutant.MutantZombie;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Plays on the client's integrated server, whose player other tests share: what a test adds it takes away again.
class ScarletHoodClientTest {
	/**
	 * The hand that holds the recruit hood and that every useOnEntity call is made with.
	 */
	private static final class_1268 HAND = class_1268.field_5808;
	/**
	 * The slot the Scarlet Hood is worn in; only a hood in this slot lets the recruit hood enlist
	 * mobs.
	 */
	private static final class_1304 HEAD = class_1304.field_6169;
	// The stand-in of the optional Mutant Monsters mod registers its mutant zombie as that mod does.
	private static final class_1299<MutantZombie> MUTANT_ZOMBIE = class_2378.method_10230(class_7923.field_41177,
		class_2960.method_60655("mutantmonsters", "mutant_zombie"),
		class_1299.class_1300.<MutantZombie>method_5903(MutantZombie::new, class_1311.field_6294).method_17687(1.8F, 3.2F).method_5905("mutant_zombie"));

	static {
		// Gives the mutant zombie type its default attributes, including 150 maximum health, once
		// per class load and before any test creates one.
		FabricDefaultAttributeRegistry.register(MUTANT_ZOMBIE, class_1308.createMobAttributes().add(class_5134.MAX_HEALTH, 150.0D));
	}

	private final class_310 client = class_310.method_1551();
	private final class_3222 owner = this.client.getNetworkHandler().getServerPlayer();
	private final class_3218 world = this.owner.method_51469();
	/**
	 * Entities this test placed in the world, kept so clearUp can discard them.
	 */
	private final List<class_1297> spawned = new ArrayList<>();

	@BeforeAll
	static void loadMod() {
		// Starts the game and the mod before any instance field reaches for the client.
		GameLoader.start();
	}

	@AfterEach
	void clearUp() {
		// Recruit hood item entities are gathered from the whole world, wherever they came from,
		// so none is left lying around for a later test.
		this.spawned.addAll(this.world.method_18198(class_1299.ITEM, item -> item.method_6983().method_31574(ModItems.SCARLET_RECRUIT_HOOD)));
		this.spawned.forEach(class_1297::method_31472);
		this.owner.method_5673(HEAD, class_1799.field_8037);
		this.owner.method_6122(HAND, class_1799.field_8037);
		// Lets the client world see the removals before the next test starts.
		this.client.tick();
	}

	@Test
	void aFarAttackOrderSentFromTheClientSendsTheAlliesAfterTheTarget() {
		this.owner.method_5673(HEAD, new class_1799(ModItems.SCARLET_HOOD));
		this.owner.method_6122(HAND, new class_1799(ModItems.SCARLET_RECRUIT_HOOD));
		// Two blocks along x from the player, close enough to be used on.
		class_1642 ally = spawn(class_1299.ZOMBIE, this.owner.method_19538().method_1031(2.0, 0.0, 0.0));
		// Spends the recruit hood on the zombie, making it the single ally counted in the message
		// below.
		this.owner.useOnEntity(ally, HAND);
		this.owner.method_6122(HAND, class_1799.field_8037);

		// Ten blocks along the look, far past reach: a zombie, which reaches the client world with the next tick.
		class_243 look = this.client.field_1724.method_5828(1.0F);
		// Camera position plus ten times the look vector, one block lower; looking straight along
		// +z, the target lands 10 blocks ahead on z and 1 block below eye height.
		class_1642 target = spawn(class_1299.ZOMBIE, this.client.field_1724.method_5836(1.0F).method_1019(look.method_1021(10.0)).method_1031(0.0, -1.0, 0.0));
		this.client.tick();

		// The click reaches no entity within hand reach, yet the order still names the zombie ten
		// blocks off.
		this.client.leftClick();
		assertEquals("Attack entity.minecraft.zombie! (1 allies)", lastMessage(this.owner));
		// The ally takes its new target only after this tick, so the assertion must come after it.
		this.client.tick();
		assertSame(target, ally.method_5968());
	}

	@Test
	void underMutantDominionAMutantZombieTakesTheWholeArmyTheClientLearnsItAndItHarmsByTheAllyRules() {
		this.owner.method_5673(HEAD, new class_1799(ModItems.SCARLET_HOOD));
		// Two hoods: one enlists the zombie and one is left for the mutant.
		this.owner.method_6122(HAND, new class_1799(ModItems.SCARLET_RECRUIT_HOOD, 2));
		class_1642 zombie = spawn(class_1299.ZOMBIE, this.owner.method_19538().method_1031(2.0, 0.0, 0.0));
		this.owner.useOnEntity(zombie, HAND);
		MutantZombie mutant = spawn(MUTANT_ZOMBIE, this.owner.method_19538().method_1031(0.0, 0.0, 8.0));
		// Nobody has hurt it: its revenge goal measures the distance to no one and stays idle.
		this.client.tick();

		this.owner.useOnEntity(mutant, HAND);
		// Without the enchantment the mutant is refused and stays wild.
		assertEquals("Mutant Dominion is needed to recruit a mutant.", lastMessage(this.owner));
		// A wild mutant spares its zombie kin, unless an ally is ordered against it.
		assertFalse(mutant.canHarm(zombie));
		// Hitting the mutant orders the allied zombie against it; after the next tick, the mutant
		// may strike back at that zombie.
		this.owner.attack(mutant);
		this.client.tick();
		assertTrue(mutant.canHarm(zombie));

		// Only the hood worn on the head changes; the recruit hood left in the hand is used again.
		this.owner.method_5673(HEAD, enchanted(ModItems.SCARLET_HOOD, ScarletHoodEnchantments.MUTANT_DOMINION, 1));
		this.owner.useOnEntity(mutant, HAND);
		// 3/3 with the zombie gone from the army: the mutant alone fills every place.
		assertEquals("entity.mutantmonsters.mutant_zombie joined your army (3/3).", lastMessage(this.owner));
		assertTrue(ScarletHoodManager.isAlly(mutant));
		assertFalse(ScarletHoodManager.isAlly(zombie));
		// The client knows the control state by the mutant's UUID, so the change made on the
		// server must reach it.
		assertTrue(ScarletMutantClientState.isControlled(mutant.method_5667()));
		// Controlled, it never harms its owner, but may harm the zombie it was made to spare.
		assertFalse(mutant.canHarm(this.owner));
		assertTrue(mutant.canHarm(zombie));

		this.owner.method_6122(HAND, new class_1799(class_1802.field_8868));
		// Using a hand item other than the recruit hood on the controlled mutant clears the
		// client's control mark for it.
		this.owner.useOnEntity(mutant, HAND);
		assertFalse(ScarletMutantClientState.isControlled(mutant.method_5667()));
	}

	/**
	 * Creates the entity in the owner's world, sets its position, adds it to the world and records
	 * it for clearUp.
	 */
	private <T extends class_1297> T spawn(class_1299<T> type, class_243 pos) {
		T entity = type.create(this.world);
		entity.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
		this.world.method_8649(entity);
		this.spawned.add(entity);
		return entity;
	}
}
