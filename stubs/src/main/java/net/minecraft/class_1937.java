// Stand-in for Minecraft's world.World (yarn name): block states and block entities by position, entities, time, randomness, and the sounds and particles it played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
	public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(
			class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension")), class_2960.method_60655("minecraft", "overworld"));

	// setBlockState flags.
	public static final int NOTIFY_NEIGHBORS = 1;
	public static final int NOTIFY_LISTENERS = 2;
	public static final int FORCE_STATE = 16;
	public static final int SKIP_DROPS = 32;
	// How far a chain of neighbour reactions may run.
	protected static final int MAX_UPDATE_DEPTH = 512;
	private static final int MIN_Y = -64;
	private static final int MAX_Y = 319;
	private static final int WORLD_BORDER = 29_999_984;
	// Within this distance players receive a world's sounds and particles.
	protected static final double BROADCAST_DISTANCE = 32.0;

	private final class_5321<class_1937> registryKey;
	private final boolean client;
	private final Map<Long, class_2680> blockStates = new HashMap<>();
	private final Map<Long, class_2586> blockEntities = new HashMap<>();
	// The positions of blocks that give off light, with their luminance.
	private final Map<Long, Integer> lightSources = new HashMap<>();
	private final Map<Long, class_2818> chunks = new HashMap<>();
	protected final List<class_1297> entities = new ArrayList<>();
	private final List<PlayedSound> playedSounds = new ArrayList<>();
	private final List<SpawnedParticle> spawnedParticles = new ArrayList<>();
	private final class_5819 random = class_5819.method_43049(System.nanoTime());
	protected long time;
	// A temperate biome, as plains are.
	private class_1959 biome = new class_1959(0.8F);

	protected class_1937(class_5321<class_1937> registryKey, boolean client) { // constructor
		this.registryKey = registryKey;
		this.client = client;
	}

	/** A sound the world played; player is the one it was not played for (null: everyone heard it). */
	public record PlayedSound(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }

	/** Particles the world showed; with a count of 0 the deltas are one particle's velocity. */
	public record SpawnedParticle(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) { }

	public List<PlayedSound> getPlayedSounds() {
		return this.playedSounds;
	}

	public List<SpawnedParticle> getSpawnedParticles() {
		return this.spawnedParticles;
	}

	public class_5321<class_1937> method_27983() { return this.registryKey; } // getRegistryKey

	@Override
	public boolean method_8608() { return this.client; } // isClient

	public long method_8510() { return this.time; } // getTime

	@Override
	public class_5819 method_8409() { return this.random; } // getRandom

	// ---- blocks ----

	@Override
	public class_2680 method_8320(class_2338 pos) { // getBlockState
		// Positions outside the height limit read as plain air here; vanilla gives void air.
		class_2680 state = this.blockStates.get(pos.method_10063());
		return state == null ? class_2246.field_10124.method_9564() : state;
	}

	@Override
	public class_3610 method_8316(class_2338 pos) { return this.method_8320(pos).method_26227(); } // getFluidState

	@Override
	public class_2586 method_8321(class_2338 pos) { return this.blockEntities.get(pos.method_10063()); } // getBlockEntity

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
		return this.setBlockState(pos, state, flags, MAX_UPDATE_DEPTH);
	}

	/**
	 * Replaces the state at pos; false when pos is outside the height limit or already holds the
	 * state. With NOTIFY_LISTENERS the change is sent to players; with NOTIFY_NEIGHBORS or
	 * NOTIFY_LISTENERS (and not FORCE_STATE) the six neighbours react to the new state.
	 */
	private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
		if (this.method_31606(pos)) {
			return false;
		}
		class_2338 at = pos.method_10062();
		long key = at.method_10063();
		class_2680 old = this.method_8320(at);
		if (old == state) {
			return false;
		}
		if (state.method_26215()) {
			this.blockStates.remove(key);
		} else {
			this.blockStates.put(key, state);
		}
		this.updateBlockEntity(at, old, state);
		int luminance = state.getLuminance();
		if (luminance > 0) {
			this.lightSources.put(key, luminance);
		} else {
			this.lightSources.remove(key);
		}
		if ((flags & NOTIFY_LISTENERS) != 0) {
			this.sendBlockUpdate(at);
		}
		// Vanilla runs these shape updates whenever FORCE_STATE is unset, whatever the notify
		// flags.
		if ((flags & (NOTIFY_NEIGHBORS | NOTIFY_LISTENERS)) != 0 && (flags & FORCE_STATE) == 0 && depth > 0) {
			this.updateNeighbors(at, state, flags, depth - 1);
		}
		return true;
	}

	private void updateBlockEntity(class_2338 pos, class_2680 old, class_2680 state) {
		long key = pos.method_10063();
		if (old.method_26204() == state.method_26204()) {
			class_2586 kept = this.blockEntities.get(key);
			if (kept != null) {
				kept.setCachedState(state);
			}
			return;
		}
		this.blockEntities.remove(key);
		class_2586 created = state.method_26204().createBlockEntity(pos, state);
		if (created != null) {
			created.setWorld(this);
			this.blockEntities.put(key, created);
		}
	}

	// Each neighbour gets the chance to change its state against the new one; one that turns to air breaks.
	private void updateNeighbors(class_2338 pos, class_2680 state, int flags, int depth) {
		for (class_2350 direction : class_2350.values()) {
			class_2338 neighborPos = pos.method_10093(direction);
			class_2680 neighbor = this.method_8320(neighborPos);
			class_2680 updated = neighbor.method_26204().method_9559(neighbor, opposite(direction), state, this, neighborPos, pos);
			if (updated == neighbor) {
				continue;
			}
			if (updated.method_26215()) {
				this.breakBlock(neighborPos, (flags & SKIP_DROPS) == 0, null, class_1799.field_8037, depth);
			} else {
				this.setBlockState(neighborPos, updated, flags & ~(NOTIFY_NEIGHBORS | SKIP_DROPS), depth);
			}
		}
	}

	private static class_2350 opposite(class_2350 direction) {
		boolean positive = direction.method_10148() + direction.method_10164() + direction.method_10165() > 0;
		return class_2350.from(direction.method_10166(), !positive);
	}

	// A world without players to send changes to has nothing to do here.
	protected void sendBlockUpdate(class_2338 pos) { }

	// The block leaves its fluid behind, or air; move only matters to pistons, which the stand-in lacks.
	@Override
	public boolean method_8650(class_2338 pos, boolean move) { // removeBlock
		return this.method_8652(pos, this.leftBehind(pos), NOTIFY_NEIGHBORS | NOTIFY_LISTENERS);
	}

	@Override
	public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) { // breakBlock
		return this.breakBlock(pos, drop, breakingEntity, class_1799.field_8037, MAX_UPDATE_DEPTH);
	}

	/** Removes the block like removeBlock; with drop, its drops for the tool pop out where it was. */
	protected boolean breakBlock(class_2338 pos, boolean drop, class_1297 breakingEntity, class_1799 tool, int depth) {
		class_2680 state = this.method_8320(pos);
		if (state.method_26215()) {
			return false;
		}
		class_2586 blockEntity = this.method_8321(pos);
		// Unlike vanilla, breaking plays no break particles or sound.
		if (!this.setBlockState(pos, this.leftBehind(pos), NOTIFY_NEIGHBORS | NOTIFY_LISTENERS, depth)) {
			return false;
		}
		if (drop && this instanceof class_3218 serverWorld) {
			for (class_1799 stack : class_2248.method_9609(state, serverWorld, pos, blockEntity, breakingEntity, tool)) {
				class_2248.method_9577(this, pos, stack);
			}
		}
		return true;
	}

	private class_2680 leftBehind(class_2338 pos) {
		class_3610 fluid = this.method_8316(pos);
		// Vanilla keeps the fluid's own state, so flowing water stays flowing; here any water or
		// lava becomes a full source block.
		return fluid.method_15769() ? class_2246.field_10124.method_9564() : fluid.method_15767(class_3486.field_15518) ? class_2246.LAVA.method_9564() : class_2246.field_10382.method_9564();
	}

	@Override
	public boolean method_31606(class_2338 pos) { return pos.method_10264() < MIN_Y || pos.method_10264() > MAX_Y; } // isOutOfHeightLimit

	// The stand-in keeps the whole world in memory, so every chunk is loaded.
	@Override
	public boolean method_22340(class_2338 pos) { return true; } // isChunkLoaded

	public class_2818 method_8497(int chunkX, int chunkZ) { // getChunk
		return this.chunks.computeIfAbsent(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL), key -> new class_2818(chunkX, chunkZ));
	}

	// No spawn protection; only the world border limits where players build.
	public boolean method_8505(class_1657 player, class_2338 pos) { // canPlayerModifyAt
		return Math.abs(pos.method_10263()) < WORLD_BORDER && Math.abs(pos.method_10260()) < WORLD_BORDER;
	}

	/**
	 * The brighter of sky light, 15 where no solid block stands anywhere above pos, and block
	 * light: each light-giving block lights pos with its luminance less the number of steps
	 * between them, through anything.
	 */
	@Override
	public int method_22339(class_2338 pos) { // getLightLevel
		int level = this.seesSky(pos) ? 15 : 0;
		for (Map.Entry<Long, Integer> source : this.lightSources.entrySet()) {
			class_2338 at = class_2338.method_10092(source.getKey());
			int steps = Math.abs(at.method_10263() - pos.method_10263()) + Math.abs(at.method_10264() - pos.method_10264()) + Math.abs(at.method_10260() - pos.method_10260());
			level = Math.max(level, source.getValue() - steps);
		}
		return level;
	}

	private boolean seesSky(class_2338 pos) {
		for (int y = pos.method_10264() + 1; y <= MAX_Y; y++) {
			class_2338 above = new class_2338(pos.method_10263(), y, pos.method_10260());
			if (this.method_8320(above).method_26212(this, above)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public class_6880<class_1959> method_23753(class_2338 pos) { return class_6880.of(this.biome); } // getBiome

	/** Host: the world's single biome becomes biome everywhere. */
	public void setBiome(class_1959 biome) {
		this.biome = biome;
	}

	@Override
	public class_5455 method_30349() { return class_5455.instance(); } // getRegistryManager

	// ---- entities ----

	/** Adds the entity to this world; false if it was removed or an entity with its UUID is already here. */
	@Override
	public boolean method_8649(class_1297 entity) { // spawnEntity
		if (entity.method_31481() || this.findEntity(entity.method_5667()) != null) {
			return false;
		}
		entity.setWorld(this);
		this.entities.add(entity);
		return true;
	}

	/** Every entity not removed ticks; then the removed ones leave the world and unload hears of each. */
	protected void tickEntities(Consumer<class_1297> unload) {
		for (class_1297 entity : List.copyOf(this.entities)) {
			if (!entity.method_31481()) {
				entity.method_5773();
			}
		}
		for (class_1297 entity : List.copyOf(this.entities)) {
			if (entity.method_31481()) {
				this.entities.remove(entity);
				unload.accept(entity);
			}
		}
	}

	protected class_1297 findEntity(UUID uuid) {
		for (class_1297 entity : this.entities) {
			if (!entity.method_31481() && entity.method_5667().equals(uuid)) {
				return entity;
			}
		}
		return null;
	}

	public class_1297 method_8469(int id) { // getEntityById
		for (class_1297 entity : this.entities) {
			if (!entity.method_31481() && entity.method_5628() == id) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) { // getOtherEntities
		List<class_1297> found = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}

	@Override
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
		List<T> found = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	@Override
	public List<? extends class_1657> method_18456() { // getPlayers
		List<class_1657> players = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (entity instanceof class_1657 player && !player.method_31481()) {
				players.add(player);
			}
		}
		return players;
	}

	// ---- sounds, particles, explosions ----

	public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
		this.playedSounds.add(new PlayedSound(player, x, y, z, sound, category, volume, pitch));
	}

	@Override
	public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
		this.method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	@Override
	public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
		// Vanilla shows particles only in a client world and a server world ignores them; this one
		// records them either way.
		this.spawnedParticles.add(new SpawnedParticle(parameters, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0));
	}

	/**
	 * A blast at x, y, z that hurts and pushes the entities near it and, when its source type
	 * destroys blocks, breaks the blocks it overpowers. Fire is not modelled.
	 */
	public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 explosionSourceType) { // createExplosion
		class_1927 explosion = new class_1927(this, entity, x, y, z, power, explosionSourceType.destroysBlocks);
		explosion.explode();
		float pitch = (1.0F + (this.random.method_43057() - this.random.method_43057()) * 0.2F) * 0.7F;
		this.method_43128(null, x, y, z, class_3417.field_15152.comp_349(), class_3419.field_15245, 4.0F, pitch);
		return explosion;
	}

	// Stand-in for world.World$ExplosionSourceType (yarn name): what set an explosion off, which decides whether it breaks blocks.
	public static enum class_7867 {
		field_40891(true); // TNT

		private final boolean destroysBlocks;

		class_7867(boolean destroysBlocks) {
			this.destroysBlocks = destroysBlocks;
		}
	}
}
