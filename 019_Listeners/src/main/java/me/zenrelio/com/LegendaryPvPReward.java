/*
 * Enables the plugin: it saves the default config, looks up an Economy provider through the Bukkit
 * services manager, then registers the PlayerDied listener.
 */
package me.zenrelio.com;

import me.zenrelio.com.Listeners.PlayerDied;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryPvPReward extends JavaPlugin {

    /**
     * Static, so it can be reached without the plugin instance. It stays null when no Economy
     * provider is registered.
     */
    public static Economy economy = null;

    @Override
    public void onEnable() {
        loadConfiguration();
        setupEconomy();
        getServer().getPluginManager().registerEvents(new PlayerDied(this), this);
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return economy != null;
    }

    public void loadConfiguration() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
