// Stand-in for Minecraft's server.world.ServerWorld (yarn name): a world on the server: it ticks its entities and scheduled block ticks and fires the server's world events.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;
	private final class_3215 chunkManager = new class_3215();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	// Ticks due at the same time run in the order they were scheduled.
	private long nextTickOrder;

	private record ScheduledTick(class_2338 pos, class_2248 block, long triggerTime, long order) { }

	public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) { // constructor
		super(registryKey, false);
		this.server = server;
	}

	@Override
	public MinecraftServer method_8503() { return this.server; } // getServer

	public class_3215 method_14178() { return this.chunkManager; } // getChunkManager

	@Override
	protected void sendBlockUpdate(class_2338 pos) {
		this.chunkManager.method_14128(pos);
	}

	/**
	 * Host: one tick of this world: time advances, every entity not removed ticks, removed entities
	 * leave, due block ticks run, then END_WORLD_TICK fires.
	 */
	public void tick() {
		this.time++;
		// Entities tick before due block ticks here, unlike Minecraft, whose server world runs its
		// scheduled block ticks before it ticks its entities.
		this.tickEntities(entity -> ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this));
		this.runScheduledTicks();
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}

	// ---- entities ----

	/** Adds the entity like World does, then fires ENTITY_LOAD. */
	@Override
	public boolean method_8649(class_1297 entity) { // spawnEntity
		if (!super.method_8649(entity)) {
			return false;
		}
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	public class_1297 method_14190(UUID uuid) { return this.findEntity(uuid); } // getEntity

	public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) { // getEntitiesByType
		List<T> found = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			T match = entity.method_31481() ? null : filter.downcast(entity);
			if (match != null && predicate.test(match)) {
				found.add(match);
			}
		}
		return found;
	}

	@Override
	public List<class_3222> method_18456() { // getPlayers
		List<class_3222> players = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (entity instanceof class_3222 player && !player.method_31481()) {
				players.add(player);
			}
		}
		return players;
	}

	// ---- particles ----

	/** Shows count particles spread by the deltas; returns how many players were near enough to see them. */
	public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) { // spawnParticles
		this.getSpawnedParticles().add(new SpawnedParticle(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed));
		int viewers = 0;
		for (class_3222 player : this.method_18456()) {
			if (player.method_5649(x, y, z) < BROADCAST_DISTANCE * BROADCAST_DISTANCE) {
				viewers++;
			}
		}
		return viewers;
	}

	// ---- block ticks ----

	// A tick already waiting for the same block at the same position is not scheduled twice.
	@Override
	public void method_39279(class_2338 pos, class_2248 block, int delay) { // scheduleBlockTick
		for (ScheduledTick tick : this.scheduledTicks) {
			if (tick.block() == block && tick.pos().equals(pos)) {
				return;
			}
		}
		this.scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, this.time + delay, this.nextTickOrder++));
	}

	// Each due tick runs if its block is still at its position.
	private void runScheduledTicks() {
		List<ScheduledTick> due = new ArrayList<>();
		for (ScheduledTick tick : this.scheduledTicks) {
			if (tick.triggerTime() <= this.time) {
				due.add(tick);
			}
		}
		this.scheduledTicks.removeAll(due);
		due.sort(Comparator.comparingLong(ScheduledTick::triggerTime).thenComparingLong(ScheduledTick::order));
		for (ScheduledTick tick : due) {
			class_2680 state = this.method_8320(tick.pos());
			if (state.method_27852(tick.block())) {
				tick.block().method_9588(state, this, tick.pos(), this.method_8409());
			}
		}
	}

	// ---- players acting on blocks ----

	/**
	 * Host: the player breaks the block at pos. PlayerBlockBreakEvents.BEFORE may cancel it
	 * (CANCELED fires); otherwise the block breaks, dropping its items for the main-hand tool unless
	 * the player is in creative, and AFTER fires. True when the block broke.
	 */
	public boolean breakBlockByPlayer(class_3222 player, class_2338 pos) {
		class_2680 state = this.method_8320(pos);
		class_2586 blockEntity = this.method_8321(pos);
		// Only a creative player gets through an unbreakable block.
		boolean unbreakable = state.method_26204().settings.hardness < 0.0F && !player.method_7337();
		// The held item is never asked whether it can mine here, unlike Minecraft, where a
		// creative player holding a sword breaks nothing.
		if (state.method_26215() || unbreakable || !this.method_8505(player, pos)) {
			return false;
		}
		if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(this, player, pos, state, blockEntity)) {
			PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(this, player, pos, state, blockEntity);
			return false;
		}
		if (!this.breakBlock(pos, !player.method_7337(), player, player.method_6047(), MAX_UPDATE_DEPTH)) {
			return false;
		}
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(this, player, pos, state, blockEntity);
		return true;
	}

	/**
	 * Host: the player hits the block at pos on side with the main hand. AttackBlockCallback
	 * decides first; on PASS a creative player breaks the block at once (mining progress in
	 * survival is not modelled).
	 */
	public class_1269 attackBlock(class_3222 player, class_2338 pos, class_2350 side) {
		class_1269 result = AttackBlockCallback.EVENT.invoker().interact(player, this, class_1268.field_5808, pos, side);
		if (result == class_1269.field_5811 && player.method_7337()) {
			this.breakBlockByPlayer(player, pos);
		}
		return result;
	}
}
