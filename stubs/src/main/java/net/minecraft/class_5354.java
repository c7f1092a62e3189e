// Stand-in for Minecraft's entity.mob.Angerable (yarn name): a mob that can be made angry at an entity for a time.
package net.minecraft;

public interface class_5354 extends class_8152 {
	@Override
	class_1309 method_5968(); // getTarget

	void method_5980(class_1309 target); // setTarget

	void method_29513(java.util.UUID uuid); // setAngryAt

	void method_29514(int ticks); // setAngerTime
}
