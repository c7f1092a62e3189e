// Stand-in for registry.tag.ItemTags (yarn name): the vanilla item tags the mod names; their items are listed in the stand-in's data/minecraft/tags/item files.
package net.minecraft;

public class class_3489 {
	public static final class_6862<class_1792> field_42613 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "hoes")); // HOES
}
