// Stand-in for Fabric API's FabricItemGroupEntries: a creative tab's entries; added stacks are appended in order to the tab's list, and the display context is kept.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

/**
 * Only the tab's own list is filled; Fabric API also fills the search tab's.
 */
public class FabricItemGroupEntries implements class_1761.class_7704 {
	private final class_1761.class_8128 context;
	private final List<class_1799> displayStacks;

	public FabricItemGroupEntries(class_1761.class_8128 context, List<class_1799> displayStacks) {
		this.context = context;
		this.displayStacks = displayStacks;
	}

	public class_1761.class_8128 getContext() {
		return context;
	}

	@Override
	public void method_45420(class_1799 stack) {
		displayStacks.add(stack);
	}

	@Override
	public void method_45421(class_1935 item) {
		displayStacks.add(new class_1799(item));
	}
}
