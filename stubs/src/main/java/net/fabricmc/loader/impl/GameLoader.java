// Stand-in for Fabric Loader's mod discovery and entrypoint handling: reads every fabric.mod.json on the classpath and runs its "main", then on the client its "client" entrypoints and joins a world, once per JVM.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GameLoader {
	/** "client" makes this JVM the client side (client mixins and entrypoints); anything else, or unset, the server. */
	static final String SIDE_PROPERTY = "fabric.side";

	private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
	private static boolean started;

	private GameLoader() {
	}

	/**
	 * Runs the entrypoints of every mod on the first call; later calls only check again that no mixin failed.
	 * Throws when a mixin could not be applied, or when mods declare mixins but the JVM runs without the loader agent.
	 */
	public static synchronized void start() {
		LoaderAgent.rethrowFailure();
		if (started) {
			return;
		}
		started = true;
		List<JsonObject> mods = modJsons();
		if (!LoaderAgent.isActive() && mods.stream().anyMatch(mod -> mod.has("mixins"))) {
			throw new IllegalStateException("Mods declare mixins but the loader agent is not running: start the JVM with -javaagent:<gadgetarsenal-stubs jar>");
		}
		// As the game does before any mod runs: vanilla registry entries exist first.
		class_7923.bootstrap();
		runEntrypoints(mods, "main", ModInitializer.class, ModInitializer::onInitialize);
		if (isClient()) {
			runEntrypoints(mods, "client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
			// As when the player opens a single-player world: the client plays on an integrated server.
			class_310.method_1551().joinServer(new MinecraftServer());
		}
		LoaderAgent.rethrowFailure();
	}

	static boolean isClient() {
		return "client".equalsIgnoreCase(System.getProperty(SIDE_PROPERTY));
	}

	static List<JsonObject> modJsons() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(GameLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read fabric.mod.json", e);
		}
		return mods;
	}

	private static <T> void runEntrypoints(List<JsonObject> mods, String key, Class<T> type, Consumer<T> entrypoint) {
		for (JsonObject mod : mods) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) {
				continue;
			}
			for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
				// An entry is a class name, or an object whose "value" is one.
				String className = (entry.isJsonObject() ? entry.getAsJsonObject().get("value") : entry).getAsString();
				LOGGER.info("Running {} entrypoint {} of {}", key, className, mod.get("id").getAsString());
				// The first failing entrypoint stops the rest, unlike Fabric Loader, which runs
				// them all and throws the errors together.
				entrypoint.accept(type.cast(instantiate(className)));
			}
		}
	}

	private static Object instantiate(String className) {
		try {
			return Class.forName(className, true, GameLoader.class.getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not create entrypoint " + className, e);
		}
	}
}
