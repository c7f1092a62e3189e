// Stand-in for network.codec.PacketCodecs (yarn name): the codecs of plain values: a boolean byte, a variable-length int, a length-prefixed UTF-8 string.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_9135 {
	public static final class_9139<class_9129, Boolean> field_48547 = of(class_9129::readBoolean, class_9129::writeBoolean); // BOOL
	public static final class_9139<class_9129, Integer> field_48550 = of(class_9129::readVarInt, class_9129::writeVarInt); // VAR_INT
	public static final class_9139<class_9129, String> field_48554 = of(class_9129::readString, class_9129::writeString); // STRING

	private static <V> class_9139<class_9129, V> of(Function<class_9129, V> reader, BiConsumer<class_9129, V> writer) {
		return new class_9139<>() {
			@Override
			public V decode(class_9129 buf) {
				return reader.apply(buf);
			}

			@Override
			public void encode(class_9129 buf, V value) {
				writer.accept(buf, value);
			}
		};
	}
}
