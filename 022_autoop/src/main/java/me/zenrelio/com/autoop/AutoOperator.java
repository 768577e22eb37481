/*
 * Runs a Bukkit plugin that, when enabled, registers a join listener and makes sure the config
 * holds the AutoOperator.Enabled flag. Operators can use the autooperator command to reload the
 * config or switch that flag on or off. The listener reads the same flag on every join, so a
 * change takes effect without a restart.
 */
package me.zenrelio.com.autoop;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoOperator extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");

	@Override
	public void onDisable() {
		log.info("[AutoOperator] Disabled");
	}

	@Override
	public void onEnable() {
		log.info("[AutoOperator] Enabled");
		log.info("[AutoOperator] Made by: PluginAuthor");
		// The listener is given this plugin so that it can read the current config each time a
		// player joins.
		getServer().getPluginManager().registerEvent(Event.Type.PLAYER_JOIN, new PListener(this), Event.Priority.Normal, this);
		loadConfiguration();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-operators, an empty argument list and unknown subcommands get no reply, and every
		// path returns true, so Bukkit never shows its own usage text.
		if(cmd.getName().equalsIgnoreCase("autooperator") && args.length >=1){

			if(args[0].equalsIgnoreCase("reload") && sender.isOp()){
				if(args.length <=1){
				// reloadConfig first reads the file from disk, then loadConfiguration adds back
				// any missing defaults and saves.
				reloadConfig();
				loadConfiguration();
				sender.sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + ChatColor.YELLOW + "Config Reloaded!");
				return true;
				}
				else{sender.sendMessage(ChatColor.RED + "Usage: /AutoOperator reload");}
			}
			
			else if(args[0].equalsIgnoreCase("off") && sender.isOp()){
				if(args.length <=1){
				// Saving right away keeps the file on disk in step with the flag the listener
				// reads.
				getConfig().set("AutoOperator.Enabled", false);
				saveConfig();
				sender.sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "Disabled!");
				return true;
				}
				else{sender.sendMessage(ChatColor.RED + "Usage: /AutoOperator off");}
			}
			else if(args[0].equalsIgnoreCase("on") && sender.isOp()){
				if(args.length <=1){
				getConfig().set("AutoOperator.Enabled", true);
				saveConfig();
				sender.sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "Enabled!");
				return true;
				}
				else{sender.sendMessage(ChatColor.RED + "Usage: /AutoOperator on");}
			}
		}
		return true;
	}

	/**
	 * Any missing keys get their defaults copied in and written back, so a fresh install starts
	 * enabled.
	 */
	public void loadConfiguration(){
		getConfig().addDefault("AutoOperator", true);
		getConfig().addDefault("AutoOperator.Enabled", true);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
