// Stand-in for item.RangedWeaponItem (yarn name): a weapon that shoots the arrows its holder carries.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
	// How far, in degrees, an arrow may stray from the aim.
	private static final float DIVERGENCE = 1.0F;

	protected class_1811(class_1792.class_1793 settings) { super(settings); } // constructor

	/** Starts drawing when the user has an arrow. */
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
		class_1799 weapon = user.method_5998(hand);
		if (user.method_18808(weapon).method_7960()) {
			return class_1271.method_22431(weapon);
		}
		user.setCurrentHand(hand);
		return class_1271.method_29237(weapon, false);
	}

	/** The arrow the projectile's own item makes, launched along the shooter's look at speed blocks per tick. */
	protected void shoot(class_1937 world, class_1309 shooter, class_1799 weapon, class_1799 projectile, float speed) {
		class_1744 arrowItem = projectile.method_7909() instanceof class_1744 item ? item : (class_1744) class_1802.field_8107;
		class_1665 arrow = arrowItem.method_7702(world, projectile, shooter, weapon);
		arrow.method_24919(shooter, shooter.method_36455(), shooter.method_36454(), 0.0F, speed, DIVERGENCE);
		// Unlike vanilla, firing here costs the weapon no durability.
		world.method_8649(arrow);
	}
}
