// Stand-in for the game's launcher: loads the mods through the loader, then runs a server with one world and one player for a number of ticks and stops it.
package net.fabricmc.loader.impl;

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
		MinecraftServer server = new MinecraftServer();
		class_3222 player = server.createPlayer("Player");
		LOGGER.info("Server started with {} in the overworld", player.getNameString());
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
		}
		server.stop();
		LOGGER.info("Server stopped after {} ticks", ticks);
	}
}
