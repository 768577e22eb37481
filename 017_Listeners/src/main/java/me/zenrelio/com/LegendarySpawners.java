/*
 * Enables the plugin by saving config.yml with its defaults filled in, then registers the
 * BlockBreak listener with this plugin instance.
 */
package me.zenrelio.com;

import me.zenrelio.com.Listeners.BlockBreak;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendarySpawners extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		loadConfiguration();
		getServer().getPluginManager().registerEvents(new BlockBreak(this), this);
	}

	public void loadConfiguration()
	{
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
