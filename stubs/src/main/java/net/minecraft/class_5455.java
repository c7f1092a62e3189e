// Stand-in for registry.DynamicRegistryManager (yarn name): the registries a world reads: the data-driven enchantment registry, loaded from the classpath, and the static registries.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public interface class_5455 extends class_7225.class_7874 {
	/** The one registry manager every world of the stand-in returns from getRegistryManager. */
	static class_5455 instance() {
		return Loaded.INSTANCE;
	}

	/** "ns:path", or "path" in the minecraft namespace. */
	static class_2960 parseId(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? class_2960.method_60655("minecraft", id) : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
	}

	/**
	 * Every data/<ns>/<folder>/<path>.json on the classpath, by the id ns:path; when two classpath
	 * roots hold the same file, the first one found wins, as a resource lookup would.
	 */
	static Map<class_2960, JsonObject> readDataFiles(String folder) {
		Map<class_2960, JsonObject> files = new LinkedHashMap<>();
		forEachResourceFile("data", folder, files::putIfAbsent);
		return files;
	}

	/**
	 * Hands every <root>/<ns>/<folder>/<path>.json on the classpath to the action as ns:path and its
	 * JSON, classpath root by classpath root, each root's files in path order.
	 */
	static void forEachResourceFile(String root, String folder, BiConsumer<class_2960, JsonObject> action) {
		try {
			Enumeration<URL> roots = class_5455.class.getClassLoader().getResources(root);
			while (roots.hasMoreElements()) {
				URL url = roots.nextElement();
				if (url.getProtocol().equals("jar")) {
					JarURLConnection connection = (JarURLConnection) url.openConnection();
					// Uncached, so closing this jar closes no one else's.
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						readJar(jar, root, folder, action);
					}
				} else if (url.getProtocol().equals("file")) {
					readDirectory(Path.of(url.toURI()), folder, action);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void readDirectory(Path rootDir, String folder, BiConsumer<class_2960, JsonObject> action) throws IOException {
		try (Stream<Path> namespaces = Files.list(rootDir)) {
			for (Path namespace : namespaces.toList()) {
				Path dir = namespace.resolve(folder);
				if (!Files.isDirectory(dir)) {
					continue;
				}
				try (Stream<Path> walk = Files.walk(dir)) {
					for (Path file : walk.filter(p -> p.toString().endsWith(".json") && Files.isRegularFile(p)).sorted().toList()) {
						String path = dir.relativize(file).toString().replace('\\', '/');
						try (InputStream in = Files.newInputStream(file)) {
							action.accept(class_2960.method_60655(namespace.getFileName().toString(), path.substring(0, path.length() - ".json".length())), parse(in));
						}
					}
				}
			}
		}
	}

	private static void readJar(JarFile jar, String root, String folder, BiConsumer<class_2960, JsonObject> action) throws IOException {
		String rootPrefix = root + "/";
		for (JarEntry entry : jar.stream().sorted((a, b) -> a.getName().compareTo(b.getName())).toList()) {
			// <root>/<ns>/<folder>/<path>.json
			String name = entry.getName();
			if (entry.isDirectory() || !name.startsWith(rootPrefix) || !name.endsWith(".json")) {
				continue;
			}
			int slash = name.indexOf('/', rootPrefix.length());
			String prefix = slash < 0 ? "" : name.substring(slash + 1);
			if (!prefix.startsWith(folder + "/")) {
				continue;
			}
			String path = prefix.substring(folder.length() + 1, prefix.length() - ".json".length());
			try (InputStream in = jar.getInputStream(entry)) {
				action.accept(class_2960.method_60655(name.substring(rootPrefix.length(), slash), path), parse(in));
			}
		}
	}

	private static JsonObject parse(InputStream in) throws IOException {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	// The loaded registry manager: the dynamic registries it holds, falling back to the static ones.
	final class Loaded implements class_5455 {
		// The vanilla enchantments the mod's code names, each with its vanilla maximum level.
		private static final Map<String, Integer> VANILLA_ENCHANTMENTS = Map.of("silk_touch", 1);
		private static final Loaded INSTANCE = new Loaded();

		private final Map<class_5321<?>, class_2378<?>> dynamic = new LinkedHashMap<>();

		private Loaded() {
			class_2378.SimpleRegistry<class_1887> enchantments = new class_2378.SimpleRegistry<>(class_7924.field_41265);
			Map<class_2960, JsonObject> files = readDataFiles("enchantment");
			for (Map.Entry<String, Integer> vanilla : VANILLA_ENCHANTMENTS.entrySet()) {
				class_2960 id = class_2960.method_60655("minecraft", vanilla.getKey());
				// A data file for the same id replaces the vanilla definition.
				if (!files.containsKey(id)) {
					enchantments.add(id, new class_1887(vanilla.getValue()));
				}
			}
			files.forEach((id, json) -> enchantments.add(id, fromJson(json)));
			this.dynamic.put(class_7924.field_41265, enchantments);
		}

		/**
		 * Only max_level is read; Minecraft decodes the whole enchantment definition.
		 */
		private static class_1887 fromJson(JsonObject json) {
			JsonElement maxLevel = json.get("max_level");
			return new class_1887(maxLevel == null ? 1 : maxLevel.getAsInt());
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) { // getWrapperOrThrow
			class_2378<?> registry = this.dynamic.get(key);
			if (registry == null) {
				registry = class_7923.getRegistry((class_5321<? extends class_2378<Object>>) (Object) key);
			}
			if (!(registry instanceof class_7225.class_7226<?> wrapper)) {
				throw new IllegalStateException("Missing registry: " + key.method_29177());
			}
			return (class_7225.class_7226<T>) wrapper;
		}
	}
}
