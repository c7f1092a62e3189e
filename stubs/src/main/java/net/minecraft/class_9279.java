// Stand-in for component.type.NbtComponent (yarn name): free-form NBT data kept on a stack; it holds its own copy, so editing means copy, change, store.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
	public static final class_9279 field_49302 = new class_9279(new class_2487()); // DEFAULT

	private final class_2487 nbt;

	private class_9279(class_2487 nbt) {
		this.nbt = nbt;
	}

	/** A component holding a copy of the compound. */
	public static class_9279 of(class_2487 nbt) {
		return new class_9279(nbt.method_10553());
	}

	/** Edits a copy of the stack's data and stores it; data left empty removes the component. */
	public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> applier) { // set
		class_2487 nbt = stack.method_57825(type, field_49302).method_57461();
		applier.accept(nbt);
		class_9279 updated = new class_9279(nbt);
		stack.method_57379(type, updated.equals(field_49302) ? null : updated);
	}

	public class_2487 method_57461() { return this.nbt.method_10553(); } // copyNbt

	/** The held compound itself, for reading only. */
	public class_2487 method_57463() { return this.nbt; } // getNbt

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9279 other && other.nbt.equals(this.nbt);
	}

	@Override
	public int hashCode() {
		return this.nbt.hashCode();
	}

	@Override
	public String toString() {
		return "NbtComponent" + this.nbt;
	}
}
