// Stand-in for Minecraft's entity.damage.DamageSources (yarn name): makes the damage sources of each vanilla damage type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8109 {
	private final Map<class_5321<class_8110>, class_8110> types = new HashMap<>();

	/**
	 * Unlike the game's, which takes the registry manager and looks each damage type up there,
	 * this builds its thirteen types from a fixed table, and each call below makes a new source,
	 * where the game reuses sources it built up front.
	 */
	public class_8109() {
		// Exhaustion per hit as in the vanilla damage type data: blows cost 0.1, the environment nothing.
		this.addType(class_8111.CACTUS, "cactus", 0.1F);
		this.addType(class_8111.EXPLOSION, "explosion", 0.1F);
		this.addType(class_8111.FALL, "fall", 0.0F);
		this.addType(class_8111.FALLING_ANVIL, "anvil", 0.1F);
		this.addType(class_8111.field_42346, "flyIntoWall", 0.0F);
		this.addType(class_8111.FREEZE, "freeze", 0.0F);
		this.addType(class_8111.GENERIC, "generic", 0.0F);
		this.addType(class_8111.field_42340, "inWall", 0.0F);
		this.addType(class_8111.MOB_ATTACK, "mob", 0.1F);
		this.addType(class_8111.ON_FIRE, "onFire", 0.0F);
		this.addType(class_8111.PLAYER_ATTACK, "player", 0.1F);
		this.addType(class_8111.PLAYER_EXPLOSION, "explosion.player", 0.1F);
		this.addType(class_8111.THROWN, "thrown", 0.1F);
	}

	private void addType(class_5321<class_8110> key, String msgId, float exhaustion) {
		this.types.put(key, new class_8110(msgId, exhaustion));
	}

	private class_1282 create(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
		return new class_1282(key, this.types.get(key), source, attacker);
	}

	public class_1282 method_48802(class_1657 attacker) { return this.create(class_8111.PLAYER_ATTACK, attacker, attacker); } // playerAttack

	public class_1282 mobAttack(class_1309 attacker) {
		return this.create(class_8111.MOB_ATTACK, attacker, attacker);
	}

	public class_1282 method_48810(class_1297 anvil) { return this.create(class_8111.FALLING_ANVIL, anvil, null); } // fallingAnvil

	public class_1282 method_48811(class_1297 source, class_1297 attacker) { return this.create(class_8111.THROWN, source, attacker); } // thrown

	// An explosion with an attacker counts as that attacker's.
	public class_1282 method_48819(class_1297 source, class_1297 attacker) { return this.create(attacker != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker); } // explosion

	public class_1282 method_48826() { return this.create(class_8111.CACTUS, null, null); } // cactus

	public class_1282 method_48830() { return this.create(class_8111.GENERIC, null, null); } // generic

	public class_1282 fall() {
		return this.create(class_8111.FALL, null, null);
	}

	public class_1282 inWall() {
		return this.create(class_8111.field_42340, null, null);
	}

	public class_1282 flyIntoWall() {
		return this.create(class_8111.field_42346, null, null);
	}

	public class_1282 onFire() {
		return this.create(class_8111.ON_FIRE, null, null);
	}

	public class_1282 freeze() {
		return this.create(class_8111.FREEZE, null, null);
	}
}
