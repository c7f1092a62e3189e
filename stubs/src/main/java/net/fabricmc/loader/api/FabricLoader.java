// Stand-in for Fabric Loader's FabricLoader: hands out the config directory, "config" under the working directory or the one -Dfabric.configDir names.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		String configDir = System.getProperty("fabric.configDir");
		// Unlike Fabric Loader, a missing directory is not created.
		return Path.of(configDir != null ? configDir : "config").toAbsolutePath();
	}
}
