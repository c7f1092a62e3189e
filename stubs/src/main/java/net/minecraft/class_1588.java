// Stand-in for entity.mob.HostileEntity (yarn name): the common base of monsters.
package net.minecraft;

public abstract class class_1588 extends class_1308 {
	protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); } // constructor
}
