// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry per direction; a payload crosses by being written with it into a buffer and read back.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>(class_9129::new);
	private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>(class_9129::new);

	private final Supplier<B> buffers;
	private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

	private PayloadTypeRegistry(Supplier<B> buffers) {
		this.buffers = buffers;
	}

	public static PayloadTypeRegistry<class_9129> playC2S() {
		return PLAY_C2S;
	}

	public static PayloadTypeRegistry<class_9129> playS2C() {
		return PLAY_S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) {
			throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
		}
	}

	public boolean isRegistered(class_8710.class_9154<?> id) {
		return codecs.containsKey(id);
	}

	/** The payload as the other side receives it: written by its id's codec into a fresh buffer, then read back. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> T transfer(T payload) {
		class_8710.class_9154<?> id = payload.method_56479();
		class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + id.id() + " is not registered in this direction");
		}
		B buf = buffers.get();
		codec.encode(buf, payload);
		// Bytes the codec leaves unread are ignored here, while the game's decoder rejects a
		// packet with leftover bytes.
		return codec.decode(buf);
	}
}
