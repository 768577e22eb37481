/*
 * Answers the plugin's main command through the LegendaryMessages instance it is built with,
 * reading its version, prefix and config; every path returns true, so Bukkit never prints the
 * command's usage text, even for an unknown argument.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Without arguments, shows the version. With "reload" and permission, reloads the config. Any
 * other argument does nothing.
 */
public class MainCommand implements CommandExecutor {
	LegendaryMessages plugin;
	public MainCommand(LegendaryMessages instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length >= 1){
			if(args[0].equalsIgnoreCase("reload")){
				if(sender.hasPermission("LegendaryMessages.Reload")){
					// Rereads the config file, so later getConfig calls elsewhere in the plugin
					// see the edited values.
					plugin.reloadConfig();
					sender.sendMessage(plugin.prefix + ChatColor.GREEN + "Config Reloaded");
				}else{
					sender.sendMessage(ChatColor.RED + "You Dont Have Permission!");
				}
			}
		}else{
			sender.sendMessage(ChatColor.GREEN + "LegendaryMessages v" + plugin.getDescription().getVersion());
		}
		return true;
	}
}
