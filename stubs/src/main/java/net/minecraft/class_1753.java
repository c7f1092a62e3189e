// Stand-in for item.BowItem (yarn name): drawn while the use button is held, it shoots an arrow from its holder's inventory when let go.
package net.minecraft;

public class class_1753 extends class_1811 {
	// Ticks of drawing that give full power, and the speed a fully drawn arrow leaves at.
	private static final int FULL_DRAW_TICKS = 20;
	private static final float FULL_SPEED = 3.0F;

	public class_1753(class_1792.class_1793 settings) { super(settings); } // constructor

	/** On the server: power grows with the draw (fast at first, full after a second); a draw under a tenth of full power shoots nothing. */
	@Override
	public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int useTicks) {
		class_1799 projectiles = user.method_18808(stack);
		// Here useTicks counts the ticks drawn; Minecraft passes the ticks left.
		float draw = Math.min(useTicks / (float) FULL_DRAW_TICKS, 1.0F);
		float power = Math.min((draw * draw + draw * 2.0F) / 3.0F, 1.0F);
		if (world.method_8608() || power < 0.1F || projectiles.method_7960()) {
			return;
		}
		this.shoot(world, user, stack, projectiles.method_7971(1), power * FULL_SPEED);
	}
}
