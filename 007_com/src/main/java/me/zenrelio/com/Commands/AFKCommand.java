/*
 * Toggles a player's AFK state for the afk command. A player with the LegendaryAFK.AFK permission
 * is added to the plugin's shared afkPlayers map with the current time, or removed if already in
 * it. An optional broadcast announces the change.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryAFK;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AFKCommand implements CommandExecutor
{
	LegendaryAFK plugin;

	public AFKCommand(LegendaryAFK instance)
	{
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{

		// The executor is set only for afk in onEnable, but any other command name falls straight
		// through to return true.
		if (cmd.getName().equalsIgnoreCase("afk"))
		{
			if (sender instanceof Player)
			{
				Player p = (Player) sender;

				if (p.hasPermission("LegendaryAFK.AFK"))
				{

					if (plugin.afkPlayers.containsKey(p.getName()))
					{
						plugin.afkPlayers.remove(p.getName());

						if (plugin.getConfig().getBoolean("Broadcast.Enabled"))
						{
							// The regex turns an & followed by a digit or lowercase a-f into a
							// section-sign colour code, then %player% becomes the name.
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("Broadcast.notAfk")
									.replaceAll("(&([a-f0-9]))", "§$2").replace("%player%", p.getName()));
						}

					}

					else if (!plugin.afkPlayers.containsKey(p.getName()))
					{
						// The entry time in milliseconds starts the auto-kick countdown run by
						// LegendaryAFK.
						plugin.afkPlayers.put(p.getName(), System.currentTimeMillis());

						if (plugin.getConfig().getBoolean("Broadcast.Enabled"))
						{
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("Broadcast.isAfk")
									.replaceAll("(&([a-f0-9]))", "§$2").replace("%player%", p.getName()));
						}
					}
				} else {
					p.sendMessage(ChatColor.RED + "You dont have permission!");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You are not a player!");
			}
		}
		// Returning true in every case means Bukkit never shows the command's usage text.
		return true;
	}
}
