// Stand-in for entity.mob.ZombieVillagerEntity (yarn name): a zombie that was a villager.
package net.minecraft;

public class class_1641 extends class_1642 {
	public class_1641(class_1299<? extends class_1641> type, class_1937 world) { super(type, world); } // constructor
}
