// Stand-in for Minecraft's entity.damage.DamageTypes (yarn name): the keys of the vanilla damage types the stand-in deals.
package net.minecraft;

/**
 * Holds only thirteen of the game's many damage type keys; any type not listed has no key here.
 */
public interface class_8111 {
	class_5321<class_8110> field_42340 = key("in_wall"); // IN_WALL
	class_5321<class_8110> field_42346 = key("fly_into_wall"); // FLY_INTO_WALL
	class_5321<class_8110> CACTUS = key("cactus");
	class_5321<class_8110> EXPLOSION = key("explosion");
	class_5321<class_8110> FALL = key("fall");
	class_5321<class_8110> FALLING_ANVIL = key("falling_anvil");
	class_5321<class_8110> FREEZE = key("freeze");
	class_5321<class_8110> GENERIC = key("generic");
	class_5321<class_8110> MOB_ATTACK = key("mob_attack");
	class_5321<class_8110> ON_FIRE = key("on_fire");
	class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
	class_5321<class_8110> PLAYER_EXPLOSION = key("player_explosion");
	class_5321<class_8110> THROWN = key("thrown");

	private static class_5321<class_8110> key(String path) {
		return class_5321.method_29179(class_5321.<class_8110>ofRegistry(class_2960.method_60655("minecraft", "damage_type")), class_2960.method_60655("minecraft", path));
	}
}
