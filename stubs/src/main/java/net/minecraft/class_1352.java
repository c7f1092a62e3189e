// Stand-in for entity.ai.goal.Goal (yarn name): one behaviour of a mob that may start and then keep running.
package net.minecraft;

public abstract class class_1352 {
	public abstract boolean method_6264(); // canStart

	// A goal keeps running as long as it could start.
	public boolean method_6266() { return this.method_6264(); } // shouldContinue
}
