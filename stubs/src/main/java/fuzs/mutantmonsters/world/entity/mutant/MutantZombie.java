// Stand-in for Mutant Monsters' MutantZombie: a big zombie that turns on whoever hurts it and smashes anything it may harm.
package fuzs.mutantmonsters.world.entity.mutant;

import fuzs.mutantmonsters.world.entity.ai.goal.HurtByNearestTargetGoal;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1937;

public class MutantZombie extends class_1588 {
	// Blocks within which it keeps after whoever hurt it.
	private static final double REVENGE_RANGE = 16.0D;

	private final HurtByNearestTargetGoal revengeGoal = new HurtByNearestTargetGoal(this, REVENGE_RANGE);

	public MutantZombie(class_1299<? extends MutantZombie> type, class_1937 world) {
		super(type, world);
	}

	// Living things other than itself and its zombie kin.
	public boolean canHarm(class_1297 entity) {
		return entity != this && entity instanceof class_1309 && !(entity instanceof class_1642) && !(entity instanceof MutantZombie);
	}

	@Override
	public boolean method_6121(class_1297 target) { // tryAttack
		return this.canHarm(target) && super.method_6121(target);
	}

	// Its revenge goal runs before it moves: it starts when nothing is targeted and stops when it should not go on.
	@Override
	protected void tickMovement() {
		if (!this.method_37908().method_8608() && !this.isAiDisabled()) {
			if (this.method_5968() == null) {
				if (this.revengeGoal.method_6264()) {
					this.revengeGoal.start();
				}
			} else if (!this.revengeGoal.method_6266()) {
				this.revengeGoal.stop();
			}
		}
		super.tickMovement();
	}
}
