// Stand-in for Minecraft's entity.damage.DamageType (yarn name): a kind of damage, its message id and the hunger it costs a player.
package net.minecraft;

/**
 * The game's record also holds scaling, effects and a death message type; this stub keeps only two
 * fields.
 */
public record class_8110(String msgId, float exhaustion) {
}
