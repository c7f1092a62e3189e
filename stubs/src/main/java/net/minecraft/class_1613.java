// Stand-in for entity.mob.SkeletonEntity (yarn name): the plain skeleton.
package net.minecraft;

public class class_1613 extends class_1547 {
	public class_1613(class_1299<? extends class_1613> type, class_1937 world) { super(type, world); } // constructor
}
