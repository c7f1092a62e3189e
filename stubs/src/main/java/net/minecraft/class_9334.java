// Stand-in for component.DataComponentTypes (yarn name): the vanilla item stack components the stand-in keeps, registered by their vanilla ids, with how each is saved.
package net.minecraft;

public class class_9334 {
	public static final class_9331<class_9279> field_49628 = register("custom_data", new class_9331.NbtCodec<>() { // CUSTOM_DATA
		@Override
		public void write(class_2487 nbt, String key, class_9279 value) {
			nbt.method_10566(key, value.method_57461());
		}

		@Override
		public class_9279 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			return class_9279.of(nbt.method_10562(key));
		}
	});
	public static final class_9331<class_9300> field_49630 = register("unbreakable", new class_9331.NbtCodec<>() { // UNBREAKABLE
		@Override
		public void write(class_2487 nbt, String key, class_9300 value) {
			class_2487 unbreakable = new class_2487();
			unbreakable.method_10556("show_in_tooltip", value.showInTooltip());
			nbt.method_10566(key, unbreakable);
		}

		@Override
		public class_9300 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			// A compound without show_in_tooltip reads as false here, unlike vanilla, which
			// defaults it to true.
			return new class_9300(nbt.method_10562(key).method_10577("show_in_tooltip"));
		}
	});
	// Saved as its plain string, so it reads back as a literal text.
	public static final class_9331<class_2561> field_49631 = register("custom_name", new class_9331.NbtCodec<>() { // CUSTOM_NAME
		@Override
		public void write(class_2487 nbt, String key, class_2561 value) {
			nbt.method_10582(key, value.getString());
		}

		@Override
		public class_2561 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			return class_2561.method_43470(nbt.method_10558(key));
		}
	});
	public static final class_9331<class_9282> field_49644 = register("dyed_color", new class_9331.NbtCodec<>() { // DYED_COLOR
		@Override
		public void write(class_2487 nbt, String key, class_9282 value) {
			class_2487 color = new class_2487();
			color.method_10569("rgb", value.rgb());
			color.method_10556("show_in_tooltip", value.showInTooltip());
			nbt.method_10566(key, color);
		}

		@Override
		public class_9282 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			class_2487 color = nbt.method_10562(key);
			// Here too a missing show_in_tooltip gives false, where vanilla defaults it to true
			// and also accepts a bare int in place of the compound.
			return new class_9282(color.method_10550("rgb"), color.method_10577("show_in_tooltip"));
		}
	});
	public static final class_9331<class_9278> field_49649 = register("charged_projectiles", new class_9331.NbtCodec<>() { // CHARGED_PROJECTILES
		@Override
		public void write(class_2487 nbt, String key, class_9278 value) {
			class_2499 projectiles = new class_2499();
			for (class_1799 projectile : value.projectiles()) {
				projectiles.add(projectile.toNbt());
			}
			nbt.method_10566(key, projectiles);
		}

		@Override
		public class_9278 read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			class_2499 saved = nbt.method_10554(key, class_2520.COMPOUND_TYPE);
			java.util.List<class_1799> projectiles = new java.util.ArrayList<>();
			for (int i = 0; i < saved.size(); i++) {
				projectiles.add(class_1799.method_57359(registries, saved.method_10602(i)));
			}
			return new class_9278(projectiles);
		}
	});
	public static final class_9331<Integer> DAMAGE = register("damage", new class_9331.NbtCodec<>() {
		@Override
		public void write(class_2487 nbt, String key, Integer value) {
			nbt.method_10569(key, value);
		}

		@Override
		public Integer read(class_2487 nbt, String key, class_7225.class_7874 registries) {
			// Any int reads back here, unlike vanilla, whose damage codec rejects negative values.
			return nbt.method_10550(key);
		}
	});
	// The enchantments that act on the stack.
	public static final class_9331<class_9304> ENCHANTMENTS = register("enchantments", class_9304.NBT_CODEC);
	// The enchantments an enchanted book carries to apply elsewhere.
	public static final class_9331<class_9304> STORED_ENCHANTMENTS = register("stored_enchantments", class_9304.NBT_CODEC);
	// Set by item settings only, so not saved with stacks.
	public static final class_9331<class_9285> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);

	private static <T> class_9331<T> register(String path, class_9331.NbtCodec<T> codec) {
		class_2960 id = class_2960.method_60655("minecraft", path);
		return class_2378.method_10230(class_7923.DATA_COMPONENT_TYPE, id, new class_9331<>(id, codec));
	}
}
