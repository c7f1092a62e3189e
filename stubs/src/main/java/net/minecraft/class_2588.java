// Stand-in for text.TranslatableTextContent (yarn name): a translation key and its arguments, resolved through en_us.json.
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
	// "%s" takes the next argument, "%2$s" the second, "%%" is a literal percent sign.
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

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
			class_5455.forEachResourceFile("assets", "lang", (file, json) -> {
				if (file.method_12832().equals("en_us")) {
					for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
						entries.put(entry.getKey(), entry.getValue().getAsString());
					}
				}
			});
			return entries;
		}
	}
}
