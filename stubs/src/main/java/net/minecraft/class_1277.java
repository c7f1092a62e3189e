// Stand-in for inventory.SimpleInventory (yarn name): an inventory backed by a list of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
	private final List<class_1799> stacks;

	public class_1277(int size) { this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037)); } // constructor

	@Override
	public int method_5439() { return this.stacks.size(); }

	@Override
	public class_1799 method_5438(int slot) { return slot >= 0 && slot < this.stacks.size() ? this.stacks.get(slot) : class_1799.field_8037; }

	@Override
	public void method_5447(int slot, class_1799 stack) {
		this.stacks.set(slot, stack);
		if (stack.method_7947() > this.method_5444()) stack.method_7939(this.method_5444());
		this.method_5431();
	}

	// Nothing listens to a plain inventory here; subclasses react to changes by overriding this.
	@Override
	public void method_5431() { }

	// A plain inventory is not tied to a place, so any player may use it.
	@Override
	public boolean method_5443(class_1657 player) { return true; }
}
