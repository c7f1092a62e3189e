// Stand-in for Minecraft's entity.data.TrackedDataHandlerRegistry (yarn name): the handlers for the tracked value kinds in use.
package net.minecraft;

public class class_2943 {
	public static final class_2941<Boolean> field_13323 = value -> value; // BOOLEAN
	public static final class_2941<Integer> field_13327 = value -> value; // INTEGER
	public static final class_2941<org.joml.Vector3f> field_42237 = value -> new org.joml.Vector3f(value); // VECTOR3F
}
