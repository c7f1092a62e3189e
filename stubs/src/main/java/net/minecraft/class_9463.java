// Stand-in for item.ProjectileItem (yarn name): an item a dispenser shoots as a projectile entity.
package net.minecraft;

public interface class_9463 {
	/** The projectile for the stack, at the position, facing the direction it is shot. */
	class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction); // createEntity
}
