// Stand-in for entity.projectile.TridentEntity (yarn name): a thrown trident that hits once for flat damage and then drops back.
package net.minecraft;

public class class_1685 extends class_1665 {
	private boolean dealtDamage;

	public class_1685(class_1937 world, class_1309 owner, class_1799 stack) { // constructor
		super(class_1299.TRIDENT, owner, world, stack, null);
		this.method_7438(8.0D);
	}

	// Declared here so mixins can target the trident's own tick; a trident that has stuck hits nothing more.
	@Override
	public void method_5773() { // tick
		if (this.field_7576 > 4) this.dealtDamage = true;
		super.method_5773();
	}

	// Declared here so mixins can target the trident's own pickup.
	@Override
	protected boolean method_34713(class_1657 player) { return super.method_34713(player); } // tryPickup

	@Override
	public class_3966 method_7434(class_243 start, class_243 end) { return this.dealtDamage ? null : super.method_7434(start, end); } // getEntityCollision

	// Its damage does not grow with speed; afterwards it bounces off and falls.
	@Override
	protected void method_7454(class_3966 hit) { // onEntityHit
		// Unlike Minecraft, enchantments add no damage here.
		hit.method_17782().method_5643(this.method_48923().method_48811(this, this.method_24921()), (float) this.getDamage());
		this.dealtDamage = true;
		class_243 velocity = this.method_18798();
		this.method_18800(velocity.field_1352 * -0.01D, velocity.field_1351 * -0.1D, velocity.field_1350 * -0.01D);
	}

	@Override
	protected class_1799 method_57314() { return new class_1799(class_1802.TRIDENT); } // getDefaultItemStack
}
