// Stand-in for block.ShapeContext (yarn name): who is asking for a block's shape.
package net.minecraft;

public interface class_3726 {
	static class_3726 method_16195(class_1297 entity) { // of
		return new class_3727(entity);
	}
}
