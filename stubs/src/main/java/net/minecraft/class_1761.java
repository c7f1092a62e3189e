// Stand-in for item.ItemGroup (yarn name): a creative tab: its name, icon, and the collector that lists its entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
	private final class_2561 displayName;
	private final Supplier<class_1799> icon;
	private final class_1761.class_7914 entryCollector;

	private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_1761.class_7914 entryCollector) {
		this.displayName = displayName;
		this.icon = icon;
		this.entryCollector = entryCollector;
	}

	public class_2561 getDisplayName() {
		return this.displayName;
	}

	public class_1799 getIcon() {
		return this.icon.get();
	}

	/**
	 * Host path, as the creative inventory filling the tab: its own collector lists the entries,
	 * then ItemGroupEvents.modifyEntriesEvent for the tab's registry key adds to them.
	 */
	public List<class_1799> buildEntries(class_1761.class_8128 context) {
		List<class_1799> stacks = new ArrayList<>();
		FabricItemGroupEntries entries = new FabricItemGroupEntries(context, stacks);
		this.entryCollector.accept(context, entries);
		class_7923.field_44687.getEntry(this).ifPresent(entry ->
			ItemGroupEvents.modifyEntriesEvent(entry.registryKey()).invoker().modifyEntries(entries));
		return stacks;
	}

	// Stand-in for item.ItemGroup$Entries (yarn name): where a tab's entries are listed, in order.
	public static interface class_7704 {
		/**
		 * Minecraft's add also takes a visibility saying which tabs show the stack; this one has
		 * none.
		 */
		void method_45420(class_1799 stack); // add

		default void method_45421(class_1935 item) { this.method_45420(new class_1799(item)); } // add
	}

	// Stand-in for item.ItemGroup$Builder (yarn name): sets up a tab; no name, no icon and no entries unless given.
	public static class class_7913 {
		private class_2561 displayName = class_2561.method_43473();
		private Supplier<class_1799> icon = () -> class_1799.field_8037;
		private class_1761.class_7914 entryCollector = (displayContext, entries) -> { };

		/**
		 * Minecraft's builder takes the tab's row and column.
		 */
		public class_7913() {
		}

		public class_1761.class_7913 method_47317(class_1761.class_7914 entryCollector) { // entries
			this.entryCollector = entryCollector;
			return this;
		}

		public class_1761.class_7913 method_47320(Supplier<class_1799> icon) { // icon
			this.icon = icon;
			return this;
		}

		public class_1761.class_7913 method_47321(class_2561 displayName) { // displayName
			this.displayName = displayName;
			return this;
		}

		public class_1761 method_47324() { // build
			return new class_1761(this.displayName, this.icon, this.entryCollector);
		}
	}

	// Stand-in for item.ItemGroup$EntryCollector (yarn name): lists a tab's own entries.
	public static interface class_7914 {
		void accept(class_1761.class_8128 displayContext, class_1761.class_7704 entries); // accept
	}

	// Stand-in for item.ItemGroup$DisplayContext (yarn name): what a tab is built with: the registries to look entries up in.
	public static record class_8128(class_7225.class_7874 comp_1253) { // lookup
	}
}
