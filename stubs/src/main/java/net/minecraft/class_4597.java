// Stand-in for client.render.VertexConsumerProvider (yarn name): hands out the vertex consumer of a render layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	/** One recording consumer per render layer, kept in the order the layers were first asked for. */
	final class Recorder implements class_4597 {
		private final Map<class_1921, class_4588.Recorder> buffers = new LinkedHashMap<>();

		@Override
		public class_4588.Recorder getBuffer(class_1921 layer) {
			return this.buffers.computeIfAbsent(layer, key -> new class_4588.Recorder());
		}

		public Map<class_1921, class_4588.Recorder> getBuffers() {
			return this.buffers;
		}
	}
}
