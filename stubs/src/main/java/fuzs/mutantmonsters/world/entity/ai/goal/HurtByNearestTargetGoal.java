// Stand-in for Mutant Monsters' HurtByNearestTargetGoal: a mob turns on whoever last hurt it while that one stays near.
package fuzs.mutantmonsters.world.entity.ai.goal;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1352;

public class HurtByNearestTargetGoal extends class_1352 {
	private final class_1308 mob;
	private final double range;

	public HurtByNearestTargetGoal(class_1308 mob, double range) {
		this.mob = mob;
		this.range = range;
	}

	// Whoever hurt the mob last, measured as it is: a mob nobody hurt has no one. Both distances are taken
	// through Entity's own squaredDistanceTo, the call other mods patch.
	@Override
	public boolean method_6264() { // canStart
		class_1297 self = this.mob;
		return self.method_5858(this.mob.method_6065()) <= this.range * this.range;
	}

	@Override
	public boolean method_6266() { // shouldContinue
		class_1297 self = this.mob;
		return self.method_5858(this.mob.method_5968()) <= this.range * this.range;
	}

	public void start() {
		this.mob.method_5980(this.mob.method_6065());
	}

	public void stop() {
		this.mob.method_5980(null);
	}
}
