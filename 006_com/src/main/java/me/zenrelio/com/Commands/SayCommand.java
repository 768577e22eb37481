/*
 * Broadcasts /say text to the whole server after the configured Say_Prefix. Colour codes are
 * converted in both the prefix and the sender's own text.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /say <message>: the message goes to everyone after the prefix in Say_Prefix.
 */
public class SayCommand implements CommandExecutor {
	LegendaryMessages plugin;
	public SayCommand(LegendaryMessages instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!sender.hasPermission("LegendaryMessages.Say")){
			sender.sendMessage(ChatColor.RED + "You Dont Have Permission!");
		}else if(args.length == 0){
			sender.sendMessage(ChatColor.RED + "Usage: /say <message>");
		}else{
			// The prefix and the words are joined before the colour codes are replaced, so "&"
			// codes typed by the sender also turn into colours. For example, prefix "[Server]"
			// with "/say &ahi" gives "[Server] §ahi".
			plugin.getServer().broadcastMessage((plugin.getConfig().getString("Say_Prefix") + " " + String.join(" ", args)).
				replaceAll("(&([a-f0-9]))", "\u00A7$2"));
		}
		return true;
	}
}
