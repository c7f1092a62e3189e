// Stand-in for Minecraft's server.network.ServerPlayerEntity (yarn name): a player on the server, with its name, world and connection.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3244 field_13987; // networkHandler

	private final net.minecraft.server.MinecraftServer server;
	private final String name;

	public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, String name) { // constructor
		super(class_1299.PLAYER, world);
		this.server = server;
		this.name = name;
	}

	// Each cooldown set or removed on the server reaches the player's client, as the game's cooldown packet carries it.
	@Override
	protected class_1796 createCooldownManager() {
		return new class_1796() {
			@Override
			public void method_7906(class_1792 item, int duration) { // set
				super.method_7906(item, duration);
				class_3222.this.field_13987.sendCooldown(item, duration);
			}

			@Override
			public void method_7900(class_1792 item) { // remove
				super.method_7900(item);
				class_3222.this.field_13987.sendCooldown(item, 0);
			}
		};
	}

	public class_3218 method_51469() { return (class_3218) this.method_37908(); } // getServerWorld

	@Override
	public net.minecraft.server.MinecraftServer method_5682() { return this.server; } // getServer

	/** The player's name, or its custom name when it has one. */
	@Override
	public class_2561 method_5477() { // getName
		// A custom name wins here, while Minecraft always gives a player its profile name.
		return this.method_16914() ? this.method_5797() : class_2561.method_43470(this.name);
	}

	public String getNameString() {
		return this.name;
	}
}
