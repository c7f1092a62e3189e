// Stand-in for item.CrossbowItem (yarn name): pulled long enough and let go, it loads an arrow from its holder's inventory into its charged projectiles; used loaded, it shoots them.
package net.minecraft;

import java.util.List;

public class class_1764 extends class_1811 {
	// Ticks of pulling that load it, and the speed its arrows leave at.
	private static final int PULL_TICKS = 25;
	private static final float SPEED = 3.15F;

	public class_1764(class_1792.class_1793 settings) { super(settings); } // constructor

	/** Loaded, it shoots (on the server) and empties; else it starts pulling when the user has an arrow. */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
		class_1799 crossbow = user.method_5998(hand);
		class_9278 charged = crossbow.method_57824(class_9334.field_49649);
		if (charged != null && !charged.method_57442()) {
			if (!world.method_8608()) {
				charged.projectiles().forEach(projectile -> this.shoot(world, user, crossbow, projectile, SPEED));
			}
			crossbow.method_57379(class_9334.field_49649, class_9278.EMPTY);
			return class_1271.method_29237(crossbow, false);
		}
		return super.method_7836(world, user, hand);
	}

	/** Let go once fully pulled, it is loaded with one arrow taken from the user's. */
	@Override
	public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int useTicks) {
		class_1799 projectiles = user.method_18808(stack);
		// Quick charge and multishot change nothing here, unlike Minecraft.
		if (useTicks >= PULL_TICKS && !projectiles.method_7960()) {
			stack.method_57379(class_9334.field_49649, new class_9278(List.of(projectiles.method_7971(1))));
		}
	}
}
