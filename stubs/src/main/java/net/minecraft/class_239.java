// Stand-in for util.hit.HitResult (yarn name): where a ray or look ended, and what kind of thing it hit.
package net.minecraft;

public abstract class class_239 {
	protected final class_243 pos;

	protected class_239(class_243 pos) {
		this.pos = pos;
	}

	public abstract class_239.class_240 method_17783(); // getType

	public class_243 method_17784() { return this.pos; } // getPos

	// Stand-in for util.hit.HitResult$Type (yarn name): missed, a block, or an entity.
	public static enum class_240 {
		field_1333, // MISS
		field_1332, // BLOCK
		// No intermediary name in the mod's symbols; entity hits need their own kind.
		ENTITY;
	}
}
