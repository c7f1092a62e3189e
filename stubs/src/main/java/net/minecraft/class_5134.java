// Stand-in for Minecraft's entity.attribute.EntityAttributes (yarn name): the vanilla attributes living entities use here, with their defaults and ranges.
package net.minecraft;

/**
 * Only these nine attributes exist in this stub, unlike Minecraft's class, which also defines
 * armour, knockback resistance, luck and others.
 */
public class class_5134 {
	public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", new class_1320(2.0D, 0.0D, 2048.0D)); // GENERIC_ATTACK_DAMAGE
	public static final class_6880<class_1320> field_49077 = register("generic.fall_damage_multiplier", new class_1320(1.0D, 0.0D, 100.0D)); // GENERIC_FALL_DAMAGE_MULTIPLIER
	public static final class_6880<class_1320> FLYING_SPEED = register("generic.flying_speed", new class_1320(0.4D, 0.0D, 1024.0D));
	public static final class_6880<class_1320> FOLLOW_RANGE = register("generic.follow_range", new class_1320(32.0D, 0.0D, 2048.0D));
	public static final class_6880<class_1320> field_49078 = register("generic.gravity", new class_1320(0.08D, -1.0D, 1.0D)); // GENERIC_GRAVITY
	public static final class_6880<class_1320> MAX_HEALTH = register("generic.max_health", new class_1320(20.0D, 1.0D, 1024.0D));
	public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", new class_1320(0.7D, 0.0D, 1024.0D)); // GENERIC_MOVEMENT_SPEED
	public static final class_6880<class_1320> SAFE_FALL_DISTANCE = register("generic.safe_fall_distance", new class_1320(3.0D, -1024.0D, 1024.0D));
	public static final class_6880<class_1320> SCALE = register("generic.scale", new class_1320(1.0D, 0.0625D, 16.0D));

	private static class_6880<class_1320> register(String path, class_1320 attribute) {
		return class_2378.method_47985(class_7923.ATTRIBUTE, class_2960.method_60655("minecraft", path), attribute);
	}
}
