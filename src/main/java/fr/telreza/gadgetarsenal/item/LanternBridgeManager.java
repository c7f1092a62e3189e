/*
 * Builds lantern-construct platforms automatically for players who walk on them while carrying an
 * enchanted lantern. Once registered, a server tick handler records each online player's position
 * and compares it with the previous tick's to get horizontal motion. It then passes that motion,
 * the world, the lantern and the stepped-on block to GreenLanternItem.createAutomaticPlatform. Two
 * per-player maps persist between ticks: entries for players no longer online are pruned at the
 * end of every tick, and both maps are emptied when the server stops.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.block.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class LanternBridgeManager {
	private static final int BUILD_INTERVAL_TICKS = 1;
	/**
	 * A squared length of 0.0004 is 0.02 blocks of horizontal travel per tick, and slower motion
	 * is ignored.
	 */
	private static final double MIN_MOVEMENT_SQUARED = 0.0004D;
	/**
	 * A squared length of 4.0 is 2 blocks per tick, and larger jumps are skipped rather than used
	 * as a build direction.
	 */
	private static final double MAX_REASONABLE_MOVEMENT_SQUARED = 4.0D;
	private static final Map<UUID, class_243> LAST_POSITIONS = new HashMap<>();
	private static final Map<UUID, Long> LAST_BUILD_TICKS = new HashMap<>();

	private LanternBridgeManager() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(LanternBridgeManager::tick);
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			LAST_POSITIONS.clear();
			LAST_BUILD_TICKS.clear();
		});
	}

	private static void tick(MinecraftServer server) {
		Set<UUID> onlinePlayers = new HashSet<>();
		for (class_3222 player : server.method_3760().method_14571()) {
			UUID playerId = player.method_5667();
			onlinePlayers.add(playerId);

			class_243 currentPosition = player.method_19538();
			// The position is stored before any filter, so the next tick always compares against
			// this one even when nothing is built; a first sighting only seeds the map.
			class_243 previousPosition = LAST_POSITIONS.put(playerId, currentPosition);
			if (previousPosition == null || player.method_7325()) {
				continue;
			}

			class_1799 lantern = GreenLanternItem.findEnchantedLantern(player);
			if (lantern.method_7960()) {
				continue;
			}

			class_3218 world = player.method_51469();
			class_2338 steppedBlock = findConstructBelow(world, player);
			if (steppedBlock == null) {
				continue;
			}

			class_243 movement = currentPosition.method_1020(previousPosition);
			class_243 horizontalMovement = new class_243(movement.field_1352, 0.0D, movement.field_1350);
			if (horizontalMovement.method_1027() < MIN_MOVEMENT_SQUARED) {
				// Repli sur la vitesse du joueur quand le deplacement mesure est trop faible.
				class_243 velocity = player.method_18798();
				horizontalMovement = new class_243(velocity.field_1352, 0.0D, velocity.field_1350);
			}
			double movementSquared = horizontalMovement.method_1027();
			// Checked again because the velocity fallback can itself be too small or too large.
			if (movementSquared < MIN_MOVEMENT_SQUARED || movementSquared > MAX_REASONABLE_MOVEMENT_SQUARED) {
				continue;
			}

			long currentTick = world.method_8510();
			// A missing entry defaults to -2^62, so currentTick minus it is huge and the first
			// build passes, without the overflow that Long.MIN_VALUE would cause.
			long previousBuildTick = LAST_BUILD_TICKS.getOrDefault(playerId, -4611686018427387904L);
			// With an interval of 1, this only blocks a second build within the same world tick.
			if (currentTick - previousBuildTick < BUILD_INTERVAL_TICKS) {
				continue;
			}

			GreenLanternItem.createAutomaticPlatform(world, player, lantern, steppedBlock, horizontalMovement);
			LAST_BUILD_TICKS.put(playerId, currentTick);
		}

		// Pruning after the loop drops players who left, so both maps stay bounded by the online
		// count.
		LAST_POSITIONS.keySet().retainAll(onlinePlayers);
		LAST_BUILD_TICKS.keySet().retainAll(onlinePlayers);
	}

	private static class_2338 findConstructBelow(class_3218 world, class_3222 player) {
		class_2338 primary = player.method_24515().method_10074();
		if (world.method_8320(primary).method_27852(ModBlocks.LANTERN_CONSTRUCT)) {
			return primary;
		}

		// This can differ from the first check: at y=64.5 the first looks at y=63 and this one at
		// y=64, which catches a construct at foot level when the feet are 0.15 or more above a
		// whole-block boundary.
		class_2338 precise = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.15D, player.method_23321());
		if (world.method_8320(precise).method_27852(ModBlocks.LANTERN_CONSTRUCT)) {
			return precise;
		}

		return null;
	}
}
