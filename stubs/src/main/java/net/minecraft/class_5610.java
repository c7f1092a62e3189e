// Stand-in for client.model.ModelPartData (yarn name): a part of a model definition: its boxes, its transform and its named children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
	private final List<class_5606.CuboidData> cuboids;
	private final class_5603 transform;
	private final Map<String, class_5610> children = new LinkedHashMap<>();

	class_5610(List<class_5606.CuboidData> cuboids, class_5603 transform) {
		this.cuboids = cuboids;
		this.transform = transform;
	}

	// A second child of the same name replaces the first.
	public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
		class_5610 child = new class_5610(List.copyOf(builder.getCuboids()), transform);
		// The replaced child's own children are lost here; Minecraft carries them over to the new
		// child.
		this.children.put(name, child);
		return child;
	}

	/** The model part this data describes, its boxes mapped onto a texture of the given size. */
	public class_630 createPart(int textureWidth, int textureHeight) {
		Map<String, class_630> parts = new LinkedHashMap<>();
		this.children.forEach((name, child) -> parts.put(name, child.createPart(textureWidth, textureHeight)));
		class_630 part = new class_630(this.cuboids, textureWidth, textureHeight, parts);
		part.setTransform(this.transform);
		return part;
	}
}
