// Stand-in for the game's launcher: loads the mods through the loader (as a client playing on its integrated server: one world, one player), runs a number of ticks and stops.
package net.fabricmc.loader.impl;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GameStart {
	private static final Logger LOGGER = LoggerFactory.getLogger("Game");
	private static final int DEFAULT_TICKS = 100;

	private GameStart() {
	}

	/** The only argument, optional, is the number of ticks to run. */
	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TICKS;
		GameLoader.start();
		class_310 client = class_310.method_1551();
		class_3222 player = client.getNetworkHandler().getServerPlayer();
		MinecraftServer server = player.method_5682();
		LOGGER.info("Server started with {} in the overworld", player.getNameString());
		// A client tick also ticks its integrated server.
		for (int tick = 0; tick < ticks; tick++) {
			client.tick();
		}
		client.disconnect();
		server.stop();
		LOGGER.info("Server stopped after {} ticks", ticks);
	}
}
