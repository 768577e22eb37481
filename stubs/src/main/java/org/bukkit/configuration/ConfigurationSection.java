// Stand-in for Bukkit's ConfigurationSection: the part of a configuration under one path, with
// dotted paths below it and a fall-back to the defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
	protected FileConfiguration root;
	private final String prefix;

	protected ConfigurationSection(FileConfiguration root, String prefix) {
		this.root = root;
		this.prefix = prefix;
	}

	private String full(String path) {
		return prefix.isEmpty() ? path : prefix + "." + path;
	}

	public Object get(String path) {
		Object v = find(root.values(), full(path));
		return v != null ? v : find(root.defaults(), full(path));
	}

	public void set(String path, Object value) {
		// Paths always split on '.'; in Bukkit the separator comes from the configuration's
		// options.
		String[] parts = full(path).split("\\.");
		Map<String, Object> map = root.values();
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = map.get(parts[i]);
			if (!(next instanceof Map)) {
				if (value == null) return;
				next = new LinkedHashMap<String, Object>();
				map.put(parts[i], next);
			}
			map = cast(next);
		}
		if (value == null) map.remove(parts[parts.length - 1]);
		else map.put(parts[parts.length - 1], value instanceof ConfigurationSection ? new LinkedHashMap<String, Object>() : value);
	}

	public void addDefault(String path, Object value) {
		String[] parts = full(path).split("\\.");
		Map<String, Object> map = root.defaults();
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = map.get(parts[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(parts[i], next);
			}
			map = cast(next);
		}
		map.put(parts[parts.length - 1], value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object v = get(path);
		// A section gives null here, where Bukkit returns the toString of any non-null value.
		return v == null || v instanceof Map ? null : String.valueOf(v);
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDouble(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : false;
	}

	public List<?> getList(String path) {
		Object v = get(path);
		return v instanceof List ? (List<?>) v : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		List<?> v = getList(path);
		if (v != null) {
			// Every element, nulls and maps too, becomes text here; Bukkit keeps only strings and
			// primitive wrappers.
			for (Object o : v) list.add(String.valueOf(o));
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection(root, full(path)) : null;
	}

	/** The keys right under this section (or every dotted path below it when deep). */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		Object mine = find(root.values(), prefix);
		Object defs = find(root.defaults(), prefix);
		if (mine instanceof Map) collect(cast(mine), "", deep, keys);
		if (defs instanceof Map && root.options().copyDefaults()) collect(cast(defs), "", deep, keys);
		return keys;
	}

	private static void collect(Map<String, Object> map, String at, boolean deep, Set<String> keys) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(at + e.getKey());
			if (deep && e.getValue() instanceof Map) collect(cast(e.getValue()), at + e.getKey() + ".", deep, keys);
		}
	}

	private static Object find(Map<String, Object> map, String path) {
		if (path.isEmpty()) return map;
		Object at = map;
		for (String part : path.split("\\.")) {
			if (!(at instanceof Map)) return null;
			at = cast(at).get(part);
		}
		return at;
	}

	@SuppressWarnings("unchecked")
	protected static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}
}
