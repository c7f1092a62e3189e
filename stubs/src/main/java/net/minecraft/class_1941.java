// Stand-in for Minecraft's world.CollisionView (yarn name): the block collision shapes an entity's box meets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_1941 extends class_1922 {
	/** The collision shapes, placed in the world, of the blocks whose space the box touches; empty shapes are left out. */
	default Iterable<class_265> method_20812(class_1297 entity, class_238 box) { // getBlockCollisions
		class_3726 context = class_3726.method_16195(entity);
		List<class_265> shapes = new ArrayList<>();
		// One block further down, so that fences and walls taller than a block are met too.
		for (class_2338 pos : class_2338.method_10094(
				class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322) - 1, class_3532.method_15357(box.field_1321),
				class_3532.method_15357(box.field_1320), class_3532.method_15357(box.field_1325), class_3532.method_15357(box.field_1324))) {
			class_265 shape = this.method_8320(pos).method_26194(this, pos, context);
			List<class_238> placed = new ArrayList<>();
			for (class_238 local : shape.method_1090()) {
				class_238 world = local.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
				if (world.method_994(box)) {
					placed.add(world);
				}
			}
			if (!placed.isEmpty()) {
				shapes.add(new class_265(placed));
			}
		}
		return shapes;
	}
}
