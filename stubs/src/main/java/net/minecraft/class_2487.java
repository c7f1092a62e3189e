// Stand-in for nbt.NbtCompound (yarn name): named NBT values in insertion order; getters give 0, "" or empty when absent.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public class_2520 method_10566(String key, class_2520 element) { // put
		return this.entries.put(key, element);
	}

	public void method_10567(String key, byte value) { this.putValue(key, BYTE_TYPE, value); } // putByte
	public void method_10569(String key, int value) { this.putValue(key, INT_TYPE, value); } // putInt
	public void method_10544(String key, long value) { this.putValue(key, LONG_TYPE, value); } // putLong
	public void method_10549(String key, double value) { this.putValue(key, DOUBLE_TYPE, value); } // putDouble
	public void method_10582(String key, String value) { this.putValue(key, STRING_TYPE, value); } // putString

	public void method_10556(String key, boolean value) { // putBoolean
		// NBT has no boolean type: a byte 1 or 0.
		this.method_10567(key, (byte) (value ? 1 : 0));
	}

	/** Stored as four ints, most significant first. */
	public void method_25927(String key, UUID uuid) { // putUuid
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		this.putValue(key, INT_ARRAY_TYPE, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	public boolean method_10545(String key) { return this.entries.containsKey(key); } // contains

	public boolean method_10573(String key, int type) { // contains
		class_2520 element = this.entries.get(key);
		return element != null && element.getType() == type;
	}

	public boolean method_25928(String key) { // containsUuid
		return this.entries.get(key) instanceof Value value && value.value() instanceof int[] ints && ints.length == 4;
	}

	public void method_10551(String key) { this.entries.remove(key); } // remove

	// Numbers read back as any numeric type, as an int stored under a key reads back as a long.
	public byte method_10571(String key) { return this.number(key).byteValue(); } // getByte
	public int method_10550(String key) { return this.number(key).intValue(); } // getInt
	public long method_10537(String key) { return this.number(key).longValue(); } // getLong
	public double method_10574(String key) { return this.number(key).doubleValue(); } // getDouble
	public boolean method_10577(String key) { return this.method_10571(key) != 0; } // getBoolean

	public String method_10558(String key) { // getString
		return this.entries.get(key) instanceof Value value && value.value() instanceof String string ? string : "";
	}

	/** The stored compound itself (changes reach this compound), or a new detached empty one. */
	public class_2487 method_10562(String key) { // getCompound
		return this.entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
	}

	/** The stored list when its elements have the given type (or it is empty), else a new empty list. */
	public class_2499 method_10554(String key, int elementType) { // getList
		if (this.entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == elementType)) {
			return list;
		}
		return new class_2499();
	}

	public UUID method_25926(String key) { // getUuid
		if (!this.method_25928(key)) {
			throw new IllegalArgumentException("Expected a UUID as an int array of length 4 under " + key);
		}
		int[] ints = (int[]) ((Value) this.entries.get(key)).value();
		return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
	}

	public class_2487 method_10553() { // copy
		class_2487 copy = new class_2487();
		this.entries.forEach((key, element) -> copy.entries.put(key, element.copy()));
		return copy;
	}

	@Override public class_2487 copy() { return this.method_10553(); }

	@Override public byte getType() { return COMPOUND_TYPE; }

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2487 other && other.entries.equals(this.entries);
	}

	@Override
	public int hashCode() {
		return this.entries.hashCode();
	}

	@Override
	public String toString() {
		return this.entries.toString();
	}

	private void putValue(String key, byte type, Object value) {
		this.entries.put(key, new Value(type, value));
	}

	private Number number(String key) {
		return this.entries.get(key) instanceof Value value && value.value() instanceof Number number ? number : 0;
	}
}
