// Stand-in for Bukkit's YamlConfiguration: snakeyaml reads and writes the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(file);
		} catch (IOException e) {
			// a missing or unreadable file gives an empty configuration, as on a real server
		}
		return c;
	}

	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	public void load(Reader reader) {
		Object data = new Yaml().load(reader);
		replaceValues(data instanceof Map ? keys(data) : new LinkedHashMap<String, Object>());
	}

	/** Loads the bundled defaults (a plugin's config.yml). */
	public void setDefaults(Reader reader) {
		Object data = new Yaml().load(reader);
		if (data instanceof Map) defaults().putAll(keys(data));
	}

	@Override
	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> out = saved();
		return out.isEmpty() ? "" : new Yaml(o).dump(out);
	}

	/** Map keys as text, so that "Levels: {5: 100}" is read at the path "Levels.5". */
	private static Map<String, Object> keys(Object data) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
			Object v = e.getValue();
			map.put(String.valueOf(e.getKey()), v instanceof Map ? keys(v) : v);
		}
		return map;
	}
}
