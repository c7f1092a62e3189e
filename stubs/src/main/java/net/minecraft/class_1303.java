// Stand-in for entity.ExperienceOrbEntity (yarn name): an orb carrying experience points.
package net.minecraft;

public class class_1303 extends class_1297 {
	private final int amount;

	public class_1303(class_1937 world, double x, double y, double z, int amount) { // constructor
		super(class_1299.EXPERIENCE_ORB, world);
		this.method_5814(x, y, z);
		this.amount = amount;
	}

	public int getAmount() { return this.amount; }

	// One orb carries the whole amount; nothing spawns for none.
	public static void method_31493(class_3218 world, class_243 pos, int amount) { // spawn
		// Minecraft instead splits the amount into several orbs of standard sizes.
		if (amount > 0) world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, amount));
	}
}
