// Stand-in for text.TranslatableTextContent (yarn name): a translation key and its arguments, resolved through en_us.json.
package net.minecraft;

import com.google.gson.JsonElement;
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
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
	// "%s" takes the next argument, "%2$s" the second, "%%" is a literal percent sign.
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
	private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");

	private final String key;
	private final Object[] args;

	public class_2588(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public String method_11022() { return this.key; } // getKey

	/** The en_us translation (the key itself when none) with the arguments substituted. */
	@Override
	public String getString() {
		String template = Language.ENTRIES.getOrDefault(this.key, this.key);
		StringBuilder out = new StringBuilder();
		Matcher matcher = ARGUMENT.matcher(template);
		int copied = 0;
		int nextArg = 0;
		while (matcher.find()) {
			out.append(template, copied, matcher.start());
			copied = matcher.end();
			if (matcher.group(2).equals("%")) {
				out.append('%');
				continue;
			}
			int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : nextArg++;
			// A placeholder without a matching argument is left as written.
			out.append(index >= 0 && index < this.args.length ? argumentString(this.args[index]) : matcher.group());
		}
		return out.append(template, copied, template.length()).toString();
	}

	private static String argumentString(Object arg) {
		return arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
	}

	// Every assets/<ns>/lang/en_us.json on the classpath, read once on first use.
	private static final class Language {
		static final Map<String, String> ENTRIES = load();

		private static Map<String, String> load() {
			Map<String, String> entries = new HashMap<>();
			try {
				Enumeration<URL> roots = class_2588.class.getClassLoader().getResources("assets");
				while (roots.hasMoreElements()) {
					URL root = roots.nextElement();
					if (root.getProtocol().equals("jar")) {
						readJar(root, entries);
					} else if (root.getProtocol().equals("file")) {
						readDirectory(Path.of(root.toURI()), entries);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (URISyntaxException e) {
				throw new IllegalStateException(e);
			}
			return entries;
		}

		private static void readDirectory(Path assets, Map<String, String> entries) throws IOException {
			try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
				for (Path namespace : namespaces) {
					Path lang = namespace.resolve("lang/en_us.json");
					if (Files.isRegularFile(lang)) {
						try (InputStream in = Files.newInputStream(lang)) {
							read(in, entries);
						}
					}
				}
			}
		}

		private static void readJar(URL root, Map<String, String> entries) throws IOException {
			JarURLConnection connection = (JarURLConnection) root.openConnection();
			connection.setUseCaches(false);
			try (JarFile jar = connection.getJarFile()) {
				for (JarEntry entry : java.util.Collections.list(jar.entries())) {
					if (LANG_ENTRY.matcher(entry.getName()).matches()) {
						try (InputStream in = jar.getInputStream(entry)) {
							read(in, entries);
						}
					}
				}
			}
		}

		private static void read(InputStream in, Map<String, String> entries) {
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
				entries.put(entry.getKey(), entry.getValue().getAsString());
			}
		}
	}
}
