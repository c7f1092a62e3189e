// Stand-in for client.render.model.BakedModel (yarn name): a block model as quads, by the face they cover.
package net.minecraft;

import java.util.List;

public interface class_1087 {
	/** The quads culled with face, or those never culled when face is null. */
	List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random); // getQuads
}
