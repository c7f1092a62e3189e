// Stand-in for Minecraft's entity.damage.DamageSource (yarn name): what dealt some damage: its type, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
	private final class_5321<class_8110> typeKey;
	private final class_8110 type;
	private final class_1297 source;
	private final class_1297 attacker;

	public class_1282(class_5321<class_8110> typeKey, class_8110 type, class_1297 source, class_1297 attacker) {
		this.typeKey = typeKey;
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	public class_1297 method_5529() { return this.attacker; } // getAttacker

	/** The entity that touched the victim, e.g. the arrow, where the attacker is the archer. */
	public class_1297 getSource() {
		return this.source;
	}

	public class_8110 getType() {
		return this.type;
	}

	public boolean method_49708(class_5321<?> key) { return this.typeKey.equals(key); } // isOf
}
