// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	/**
	 * A missing key gives the text "null" here; Bukkit rejects a plugin.yml without name, version
	 * or main.
	 */
	public String getName() { return String.valueOf(yml.get("name")); }

	public String getVersion() { return String.valueOf(yml.get("version")); }

	public String getMain() { return String.valueOf(yml.get("main")); }

	public String getFullName() { return getName() + " v" + getVersion(); }

	public List<String> getDepend() { return list("depend"); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object c = yml.get("commands");
		return c instanceof Map ? (Map<String, Map<String, Object>>) c : new LinkedHashMap<String, Map<String, Object>>();
	}

	private List<String> list(String key) {
		List<String> out = new ArrayList<String>();
		Object v = yml.get(key);
		if (v instanceof List) {
			for (Object o : (List<?>) v) out.add(String.valueOf(o));
		} else if (v != null) {
			out.add(String.valueOf(v));
		}
		return out;
	}
}
