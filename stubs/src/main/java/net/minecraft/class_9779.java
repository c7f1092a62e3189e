// Stand-in for client.render.RenderTickCounter (yarn name): how far the frame being drawn is between two ticks.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
	/** From 0 (the last tick) to 1 (the next); ignoreFreeze: also while the game is frozen. */
	float getTickDelta(boolean ignoreFreeze);
}
