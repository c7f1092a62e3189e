// Stand-in for registry.tag.TagKey (yarn name): names a tag of one registry; its members are the entries listed for it in data/<ns>/tags/<registry>/<path>.json on the classpath (the stand-in ships the vanilla and common tags it needs as such files).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
	// Each tag's values: entry ids "ns:path", or "#ns:path" for all members of another tag.
	private static final Map<class_6862<?>, List<String>> VALUES = new HashMap<>();
	// Registries whose tag files have been read from the classpath.
	private static final Set<class_5321<?>> LOADED = new HashSet<>();
	// Each tag's members, worked out on first use: a registry's tag files are read only once, so they stay the same.
	private static final Map<class_6862<?>, Set<class_2960>> MEMBERS = new HashMap<>();

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
		// Not interned, unlike the game's TagKey.of; equal keys still match as records.
		return new class_6862<>(registry, id);
	}

	/** Whether the entry, by its id in this tag's static registry, is a member; what isIn asks. */
	public boolean contains(T entry) {
		class_2378<T> entries = class_7923.getRegistry(this.registry);
		class_2960 entryId = entries == null ? null : entries.method_10221(entry);
		return entryId != null && this.members().contains(entryId);
	}

	/** The ids of this tag's entries, the members of the tags it names included. */
	public Set<class_2960> members() {
		synchronized (VALUES) {
			return MEMBERS.computeIfAbsent(this, tag -> {
				Set<class_2960> members = new LinkedHashSet<>();
				this.collect(members, new HashSet<>());
				return Collections.unmodifiableSet(members);
			});
		}
	}

	// Called with VALUES locked.
	private void collect(Set<class_2960> members, Set<class_6862<?>> visited) {
		if (!visited.add(this)) {
			return;
		}
		loadFiles(this.registry);
		for (String value : VALUES.getOrDefault(this, List.of())) {
			if (value.startsWith("#")) {
				new class_6862<>(this.registry, class_5455.parseId(value.substring(1))).collect(members, visited);
			} else {
				members.add(class_5455.parseId(value));
			}
		}
	}

	// Reads the registry's tag files once; a file with "replace": true drops the values added before it.
	private static void loadFiles(class_5321<?> registry) {
		if (!LOADED.add(registry)) {
			return;
		}
		Map<class_2960, JsonObject> files = class_5455.readDataFiles("tags/" + registry.method_29177().method_12832());
		files.forEach((id, json) -> {
			List<String> values = VALUES.computeIfAbsent(new class_6862<>(cast(registry), id), tag -> new ArrayList<>());
			if (json.has("replace") && json.get("replace").getAsBoolean()) {
				values.clear();
			}
			// The required flag is ignored: unlike the game, a missing required entry does not
			// fail the tag.
			for (JsonElement value : json.getAsJsonArray("values")) {
				// An entry is an id string or {"id": ..., "required": false}.
				values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> class_5321<? extends class_2378<T>> cast(class_5321<?> registry) {
		return (class_5321<? extends class_2378<T>>) registry;
	}
}
