// Stand-in for util.hit.EntityHitResult (yarn name): a ray or attack that hit an entity.
package net.minecraft;

public class class_3966 extends class_239 {
	private final class_1297 entity;

	/** A hit at the entity's own position. */
	public class_3966(class_1297 entity) {
		this(entity, entity.method_19538());
	}

	public class_3966(class_1297 entity, class_243 pos) {
		super(pos);
		this.entity = entity;
	}

	@Override
	public class_239.class_240 method_17783() { return class_239.class_240.ENTITY; } // getType

	public class_1297 method_17782() { return this.entity; } // getEntity
}
