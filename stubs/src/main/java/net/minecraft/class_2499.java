// Stand-in for nbt.NbtList (yarn name): an ordered list of NBT elements.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> elements = new ArrayList<>();

	/** The compound at index, or a new empty one when the index is out of range or holds something else. */
	public class_2487 method_10602(int index) { // getCompound
		return index >= 0 && index < this.elements.size() && this.elements.get(index) instanceof class_2487 compound
				? compound
				: new class_2487();
	}

	/** Type id of the elements (taken from the first), 0 while the list is empty. */
	public byte getElementType() {
		return this.elements.isEmpty() ? 0 : this.elements.get(0).getType();
	}

	@Override public class_2520 get(int index) { return this.elements.get(index); }
	@Override public int size() { return this.elements.size(); }
	@Override public class_2520 set(int index, class_2520 element) { return this.elements.set(index, element); }
	/**
	 * This stub takes elements of any type, while the game's list refuses one whose type differs
	 * from its elements.
	 */
	@Override public void add(int index, class_2520 element) { this.elements.add(index, element); }
	@Override public class_2520 remove(int index) { return this.elements.remove(index); }

	@Override public byte getType() { return LIST_TYPE; }

	@Override
	public class_2499 copy() {
		class_2499 copy = new class_2499();
		for (class_2520 element : this.elements) {
			copy.add(element.copy());
		}
		return copy;
	}
}
