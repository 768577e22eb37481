// Stand-in for Bukkit's JavaPlugin: its config (the jar's config.yml as defaults, the data
// folder's config.yml as values), commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private YamlConfiguration config;
	private boolean enabled;
	private Logger logger;

	/** Called by the stand-in loader before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.logger = Logger.getLogger(description.getName());
	}

	public String getName() { return description.getName(); }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	protected File getFile() { return file; }

	public Server getServer() { return server; }

	public Logger getLogger() { return logger; }

	public boolean isEnabled() { return enabled; }

	/**
	 * Only sets the flag; Bukkit's setEnabled also calls onEnable or onDisable when the state
	 * changes.
	 */
	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginCommand getCommand(String name) {
		// Looks the name up as given; Bukkit lowercases it and also tries the pluginname:name
		// form.
		PluginCommand c = server.getPluginManager().getCommand(name);
		return c != null && c.getPlugin() == this ? c : null;
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(new InputStreamReader(defaults, StandardCharsets.UTF_8));
		}
	}

	public void saveConfig() {
		try {
			getConfig();
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

}
