/*
 * Runs the allay companion feature on a headless server: a vial capturing a wild allay, the bottle
 * releasing and recalling it, following, vial use-up, owner checks, torch and harvest tasks, NBT
 * round trips, moves between worlds and tooltips. Most tests build a companion through
 * releasedCompanion, which captures, releases and parks the bottle in slot 8. Where storage
 * matters they fill it through storeThroughScreen, then tick the server and inspect the world and
 * storage. Each test creates its own server, so no world or entity is shared between tests.
 */
package fr.telreza.gadgetarsenal.item.allay;

import static fr.telreza.gadgetarsenal.GameHelper.enchantment;
import static fr.telreza.gadgetarsenal.GameHelper.fill;
import static fr.telreza.gadgetarsenal.GameHelper.lastMessageKey;
import static fr.telreza.gadgetarsenal.GameHelper.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import fr.telreza.gadgetarsenal.enchantment.AllayBottleEnchantments;
import fr.telreza.gadgetarsenal.item.AllayBottleData;
import fr.telreza.gadgetarsenal.item.AllayCompanionInventory;
import fr.telreza.gadgetarsenal.item.AllayCompanionState;
import fr.telreza.gadgetarsenal.item.ModItems;
import net.fabricmc.loader.impl.GameLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7298;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AllayCompanionTest {
	private static final class_1268 HAND = class_1268.field_5808;

	@BeforeAll
	static void loadMod() {
		GameLoader.start();
	}

	@Test
	void aVialCapturesAWildAllayWhoseBottleReleasesACompanionThatFollowsItsOwnerAndGoesBackIn() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		// Gives the owner and the released companion dirt ground at y 0 within 16 blocks.
		floor(world, 16);
		class_3222 owner = server.createPlayer("Owner");
		class_7298 wild = wildAllay(world, 0.5, 0.0, 2.5, class_1799.field_8037);
		owner.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL));

		// Using the vial on the wild allay removes it and turns the held stack into a bottle that
		// records the owner's UUID.
		owner.useOnEntity(wild, HAND);
		// This same stack is checked after release and used again for the recall, so its contained
		// flag changes on this object.
		class_1799 bottle = owner.method_6047();
		assertTrue(wild.method_31481());
		assertTrue(bottle.method_31574(ModItems.ALLAY_BOTTLE));
		assertTrue(AllayBottleData.isContained(bottle));
		assertEquals(owner.method_5667(), AllayBottleData.read(bottle).ownerUuid());

		owner.useItem(HAND);
		// The wild allay was removed, so the only allay left is the released companion.
		class_7298 companion = allays(world).get(0);
		AllayCompanionState state = (AllayCompanionState) companion;
		assertTrue(state.gadgetarsenal$isBottleCompanion());
		assertEquals(owner.method_5667(), state.gadgetarsenal$getOwnerUuid());
		// Released 1.35 blocks ahead along the look direction (+Z at yaw 0) and one block up.
		assertEquals(1.35, companion.method_23321(), 1.0E-6);
		assertEquals(1.0, companion.method_23318(), 1.0E-6);
		assertFalse(AllayBottleData.isContained(bottle));

		// Out of reach with the bottle put away, the companion flies back to its owner.
		owner.method_6122(HAND, class_1799.field_8037);
		owner.method_5859(10.5, 0.0, 10.5);
		// Two hundred ticks give the companion time to close the gap; the check compares squared
		// distance against a 4-block radius.
		tick(server, 200);
		assertTrue(companion.method_5858(owner) < 4.0 * 4.0, "distance² " + companion.method_5858(owner));

		// Used with its own bottle, the companion goes back in.
		owner.method_6122(HAND, bottle);
		// The companion's own bottle must be in hand for useOnEntity to put it back in.
		owner.useOnEntity(companion, HAND);
		assertTrue(companion.method_31481());
		assertTrue(AllayBottleData.isContained(bottle));
	}

	@Test
	void aVialFromAStackIsUsedUpUnlessCreativeAndTheBottleIsDroppedWhenTheInventoryIsFull() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		class_3222 survival = server.createPlayer("Survival");
		// With three vials, a survival capture uses one, and the bottle lands in inventory slot 1
		// beside the remaining two.
		survival.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL, 3));
		survival.useOnEntity(wildAllay(world, 0.5, 0.0, 2.5, class_1799.field_8037), HAND);
		assertEquals(2, survival.method_6047().method_7947());
		assertTrue(survival.method_31548().method_5438(1).method_31574(ModItems.ALLAY_BOTTLE));

		class_3222 creative = server.createPlayer("Creative");
		creative.setCreative(true);
		creative.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL, 3));
		// Slots 1 to 35 get full stacks, so the bottle finds no room and must be dropped.
		for (int slot = 1; slot < 36; slot++) {
			creative.method_31548().method_5447(slot, new class_1799(class_1802.field_8725, 64));
		}
		creative.useOnEntity(wildAllay(world, 0.5, 0.0, 2.5, class_1799.field_8037), HAND);
		// Creative use leaves the vial count at three.
		assertEquals(3, creative.method_6047().method_7947());
		// The bottle that found no room is the single item entity within four blocks of the
		// origin.
		List<class_1542> dropped = world.method_8390(class_1542.class, new class_238(-4, -4, -4, 4, 4, 4), item -> true);
		assertEquals(1, dropped.size());
		assertTrue(dropped.get(0).method_6983().method_31574(ModItems.ALLAY_BOTTLE));
	}

	@Test
	void aBottleIsRefusedToAnotherPlayerAndOnceReleasedSaysSo() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		class_3222 owner = server.createPlayer("Owner");
		class_3222 other = server.createPlayer("Other");
		owner.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL));
		owner.useOnEntity(wildAllay(world, 0.5, 0.0, 2.5, class_1799.field_8037), HAND);
		class_1799 bottle = owner.method_6047();

		other.method_6122(HAND, bottle);
		// A player other than the recorded owner gets the not_owner message, and nothing is
		// released.
		other.useItem(HAND);
		assertEquals("item.gadgetarsenal.allay_bottle.not_owner", lastMessageKey(other));
		assertTrue(allays(world).isEmpty());

		// The second use finds the companion already out, so the count stays at one and
		// already_released is sent.
		owner.useItem(HAND);
		owner.useItem(HAND);
		assertEquals(1, allays(world).size());
		assertEquals("item.gadgetarsenal.allay_bottle.already_released", lastMessageKey(owner));
	}

	@Test
	void aTorchHoldingCompanionLightsADarkSpotNearItsOwnerFromStorageAndLeavesBrightOnes() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		floor(world, 12);
		// A roof over x 2..4, z -1..1 darkens the floor spots under it; the rest lies under the sky.
		fill(world, class_2246.DIRT, 2, 2, -1, 4, 2, 1);
		class_3222 owner = server.createPlayer("Owner");
		// The companion holds a torch, which selects the torch-lighting task, as the NBT test
		// checks by id.
		AllayCompanionState companion = releasedCompanion(owner, new class_1799(class_1802.field_8810));
		// Sixteen torches in storage are the supply, and placing one leaves the fifteen checked at
		// the end.
		storeThroughScreen(owner, (class_7298) companion, new class_1799(class_1802.field_8810, 16));

		tick(server, 200);
		List<class_2338> torches = new ArrayList<>();
		// Scans from -12 to 12 on x and z and from -3 to 3 on y for torch blocks.
		for (class_2338 pos : class_2338.method_10094(-12, -3, -12, 12, 3, 12)) {
			if (world.method_8320(pos).method_27852(class_2246.field_10336)) {
				torches.add(pos.method_10062());
			}
		}
		// One torch under the roof lights every spot there above level 7, so no second is needed.
		assertEquals(1, torches.size(), torches.toString());
		class_2338 torch = torches.get(0);
		// The torch must sit at floor level y 0 under the roof, with x in 2..4 and z in -1..1.
		assertTrue(torch.method_10264() == 0 && torch.method_10263() >= 2 && torch.method_10263() <= 4 && Math.abs(torch.method_10260()) <= 1, torch.toString());
		assertEquals(15, companion.gadgetarsenal$getInventory(world).countStorage(stack -> stack.method_31574(class_1802.field_8810)));
	}

	@Test
	void aHoeHoldingCompanionHarvestsMatureCropsIntoStorageAndReplantsThemButLeavesYoungOnes() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		floor(world, 8);
		class_2338 mature = new class_2338(4, 0, 3);
		class_2338 young = new class_2338(-3, 0, 2);
		// Age 7 is the crop the test treats as mature and age 3 as young.
		world.method_8652(mature, ((class_2302) class_2246.WHEAT).method_9828(7), 3);
		world.method_8652(young, ((class_2302) class_2246.WHEAT).method_9828(3), 3);
		class_3222 owner = server.createPlayer("Owner");
		// An iron hoe in hand selects harvesting; the storage is fetched once and read after
		// ticking.
		AllayCompanionInventory storage = releasedCompanion(owner, new class_1799(class_1802.IRON_HOE)).gadgetarsenal$getInventory(world);

		tick(server, 200);
		// Replanting shows as age 0 at the mature spot, while the young crop keeps age 3.
		assertEquals(0, world.method_8320(mature).method_11654(class_2302.AGE));
		assertEquals(3, world.method_8320(young).method_11654(class_2302.AGE));
		// Exactly one wheat and one seed are counted in storage afterwards.
		assertEquals(1, storage.countStorage(stack -> stack.method_31574(class_1802.WHEAT)));
		assertEquals(1, storage.countStorage(stack -> stack.method_31574(class_1802.WHEAT_SEEDS)));
	}

	@Test
	void aCompanionKeepsItsStateThroughItsNbtWhileAWildAllayStaysWild() {
		MinecraftServer server = new MinecraftServer();
		class_3218 world = server.getOverworld();
		class_3222 owner = server.createPlayer("Owner");
		AllayCompanionState companion = releasedCompanion(owner, new class_1799(class_1802.field_8810));
		storeThroughScreen(owner, (class_7298) companion, new class_1799(class_1802.field_8810, 5));

		// A fresh allay loaded from the companion's NBT must rebuild the owner, bond, task and
		// inventory.
		AllayCompanionState copy = (AllayCompanionState) class_1299.field_38384.create(world);
		((class_7298) copy).readNbt(((class_7298) companion).writeNbt(new class_2487()));
		assertTrue(copy.gadgetarsenal$isBottleCompanion());
		assertEquals(owner.method_5667(), copy.gadgetarsenal$getOwnerUuid());
		assertEquals(companion.gadgetarsenal$getBondUuid(), copy.gadgetarsenal$getBondUuid());
		assertEquals(AllayCompanionTasks.TORCH_LIGHTING_ID, copy.gadgetarsenal$getTaskId());
		AllayCompanionInventory inventory = copy.gadgetarsenal$getInventory(world);
		assertEquals(5, inventory.countStorage(stack -> stack.method_31574(class_1802.field_8810)));
		// The held torch sits in HELD_SLOT of the companion inventory, apart from the five counted
		// in storage.
		assertTrue(inventory.method_5438(AllayCompanionInventory.HELD_SLOT).method_31574(class_1802.field_8810));

		// Reading a wild allay's NBT into the same entity must clear the companion flag, not leave
		// the old state.
		class_2487 wildNbt = wildAllay(world, 0.0, 0.0, 0.0, class_1799.field_8037).writeNbt(new class_2487());
		((class_7298) copy).readNbt(wildNbt);
		assertFalse(copy.gadgetarsenal$isBottleCompanion());
	}

	@Test
	void distantRecallPullsTheCompanionBackFromAnotherWorldWhichAPlainBottleCannot() {
		MinecraftServer server = new MinecraftServer();
		class_3218 nether = nether(server);
		class_3222 owner = server.createPlayer("Owner");
		class_7298 companion = (class_7298) releasedCompanion(owner, class_1799.field_8037);
		// Far off in another world: the teleport there leaves a copy of the companion made from its NBT.
		companion.method_48105(nether, 500.0, 64.0, 500.0, Set.of(), 0.0F, 0.0F);
		// releasedCompanion parked the bottle in slot 8.
		class_1799 bottle = owner.method_31548().method_5438(8);
		owner.method_6122(HAND, bottle);

		// Without the enchantment, a companion in another world is not recalled: the bottle
		// reports already_released and the nether copy stays.
		owner.useItem(HAND);
		assertEquals("item.gadgetarsenal.allay_bottle.already_released", lastMessageKey(owner));
		assertEquals(1, allays(nether).size());

		// Distant Recall level 1 on the same bottle lets the next use pull the companion from the
		// nether and refill the bottle.
		bottle.method_57379(class_9334.ENCHANTMENTS, class_9304.EMPTY.with(enchantment(AllayBottleEnchantments.DISTANT_RECALL), 1));
		owner.useItem(HAND);
		assertEquals("item.gadgetarsenal.allay_bottle.remote_recall_success", lastMessageKey(owner));
		assertTrue(allays(nether).isEmpty());
		assertTrue(AllayBottleData.isContained(owner.method_6047()));
	}

	@Test
	void aCompanionInAnotherWorldThanItsOwnerIsMovedToTheOwnersWorldWithItsNameAndHeldItemAndClearedTaskData() {
		MinecraftServer server = new MinecraftServer();
		class_3218 nether = nether(server);
		class_3222 owner = server.createPlayer("Owner");
		((class_7298) releasedCompanion(owner, new class_1799(class_1802.field_8810))).method_48105(nether, 0.5, 64.0, 0.5, Set.of(), 0.0F, 0.0F);
		// The teleport leaves a copy in the nether, which the test renames and gives task data to
		// see what survives the move.
		class_7298 left = allays(nether).get(0);
		left.method_5665(class_2561.method_43470("Lumen"));
		class_2487 taskData = new class_2487();
		// A TargetPos entry is added so the move can be shown to clear task data.
		taskData.method_10544("TargetPos", new class_2338(3, 64, 3).method_10063());
		((AllayCompanionState) left).gadgetarsenal$setTaskData(taskData);

		// One server tick is enough to move the companion into its owner's world.
		server.tick();
		assertTrue(allays(nether).isEmpty());
		List<? extends class_7298> followed = allays(server.getOverworld());
		assertEquals(1, followed.size());
		class_7298 companion = followed.get(0);
		assertEquals(owner.method_5667(), ((AllayCompanionState) companion).gadgetarsenal$getOwnerUuid());
		assertEquals("Lumen", companion.method_5797().getString());
		assertTrue(companion.method_6047().method_31574(class_1802.field_8810));
		// Cleared: the storage summary the inventory writes back when loaded is all it holds.
		class_2487 cleared = new class_2487();
		cleared.method_10569("StoredTorches", 0);
		cleared.method_10569("StoredItems", 0);
		assertEquals(cleared, ((AllayCompanionState) companion).gadgetarsenal$getTaskData());
	}

	@Test
	void aBottleTooltipShowsItsTaskStatusWithWhatTheCompanionStored() {
		MinecraftServer server = new MinecraftServer();
		class_3222 owner = server.createPlayer("Owner");
		class_7298 torchCompanion = (class_7298) releasedCompanion(owner, new class_1799(class_1802.field_8810));
		storeThroughScreen(owner, torchCompanion, new class_1799(class_1802.field_8810, 5));
		// Takes the bottle parked in slot 8, so using it on the companion recalls it with its
		// stored torches.
		owner.method_6122(HAND, owner.method_31548().method_5438(8));
		owner.useOnEntity(torchCompanion, HAND);
		// The tooltip shows the item name, then a task line with the stored count of 5 torches.
		assertEquals(List.of("Allay Bottle", "Task: lighting torches (5 torches stored)"), tooltip(owner.method_6047()));

		owner.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL));
		owner.useOnEntity(wildAllay(server.getOverworld(), 0.5, 0.0, 2.5, class_1799.field_8037), HAND);
		// A captured wild allay holding nothing shows the idle task.
		assertEquals(List.of("Allay Bottle", "Task: idle"), tooltip(owner.method_6047()));
	}

	// A wild allay holding the given item, captured by owner with a vial and released from the bottle, which is then put away.
	private static AllayCompanionState releasedCompanion(class_3222 owner, class_1799 held) {
		class_3218 world = owner.method_51469();
		owner.method_6122(HAND, new class_1799(ModItems.ALLAY_HARMONY_VIAL));
		owner.useOnEntity(wildAllay(world, 0.5, 0.0, 2.5, held), HAND);
		owner.useItem(HAND);
		// The bottle goes to hotbar slot 8 and the hand is emptied, so tests can find the bottle
		// there and use the hand freely.
		owner.method_31548().method_5447(8, owner.method_6047());
		owner.method_6122(HAND, class_1799.field_8037);
		// The first allay found is returned, so the world must hold no other allay.
		return (AllayCompanionState) allays(world).get(0);
	}

	// The owner sneaks, uses the companion to open its screen and puts the stack in the first storage slot.
	private static void storeThroughScreen(class_3222 owner, class_7298 companion, class_1799 stack) {
		owner.setSneaking(true);
		owner.useOnEntity(companion, HAND);
		owner.setSneaking(false);
		// Writes the stack straight into the first storage slot of the open handler, then closes
		// the screen.
		owner.getCurrentScreenHandler().method_7611(AllayCompanionInventory.STORAGE_START).setStack(stack);
		owner.closeHandledScreen();
	}

	private static class_3218 nether(MinecraftServer server) {
		// Creates the nether world on this server from its dimension registry key.
		return server.createWorld(class_5321.method_29179(
			class_5321.<class_1937>ofRegistry(class_2960.method_60655("minecraft", "dimension")), class_2960.method_60655("minecraft", "the_nether")));
	}

	private static void floor(class_3218 world, int radius) {
		// Dirt layer at y -1 spanning -radius to radius on x and z, so entities at y 0 stand on
		// it.
		fill(world, class_2246.DIRT, -radius, -1, -radius, radius, -1, radius);
	}

	private static class_7298 wildAllay(class_3218 world, double x, double y, double z, class_1799 held) {
		class_7298 allay = class_1299.field_38384.create(world);
		allay.method_5859(x, y, z);
		// The held item set here stays with the allay through capture and release, as the
		// cross-world test checks.
		allay.method_6122(HAND, held);
		world.method_8649(allay);
		return allay;
	}

	private static List<? extends class_7298> allays(class_3218 world) {
		// Every allay in the world, unfiltered.
		return world.method_18198(class_1299.field_38384, allay -> true);
	}

	private static List<String> tooltip(class_1799 stack) {
		// Builds the tooltip with a null player and reads each line as plain text.
		return stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070).stream().map(class_2561::getString).toList();
	}
}
