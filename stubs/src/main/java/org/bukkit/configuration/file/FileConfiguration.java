// Stand-in for Bukkit's FileConfiguration: values and defaults, kept as nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	protected FileConfiguration() {
		super(null, "");
		root = this;
	}

	public Map<String, Object> values() { return values; }

	public Map<String, Object> defaults() { return defaults; }

	protected void replaceValues(Map<String, Object> map) { values = map; }

	public Options options() { return options; }

	public abstract String saveToString();

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	/** The values, with every missing default copied in when copyDefaults is on. */
	protected Map<String, Object> saved() {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		merge(out, values);
		if (options.copyDefaults) merge(out, defaults);
		return out;
	}

	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object have = into.get(e.getKey());
			if (e.getValue() instanceof Map) {
				if (!(have instanceof Map)) {
					if (have != null) continue;
					have = new LinkedHashMap<String, Object>();
					into.put(e.getKey(), have);
				}
				merge(cast(have), cast(e.getValue()));
			} else if (have == null) {
				into.put(e.getKey(), e.getValue());
			}
		}
	}

	/**
	 * Only copyDefaults here; Bukkit's options also hold the path separator and a header.
	 */
	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public boolean copyDefaults() { return copyDefaults; }
	}
}
