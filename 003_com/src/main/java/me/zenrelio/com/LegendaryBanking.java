/*
 * Plugin entry point. On enable it copies the default config to disk, keeps Vault's registered
 * Economy provider in a static field if one is found, and wires the /bank executor and the sign
 * listener to this plugin instance.
 */
package me.zenrelio.com;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryBanking extends JavaPlugin {

	/**
	 * Stays null when no Economy provider is registered at enable time.
	 */
	public static Economy economy = null;
	
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		getCommand("bank").setExecutor(new BankCommand(this));
		getServer().getPluginManager().registerEvents(new Signs(this), this);
	}
	
}
