// Stand-in for nbt.NbtElement (yarn name): one value of an NBT tree, with the game's numeric type id.
package net.minecraft;

public interface class_2520 {
	byte BYTE_TYPE = 1;
	byte INT_TYPE = 3;
	byte LONG_TYPE = 4;
	byte DOUBLE_TYPE = 6;
	byte STRING_TYPE = 8;
	byte LIST_TYPE = 9;
	byte COMPOUND_TYPE = 10;
	byte INT_ARRAY_TYPE = 11;

	byte getType();

	/** A deep copy: later changes to either side do not reach the other. */
	class_2520 copy();

	/** A leaf value (number, string, int array) tagged with its type id. */
	record Value(byte type, Object value) implements class_2520 {
		@Override
		public byte getType() { return this.type; }

		@Override
		public class_2520 copy() {
			// Only arrays are mutable among leaf values.
			return this.value instanceof int[] array ? new Value(this.type, array.clone()) : this;
		}

		// Int arrays compare by content, like the other values.
		@Override
		public boolean equals(Object o) {
			return o instanceof Value other && other.type == this.type && java.util.Objects.deepEquals(other.value, this.value);
		}

		@Override
		public int hashCode() {
			return 31 * this.type + java.util.Arrays.deepHashCode(new Object[]{this.value});
		}
	}
}
