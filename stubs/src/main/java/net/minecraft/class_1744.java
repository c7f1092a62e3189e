// Stand-in for item.ArrowItem (yarn name): an arrow; bows and skeletons shoot it as an arrow entity, dispensers as a pickable arrow.
package net.minecraft;

public class class_1744 extends class_1792 implements class_9463 {
	public class_1744(class_1792.class_1793 settings) { super(settings); } // constructor

	/** The arrow the shooter looses, carrying one of the stack's items. */
	public class_1665 method_7702(class_1937 world, class_1799 stack, class_1309 shooter, class_1799 shotFrom) { // createArrow
		return new class_1667(world, shooter, stack.method_46651(1), shotFrom);
	}

	@Override
	public class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction) { // createEntity
		class_1667 arrow = new class_1667(world, pos.method_10216(), pos.method_10214(), pos.method_10215(), stack.method_46651(1), null);
		// A dispensed arrow can be picked back up.
		arrow.field_7572 = class_1665.class_1666.field_7593;
		return arrow;
	}
}
