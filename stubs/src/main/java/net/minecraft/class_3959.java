// Stand-in for world.RaycastContext (yarn name): a block raycast's segment, which shapes it tests and for which entity.
package net.minecraft;

public class class_3959 {
	private final class_243 start;
	private final class_243 end;
	private final class_3960 shapeType;
	private final class_242 fluidHandling;
	private final class_1297 entity;

	public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
		this.start = start;
		this.end = end;
		this.shapeType = shapeType;
		this.fluidHandling = fluidHandling;
		this.entity = entity;
	}

	public class_243 getStart() { return this.start; }
	public class_243 getEnd() { return this.end; }
	public class_3960 getShapeType() { return this.shapeType; }
	public class_242 getFluidHandling() { return this.fluidHandling; }
	public class_1297 getEntity() { return this.entity; }

	// Stand-in for world.RaycastContext$FluidHandling (yarn name): which fluids stop the ray.
	public static enum class_242 {
		/**
		 * The stub has one constant, while the game also stops rays at some fluids.
		 */
		field_1348; // NONE
	}

	// Stand-in for world.RaycastContext$ShapeType (yarn name): which block shape the ray tests.
	public static enum class_3960 {
		field_17558; // COLLIDER
	}
}
