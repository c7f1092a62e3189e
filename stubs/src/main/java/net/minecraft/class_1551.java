// Stand-in for entity.mob.DrownedEntity (yarn name): the zombie of the water, what a zombie held under water becomes.
package net.minecraft;

public class class_1551 extends class_1642 {
	public class_1551(class_1299<? extends class_1551> type, class_1937 world) { super(type, world); } // constructor

	@Override
	protected boolean canConvertInWater() {
		return false;
	}
}
