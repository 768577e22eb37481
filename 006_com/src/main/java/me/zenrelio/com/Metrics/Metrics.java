/*
 * The constructor loads plugins/PluginMetrics/config.yml, fills in any missing opt-out flag,
 * random guid and address, and saves the file. start then schedules post on an async repeating
 * task. Each post sends one form-encoded request and treats any status other than 200 as an
 * IOException, which the task logs; the task keeps running afterwards.
 */
package me.zenrelio.com.Metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Usage statistics: every 15 minutes the plugin's name and version and the number of players
 * online are posted to the address in plugins/PluginMetrics/config.yml, unless it says opt-out
 * or gives no address.
 */
public class Metrics {
	private final Plugin plugin;
	private final YamlConfiguration config;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		// The path is built from the parent of the plugin's data folder, so the same file serves
		// any plugin that uses this class.
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		config.addDefault("opt-out", false);
		config.addDefault("guid", UUID.randomUUID().toString());
		config.addDefault("address", "");
		// copyDefaults writes the defaults into the saved file, so the guid generated on the first
		// run is kept and reused afterwards.
		config.options().copyDefaults(true);
		config.save(file);
	}

	/** Starts the reports; false when opted out or no address is set. */
	public boolean start() {
		if (config.getBoolean("opt-out") || config.getString("address").isEmpty()) {
			return false;
		}
		plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				try {
					post();
				} catch (IOException e) {
					System.out.println("[Metrics] Report failed: " + e.getMessage());
				}
			}
		}, 0, 15 * 1200);
		return true;
	}

	private void post() throws IOException {
		String data = "guid=" + enc(config.getString("guid")) + "&plugin=" + enc(plugin.getDescription().getName())
				+ "&version=" + enc(plugin.getDescription().getVersion()) + "&players=" + plugin.getServer().getOnlinePlayers().length;
		HttpURLConnection c = (HttpURLConnection) new URL(config.getString("address")).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() != 200) {
			throw new IOException("answer " + c.getResponseCode());
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
