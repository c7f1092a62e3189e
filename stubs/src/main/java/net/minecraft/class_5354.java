// Stand-in for Minecraft's entity.mob.Angerable (yarn name): a mob that can be made angry at an entity for a time.
package net.minecraft;

public interface class_5354 extends class_8152 {
	@Override
	class_1309 method_5968(); // getTarget

	void method_5980(class_1309 a0); // setTarget

	class_1309 method_6065(); // getAttacker

	void method_29513(java.util.UUID a0); // setAngryAt

	void method_29514(int a0); // setAngerTime
}
