/*
 * Handles the plugin's own command. With no arguments it replies with the plugin version; with
 * "reload" it reloads the config and restarts the repeating broadcast, but only for senders who
 * hold the reload permission.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryStaffList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LegendaryListCommand implements CommandExecutor{
LegendaryStaffList plugin;
public LegendaryListCommand(LegendaryStaffList instance)
  {
    this.plugin = instance;

  }


@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	

		String prefix = "[" + ChatColor.GOLD + "LegendaryStaffList" + ChatColor.WHITE + "] ";
	    String noPerm = ChatColor.RED + "You Dont Have Permission!"; 
		if (cmd.getName().equalsIgnoreCase("legendarystafflist"))
	    {
			if(args.length >=1)
			{
				if(args[0].equalsIgnoreCase("reload"))
				{
					if(sender.hasPermission("LegendaryStaffList.Reload"))
					{
						plugin.reloadConfig();
						sender.sendMessage(prefix + ChatColor.GREEN + "Config Reloaded");
						// Restarted after the reload so the broadcast picks up a changed
						// Broadcast_Every interval, since SendBroadcast cancels the old task
						// first.
						plugin.SendBroadcast();
					}
					else
					{
						sender.sendMessage(noPerm);
					}
				}
			}
			else
			{
			sender.sendMessage(ChatColor.GREEN + "LegendaryStaffList v" + plugin.getDescription().getVersion());
			}
	    }
	    // Always true, so Bukkit never prints the command's usage text, even for unknown
	    // subcommands.
	    return true;
	}

}
