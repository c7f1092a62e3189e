// Stand-in for Minecraft's entity.EntityType (yarn name): a registered kind of entity with its factory, spawn group and size.
package net.minecraft;

public final class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
	public static final class_1299<class_7298> field_38384 = register("allay", class_1300.<class_7298>method_5903(class_7298::new, class_1311.field_6294).method_17687(0.35F, 0.6F)); // ALLAY
	public static final class_1299<class_1531> ARMOR_STAND = register("armor_stand",
			class_1300.<class_1531>method_5903((type, world) -> new class_1531(world, 0.0D, 0.0D, 0.0D), class_1311.field_17715).method_17687(0.5F, 1.975F));
	/**
	 * Tracking range and interval keep the builder defaults of 5 and 3 here, whereas Minecraft
	 * gives arrows a range of 4 and an interval of 20 ticks.
	 */
	public static final class_1299<class_1667> ARROW = register("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
	public static final class_1299<class_4466> BEE = register("bee", class_1300.<class_4466>method_5903(class_4466::new, class_1311.field_6294).method_17687(0.7F, 0.6F));
	public static final class_1299<class_1551> DROWNED = register("drowned", class_1300.<class_1551>method_5903(class_1551::new, class_1311.field_6294).method_17687(0.6F, 1.95F));
	public static final class_1299<class_1303> EXPERIENCE_ORB = register("experience_orb",
			class_1300.<class_1303>method_5903((type, world) -> new class_1303(world, 0.0D, 0.0D, 0.0D, 0), class_1311.field_17715).method_17687(0.5F, 0.5F));
	public static final class_1299<class_1542> ITEM = register("item",
			class_1300.<class_1542>method_5903((type, world) -> new class_1542(world, 0.0D, 0.0D, 0.0D, class_1799.field_8037), class_1311.field_17715).method_17687(0.25F, 0.25F));
	public static final class_1299<class_1657> PLAYER = register("player", class_1300.<class_1657>create(class_1311.field_17715).method_17687(0.6F, 1.8F).eyeHeight(1.62F));
	public static final class_1299<class_1613> SKELETON = register("skeleton", class_1300.<class_1613>method_5903(class_1613::new, class_1311.field_6294).method_17687(0.6F, 1.99F));
	/**
	 * The builder has no factory, so create returns null for tridents in this stub, whereas
	 * Minecraft registers a trident factory and builds one.
	 */
	public static final class_1299<class_1685> TRIDENT = register("trident", class_1300.<class_1685>create(class_1311.field_17715).method_17687(0.5F, 0.5F));
	public static final class_1299<class_1642> ZOMBIE = register("zombie", class_1300.<class_1642>method_5903(class_1642::new, class_1311.field_6294).method_17687(0.6F, 1.95F));
	public static final class_1299<class_1641> ZOMBIE_VILLAGER = register("zombie_villager", class_1300.<class_1641>method_5903(class_1641::new, class_1311.field_6294).method_17687(0.6F, 1.95F));

	static {
		// Vanilla base values where they differ from the attribute defaults.
		class_5132.registerVanilla(field_38384, () -> class_1308.createMobAttributes().add(class_5134.field_23719, 0.1D));
		class_5132.registerVanilla(ARMOR_STAND, class_1309::createLivingAttributes);
		class_5132.registerVanilla(BEE, class_4466::method_26880);
		class_5132.registerVanilla(DROWNED, () -> class_1308.createMobAttributes().add(class_5134.field_23719, 0.23D).add(class_5134.field_23721, 3.0D));
		class_5132.registerVanilla(PLAYER, class_1657::createPlayerAttributes);
		class_5132.registerVanilla(SKELETON, () -> class_1308.createMobAttributes().add(class_5134.field_23719, 0.25D));
		class_5132.registerVanilla(ZOMBIE, () -> class_1308.createMobAttributes().add(class_5134.field_23719, 0.23D).add(class_5134.field_23721, 3.0D));
		class_5132.registerVanilla(ZOMBIE_VILLAGER, () -> class_1308.createMobAttributes().add(class_5134.field_23719, 0.23D).add(class_5134.field_23721, 3.0D));
	}

	private final class_4049<T> factory;
	private final class_1311 spawnGroup;
	private final float width;
	private final float height;
	private final float eyeHeight;
	private final boolean fireImmune;
	private final boolean saveable;
	private final boolean summonable;
	private final int maxTrackingRange;
	private final int trackingTickInterval;
	private final String buildId;

	private class_1299(class_1300<T> builder, String buildId) {
		this.factory = builder.factory;
		this.spawnGroup = builder.spawnGroup;
		this.width = builder.width;
		this.height = builder.height;
		// Eyes sit at 85% of the height unless the builder says otherwise.
		this.eyeHeight = builder.eyeHeight >= 0.0F ? builder.eyeHeight : builder.height * 0.85F;
		this.fireImmune = builder.fireImmune;
		this.saveable = builder.saveable;
		this.summonable = builder.summonable;
		this.maxTrackingRange = builder.maxTrackingRange;
		this.trackingTickInterval = builder.trackingTickInterval;
		this.buildId = buildId;
	}

	private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
		return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
	}

	/** A new entity of this type in the world, or null for types without a factory (players, abstract projectiles). */
	public T create(class_1937 world) {
		return this.factory == null ? null : this.factory.create(this, world);
	}

	public T method_5899(class_3218 world, java.util.function.Consumer<T> afterConsumer, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) { // spawn
		T entity = this.create(world);
		if (entity == null) {
			return null;
		}
		double y = pos.method_10264();
		if (alignPosition) {
			y = this.groundHeight(world, entity, pos, invertY);
		}
		entity.method_5808(pos.method_10263() + 0.5D, y, pos.method_10260() + 0.5D, world.method_8409().method_43057() * 360.0F, 0.0F);
		if (afterConsumer != null) {
			afterConsumer.accept(entity);
		}
		// This stub adds only the entity itself, with no mob initialization and no ambient sound.
		// Minecraft initializes a mob's spawn data and plays its ambient sound before adding it,
		// then adds the entity together with its passengers.
		world.method_8649(entity);
		return entity;
	}

	/**
	 * The height at which the entity stands on the collision boxes at pos: their top, or, when
	 * spawning upside down under a ceiling, their bottom minus the entity's height.
	 */
	private double groundHeight(class_3218 world, T entity, class_2338 pos, boolean invertY) {
		class_238 column = new class_238(pos);
		double y = invertY ? pos.method_10264() + 1.0D - this.height : pos.method_10264();
		for (class_265 shape : world.method_20812(entity, column)) {
			for (class_238 box : shape.method_1090()) {
				y = invertY ? Math.min(y, box.field_1322 - this.height) : Math.max(y, box.field_1325);
			}
		}
		return y;
	}

	@Override
	public T downcast(class_1297 entity) {
		@SuppressWarnings("unchecked")
		T cast = entity.method_5864() == this ? (T) entity : null;
		return cast;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public float getEyeHeight() {
		return this.eyeHeight;
	}

	public class_1311 getSpawnGroup() {
		return this.spawnGroup;
	}

	public boolean isFireImmune() {
		return this.fireImmune;
	}

	public boolean isSaveable() {
		return this.saveable;
	}

	public boolean isSummonable() {
		return this.summonable;
	}

	public int getMaxTrackingRange() {
		return this.maxTrackingRange;
	}

	public int getTrackingTickInterval() {
		return this.trackingTickInterval;
	}

	/** entity.<namespace>.<path> from the registry id, or from the id given to build if unregistered. */
	public String getTranslationKey() {
		class_2960 id = class_7923.field_41177.method_10221(this);
		return id != null ? "entity." + id.method_12836() + "." + id.method_12832() : "entity." + this.buildId.replace(':', '.');
	}

	public class_2561 getName() {
		return class_2561.method_43471(this.getTranslationKey());
	}

	// Stand-in for entity.EntityType$Builder.
	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private final class_1311 spawnGroup;
		private float width = 0.6F;
		private float height = 1.8F;
		private float eyeHeight = -1.0F;
		private boolean fireImmune;
		private boolean saveable = true;
		private boolean summonable = true;
		private int maxTrackingRange = 5;
		private int trackingTickInterval = 3;

		private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
			this.factory = factory;
			this.spawnGroup = spawnGroup;
		}

		public static <T extends class_1297> class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 group) { return new class_1300<>(factory, group); } // create

		/** A builder without a factory, for types whose entities are never made from the type alone. */
		public static <T extends class_1297> class_1300<T> create(class_1311 group) {
			return new class_1300<>(null, group);
		}

		public class_1300<T> method_5901() { this.summonable = false; return this; } // disableSummon

		public class_1300<T> method_5904() { this.saveable = false; return this; } // disableSaving

		public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; } // dimensions

		public class_1300<T> eyeHeight(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		public class_1300<T> method_19947() { this.fireImmune = true; return this; } // makeFireImmune

		public class_1300<T> method_27299(int range) { this.maxTrackingRange = range; return this; } // maxTrackingRange

		public class_1300<T> method_27300(int interval) { this.trackingTickInterval = interval; return this; } // trackingTickInterval

		public class_1299<T> method_5905(String id) { return new class_1299<>(this, id); } // build
	}

	// Stand-in for entity.EntityType$EntityFactory.
	public static interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world); // create
	}
}
