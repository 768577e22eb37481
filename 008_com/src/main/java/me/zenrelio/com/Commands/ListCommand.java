/*
 * Answers the list command, which is also checked against the names who and online, with a staff
 * report: a header from the config, the online/max player count, the number of staff and their
 * names, then a closing line. The colours come from the config. The names come from the plugin's
 * shared staff field, which getOnlineStaff refills first.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryStaffList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListCommand implements CommandExecutor {

  LegendaryStaffList plugin;
  public ListCommand(LegendaryStaffList instance)
  {
    this.plugin = instance;

  }


  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Each "&" followed by a hex digit becomes "§" plus that digit, so "&6Staff" turns into
    // "§6Staff".
    String server_name = plugin.getConfig().getString("server_name").replaceAll("(&([a-f0-9]))", "§$2");
    String pre = plugin.getConfig().getString("Line1_Pre").replaceAll("(&([a-f0-9]))", "§$2");
    String post = plugin.getConfig().getString("Line1_Post").replaceAll("(&([a-f0-9]))", "§$2");
    String last = plugin.getConfig().getString("LastLine").replaceAll("(&([a-f0-9]))", "§$2");
    String staffColor = plugin.getConfig().getString("StaffColor").replaceAll("(&([a-f0-9]))", "§$2");
    String thereAreColor = plugin.getConfig().getString("ThereAreOnlineColor").replaceAll("(&([a-f0-9]))", "§$2");
    int online = plugin.getServer().getOnlinePlayers().length;
    int max = plugin.getServer().getMaxPlayers();
    String noPerm = ChatColor.RED + "You Dont Have Permission!";
    if ((cmd.getName().equalsIgnoreCase("who")) || (cmd.getName().equalsIgnoreCase("online")) || (cmd.getName().equalsIgnoreCase("list")))
    {
      if(sender.hasPermission("LegendaryStaffList.List"))
      {
        // Must run before the two lines below, which read the staff list it rebuilds.
        plugin.getOnlineStaff();
        sender.sendMessage(pre + server_name + post);
        sender.sendMessage(thereAreColor + "There are (" + online + "/" + max + ") Players Online!");
        sender.sendMessage(staffColor + "Staff Online(" + plugin.numberofstaff() +"):");
        // Strips the list brackets, so "[A, B]" prints as "A, B".
        sender.sendMessage(staffColor + plugin.staff.toString().replace("[", "").replace("]", ""));
        sender.sendMessage(last);
      }
      else
      {
        sender.sendMessage(noPerm);
      }
    }
    return true;
  }
}
