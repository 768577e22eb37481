/*
 * Replies to /teamspeak with the Teamspeak config value after an InfoX.Teamspeak check. '&'
 * followed by 0-9 or a-f becomes a section-sign colour code, so "&bts.host" shows aqua, while
 * other '&' pairs stay literal. The value is read fresh each call, and the method always returns
 * true.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TeamSpeakCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public TeamSpeakCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("teamspeak")){
                   if (sender.hasPermission("InfoX.Teamspeak")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Teamspeak Server IP: " + ChatColor.WHITE + plugin.getConfig().getString("Teamspeak").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
