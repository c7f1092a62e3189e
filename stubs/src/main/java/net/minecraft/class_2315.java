// Stand-in for Minecraft's block.DispenserBlock (yarn name): a block facing one way that fires stacks with the behaviour registered for their item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

public class class_2315 extends class_2248 {
	public static final MapCodec<class_2315> CODEC = method_54094(class_2315::new);
	public static final class_2753 field_10918 = new class_2753("facing"); // FACING
	private static final Map<class_1792, class_2357> BEHAVIORS = new HashMap<>();
	private static final class_2357 DEFAULT_BEHAVIOR = new class_2347();
	// How fast and how wildly a dispenser shoots projectiles.
	private static final float PROJECTILE_POWER = 1.1F;
	private static final float PROJECTILE_UNCERTAINTY = 6.0F;

	protected class_2315(class_4970.class_2251 settings) { // constructor
		super(settings);
		this.method_9590(this.method_9564().method_11657(field_10918, class_2350.field_11043));
	}

	@Override
	protected MapCodec<? extends class_2315> method_53969() { return CODEC; } // getCodec

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { // appendProperties
		// This stub adds only facing. The game's dispenser also has a triggered property.
		builder.method_11667(field_10918);
	}

	public static void method_10009(class_1935 item, class_2357 behavior) { // registerBehavior
		BEHAVIORS.put(item.method_8389(), behavior);
	}

	// The item makes its own projectile, which flies out of the dispenser's face.
	public static void method_58681(class_1935 item) { // registerProjectileBehavior
		class_9463 projectileItem = (class_9463) item.method_8389();
		method_10009(item, (pointer, stack) -> {
			class_2350 facing = pointer.comp_1969().method_11654(field_10918);
			class_1676 projectile = projectileItem.method_58648(pointer.comp_1967(), outputLocation(pointer), stack, facing);
			projectile.method_7485(facing.method_10148(), facing.method_10164() + 0.1F, facing.method_10165(), PROJECTILE_POWER, PROJECTILE_UNCERTAINTY);
			pointer.comp_1967().method_8649(projectile);
			stack.method_7934(1);
			return stack;
		});
	}

	/** Just outside the middle of the dispenser's face. */
	public static class_243 outputLocation(class_2342 pointer) {
		class_2350 facing = pointer.comp_1969().method_11654(field_10918);
		return pointer.method_53906().method_1031(facing.method_10148() * 0.7, facing.method_10164() * 0.7, facing.method_10165() * 0.7);
	}

	/**
	 * Host path: the dispenser at pos fires the stack in its slot with the behaviour registered for
	 * the stack's item (or the default one); returns what stays in the slot.
	 */
	public static class_1799 dispense(class_3218 world, class_2338 pos, class_1799 stack) {
		class_2680 state = world.method_8320(pos);
		if (!(state.method_26204() instanceof class_2315) || stack.method_7960()) {
			return stack;
		}
		class_2357 behavior = BEHAVIORS.getOrDefault(stack.method_7909(), DEFAULT_BEHAVIOR);
		return behavior.dispense(new class_2342(world, pos.method_10062(), state), stack);
	}
}
