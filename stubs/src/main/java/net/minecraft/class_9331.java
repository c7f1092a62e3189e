// Stand-in for component.ComponentType (yarn name): a kind of item stack component, named by its id; a saved one writes its value into an NBT compound and reads it back.
package net.minecraft;

public final class class_9331<T> {
	private final class_2960 id;
	private final NbtCodec<T> codec;

	/** A null codec makes a component that is not saved with its stack. */
	public class_9331(class_2960 id, NbtCodec<T> codec) {
		this.id = id;
		this.codec = codec;
	}

	public class_2960 id() {
		return this.id;
	}

	public boolean isSaved() {
		return this.codec != null;
	}

	/** Writes the value into the compound under this component's id. */
	public void write(class_2487 nbt, T value) {
		this.codec.write(nbt, this.id.toString(), value);
	}

	/** Reads the value stored under this component's id. */
	public T read(class_2487 nbt, class_7225.class_7874 registries) {
		return this.codec.read(nbt, this.id.toString(), registries);
	}

	@Override
	public String toString() {
		return this.id.toString();
	}

	// How a saved component's value is kept in an NBT compound under a key.
	public interface NbtCodec<T> {
		void write(class_2487 nbt, String key, T value);

		T read(class_2487 nbt, String key, class_7225.class_7874 registries);
	}
}
