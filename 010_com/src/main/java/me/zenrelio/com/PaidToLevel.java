/*
 * Plugin entry point. On enable it writes the default config, then looks up an economy service
 * registered through Vault and disables itself if none is found. After that it registers the event
 * listener and the paid2level executor, and disables itself unless exactly one pay-method flag in
 * the config is true. The economy found is kept in a public static field that other classes can
 * read.
 */
package me.zenrelio.com;

import java.util.logging.Logger;

import me.zenrelio.com.Commands.P2LCommand;
import me.zenrelio.com.Listeners.PListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PaidToLevel extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	PaidToLevel plugin;
	
	/**
	 * Set only by setupEconomy; it stays null when no provider is registered.
	 */
	public static Economy economy = null;
	
	public void onEnable(){
		plugin = this;
		loadConfiguration();
		if(!setupEconomy()){
			log.severe("[Paid2Level] NO ECONOMY PROVIDER FOUND DISABLING PLUGIN");
			getServer().getPluginManager().disablePlugin(this);
			// Returning here skips listener and command registration when there is no economy.
			return;
		}
		Bukkit.getServer().getPluginManager().registerEvents(new PListener(this), this);
		getCommand("paid2level").setExecutor(new P2LCommand(this));
		if(plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") && plugin.getConfig().getBoolean("Paid2Level.CustomLevels.Enabled")){
			log.severe("[Paid2Level] BOTH PAYMENT METHODS ARE ENABLED IN THE CONFIG DISABLING PLUGIN");
			getServer().getPluginManager().disablePlugin(this);
		}
		else if(!plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") && !plugin.getConfig().getBoolean("Paid2Level.CustomLevels.Enabled")){
			log.severe("[Paid2Level] BOTH PAYMENT METHODS ARE DISABLED IN THE CONFIG DISABLING PLUGIN");
			getServer().getPluginManager().disablePlugin(this);
		}
	}
	private Boolean setupEconomy(){
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class); //Gets Vault's Economy
		if (economyProvider != null){
			economy = economyProvider.getProvider();
		}
		if(economy != null){
			return true;
		}
		return false;
	}
	public void loadConfiguration(){ //Loads The config.yml
		// copyDefaults(true) fills keys missing from the loaded config with those in the
		// config.yml bundled in the jar. saveConfig then writes the result to the data folder, so
		// values already set are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
