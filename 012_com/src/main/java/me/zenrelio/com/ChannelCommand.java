/*
 * Lets a player pick a chat channel by name or short alias, checks the permission for that
 * channel, and stores the choice in the plugin config under a key built from the player's name,
 * saving the file at once. The chat listener reads that same key, so the stored strings "Global",
 * "Help", "Moderator", "Admin" and "Local" must match exactly what it compares against.
 */
package me.zenrelio.com;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChannelCommand implements CommandExecutor {
	/**
	 * Sent whenever the player lacks the permission node for the channel they asked for.
	 */
	String NoPerm = ChatColor.RED+"You do not have permission!";
	LegendaryChat plugin;
	    public ChannelCommand(LegendaryChat instance) {
			plugin = instance;
		}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The channel belongs to a player, so the console and command blocks are refused.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED+"Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("channel")||cmd.getName().equalsIgnoreCase("ch")) {
			// Only a single argument is accepted; zero, two or more arguments get the usage line.
			// Each alias check below is a separate if, and an argument that matches none of them
			// gets no reply at all.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("global")||args[0].equalsIgnoreCase("g")) {
					if (p.hasPermission("LegendaryChat.Channel.Global")) {
						// The key joins the name and "Options" with no dot, so for Steve it is
						// "LegendaryChat.Players.SteveOptions.Channel"; the listener builds the
						// identical string when it reads the channel.
						plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Global");
		                plugin.saveConfig();
		                p.sendMessage(ChatColor.GREEN+"Channel Set To Global");
					} else {
						p.sendMessage(NoPerm);
					}
				}
				if (args[0].equalsIgnoreCase("help")||args[0].equalsIgnoreCase("h")) {
					if (p.hasPermission("LegendaryChat.Channel.Help")) {
						plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Help");
		                plugin.saveConfig();
		                p.sendMessage(ChatColor.GREEN+"Channel Set To Help");
					} else {
						p.sendMessage(NoPerm);
					}
				}
				if (args[0].equalsIgnoreCase("moderator")||args[0].equalsIgnoreCase("mod")) {
					// The permission node ends in "Mod" while the stored value is "Moderator"; the
					// listener checks the same "Mod" node when it picks recipients for this
					// channel.
					if (p.hasPermission("LegendaryChat.Channel.Mod")) {
						plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Moderator");
		                plugin.saveConfig();
		                p.sendMessage(ChatColor.GREEN+"Channel Set To Moderator");
					} else {
						p.sendMessage(NoPerm);
					}
				}
				if (args[0].equalsIgnoreCase("admin")||args[0].equalsIgnoreCase("a")) {
					if (p.hasPermission("LegendaryChat.Channel.Admin")) {
						plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Admin");
		                plugin.saveConfig();
		                p.sendMessage(ChatColor.GREEN+"Channel Set To Admin");
					} else {
						p.sendMessage(NoPerm);
					}
				}
				if (args[0].equalsIgnoreCase("local")||args[0].equalsIgnoreCase("l")) {
					if (p.hasPermission("LegendaryChat.Channel.Local")) {
						plugin.getConfig().set("LegendaryChat.Players."+p.getName()+"Options.Channel", "Local");
		                plugin.saveConfig();
		                p.sendMessage(ChatColor.GREEN+"Channel Set To Local");
					} else {
						p.sendMessage(NoPerm);
					}
				}
			} else {
				p.sendMessage(ChatColor.RED+"Usage: "+"/<ch | channel> <channel>");
			}
		}
		// Returning true for every path keeps the server from printing the command's own usage
		// text.
		return true;
	}
}
