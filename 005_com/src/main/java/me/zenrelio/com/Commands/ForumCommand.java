/*
 * Replies to /forum with the Forum config value after an InfoX.Forum check. Only '&' plus a
 * lowercase hex digit is converted, so "&9Board" turns blue while "&F" stays literal. The value is
 * reread on every call, so a change made with /set forum shows immediately, and the method always
 * returns true.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ForumCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public ForumCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("forum")){
                   if (sender.hasPermission("InfoX.Forum")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Forum Address: " + ChatColor.WHITE + plugin.getConfig().getString("Forum").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
