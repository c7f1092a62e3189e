// Stand-in for particle.ParticleTypes (yarn name): the vanilla particle types the mod spawns, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers only these particle types, unlike the game, which registers every vanilla particle
 * type, and builds them without the codecs and always-show flag the game's types carry.
 */
public class class_2398 {
	public static final class_2400 field_11201 = register("heart", new class_2400()); // HEART
	public static final class_2400 field_11203 = register("poof", new class_2400()); // POOF
	public static final class_2400 field_11204 = register("cloud", new class_2400()); // CLOUD
	public static final class_2400 field_11205 = register("crit", new class_2400()); // CRIT
	public static final class_2400 field_11207 = register("end_rod", new class_2400()); // END_ROD
	public static final class_2400 field_11209 = register("damage_indicator", new class_2400()); // DAMAGE_INDICATOR
	public static final class_2400 field_11211 = register("happy_villager", new class_2400()); // HAPPY_VILLAGER
	public static final class_2400 field_11221 = register("explosion_emitter", new class_2400()); // EXPLOSION_EMITTER
	public static final class_2400 field_11230 = register("item_snowball", new class_2400()); // ITEM_SNOWBALL
	public static final class_2400 field_11231 = register("angry_villager", new class_2400()); // ANGRY_VILLAGER
	public static final class_2400 field_11237 = register("large_smoke", new class_2400()); // LARGE_SMOKE
	public static final class_2400 field_11239 = register("lava", new class_2400()); // LAVA
	public static final class_2400 field_11240 = register("flame", new class_2400()); // FLAME
	public static final class_2400 field_11251 = register("smoke", new class_2400()); // SMOKE
	public static final class_2400 field_22248 = register("crimson_spore", new class_2400()); // CRIMSON_SPORE
	public static final class_2400 field_27783 = register("small_flame", new class_2400()); // SMALL_FLAME
	public static final class_2400 field_28013 = register("snowflake", new class_2400()); // SNOWFLAKE
	public static final class_2400 field_29644 = register("electric_spark", new class_2400()); // ELECTRIC_SPARK
	public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>()); // BLOCK

	private static <T extends class_2396<?>> T register(String path, T type) {
		return class_2378.method_10230(class_7923.PARTICLE_TYPE, class_2960.method_60655("minecraft", path), type);
	}
}
