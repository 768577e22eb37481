/*
 * Enables the plugin by saving config.yml with its defaults filled in, then registers the
 * EntityDamage listener with this plugin instance.
 */
package me.zenrelio.com;

import me.zenrelio.com.Listeners.EntityDamage;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryDamager extends JavaPlugin {

	@Override
	public void onEnable(){
		loadConfiguration();
		getServer().getPluginManager().registerEvents(new EntityDamage(this), this);
	}

	public void loadConfiguration(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
