// Stand-in for Minecraft's world.explosion.Explosion (yarn name): a blast that hurts and pushes nearby entities and, if its kind says so, breaks blocks.
package net.minecraft;

public class class_1927 {
	// The blast loses this much power per block it travels.
	private static final double FALLOFF_PER_BLOCK = 0.75;

	private final class_1937 world;
	private final class_1297 source;
	private final class_243 center;
	private final float power;
	private final boolean destroysBlocks;

	public class_1927(class_1937 world, class_1297 source, double x, double y, double z, float power, boolean destroysBlocks) {
		this.world = world;
		this.source = source;
		this.center = new class_243(x, y, z);
		this.power = power;
		this.destroysBlocks = destroysBlocks;
	}

	/** Runs the blast: entities first, then blocks. */
	public void explode() {
		this.damageEntities();
		if (this.destroysBlocks) {
			this.destroyBlocks();
		}
	}

	// Entities within twice the power take damage and are pushed away, less the farther they are.
	private void damageEntities() {
		double reach = this.power * 2.0;
		class_238 area = new class_238(this.center.field_1352 - reach, this.center.field_1351 - reach, this.center.field_1350 - reach,
				this.center.field_1352 + reach, this.center.field_1351 + reach, this.center.field_1350 + reach);
		for (class_1297 entity : this.world.method_8333(null, area, e -> true)) {
			double distance = entity.method_19538().method_1022(this.center);
			if (distance > reach) {
				continue;
			}
			// Unlike vanilla, blocks between the blast and an entity give it no shelter.
			double impact = 1.0 - distance / reach;
			float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
			entity.method_5643(entity.method_48923().method_48819(this.source, this.source), damage);
			// The push points from the centre to the entity's eyes.
			class_243 away = entity.method_33571().method_1020(this.center);
			if (away.method_1027() > 0.0) {
				class_243 push = away.method_1029().method_1021(impact);
				entity.method_5762(push.field_1352, push.field_1351, push.field_1350);
			}
		}
	}

	// A block breaks where the power left after travelling to it beats its blast resistance.
	private void destroyBlocks() {
		int radius = (int) Math.ceil(this.power / FALLOFF_PER_BLOCK);
		class_2338 origin = class_2338.method_49638(this.center);
		for (class_2338 pos : class_2338.method_10094(origin.method_10263() - radius, origin.method_10264() - radius, origin.method_10260() - radius,
				origin.method_10263() + radius, origin.method_10264() + radius, origin.method_10260() + radius)) {
			class_2680 state = this.world.method_8320(pos);
			if (state.method_26215() || state.method_26204().settings.hardness < 0.0F) {
				continue;
			}
			double distance = class_243.method_24953(pos).method_1022(this.center);
			// Vanilla's rays vary randomly and lose power to each block crossed; here neither
			// happens.
			double remaining = this.power - distance * FALLOFF_PER_BLOCK;
			if (remaining > (state.method_26204().settings.resistance + 0.3) * 0.3) {
				this.world.method_8651(pos.method_10062(), true, this.source);
			}
		}
	}
}
