// Stand-in for Minecraft's block.dispenser.DispenserBehavior (yarn name): what a dispenser does with the stack it fires.
package net.minecraft;

@FunctionalInterface
public interface class_2357 {
	/** Fires the stack from the dispenser; returns what stays in the dispenser's slot. */
	class_1799 dispense(class_2342 pointer, class_1799 stack);
}
