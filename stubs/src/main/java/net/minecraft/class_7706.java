// Stand-in for item.ItemGroups (yarn name): the keys of the vanilla creative tabs the mod adds to; each tab is registered (none of vanilla's own entries are listed).
package net.minecraft;

public class class_7706 {
	public static final class_5321<class_1761> field_40202 = register("combat", "combat"); // COMBAT
	public static final class_5321<class_1761> field_40743 = register("natural_blocks", "natural"); // NATURAL
	public static final class_5321<class_1761> field_41060 = register("tools_and_utilities", "tools"); // TOOLS
	public static final class_5321<class_1761> field_41062 = register("ingredients", "ingredients"); // INGREDIENTS

	private static class_5321<class_1761> register(String path, String name) {
		class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("minecraft", path));
		// No icon or row, unlike the game's tabs.
		class_2378.method_39197(class_7923.field_44687, key, new class_1761.class_7913()
			.method_47321(class_2561.method_43471("itemGroup." + name))
			.method_47324());
		return key;
	}
}
