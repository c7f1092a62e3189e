// Stand-in for screen.SimpleNamedScreenHandlerFactory (yarn name): a handler factory paired with a screen title.
package net.minecraft;

public class class_747 implements class_3908 {
	private final class_1270 factory;
	private final class_2561 name;

	public class_747(class_1270 factory, class_2561 name) { // constructor
		this.factory = factory;
		this.name = name;
	}

	@Override
	public class_2561 getDisplayName() { return this.name; }

	@Override
	public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return this.factory.createMenu(syncId, playerInventory, player); }
}
