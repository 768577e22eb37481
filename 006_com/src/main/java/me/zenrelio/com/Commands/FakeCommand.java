package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /fake join|quit: the join or quit message for the sender, who neither joins nor quits. After a
 * fake quit the real quit sends no message of its own; a fake join undoes that.
 */
public class FakeCommand implements CommandExecutor {
	LegendaryMessages plugin;
	public FakeCommand(LegendaryMessages instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!sender.hasPermission("LegendaryMessages.Fake")){
			sender.sendMessage(ChatColor.RED + "You Dont Have Permission!");
		}else if(args.length == 1 && args[0].equalsIgnoreCase("join")){
			plugin.vanished.remove(sender.getName());
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Returning_Join_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", sender.getName()));
		}else if(args.length == 1 && args[0].equalsIgnoreCase("quit")){
			plugin.vanished.put(sender.getName(), true);
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Quit_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", sender.getName()));
		}else{
			sender.sendMessage(ChatColor.RED + "Usage: /fake <join | quit>");
		}
		return true;
	}
}
