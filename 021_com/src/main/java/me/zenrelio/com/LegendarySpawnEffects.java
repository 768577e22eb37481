/*
 * Enables the plugin by saving config.yml with its defaults filled in, then registers the
 * PlayerMove listener with this plugin instance.
 */
package me.zenrelio.com;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendarySpawnEffects extends JavaPlugin {

    @Override
    public void onEnable() {
        loadConfiguration();
        getServer().getPluginManager().registerEvents(new PlayerMove(this), this);
    }

    public void loadConfiguration() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
