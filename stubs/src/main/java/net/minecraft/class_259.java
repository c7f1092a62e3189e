// Stand-in for util.shape.VoxelShapes (yarn name): the shared empty and full-cube shapes.
package net.minecraft;

import java.util.List;

public final class class_259 {
	private static final class_265 EMPTY = new class_265(List.of());
	private static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)));

	private class_259() { }

	public static class_265 method_1073() { return EMPTY; } // empty

	public static class_265 fullCube() { return FULL_CUBE; }
}
