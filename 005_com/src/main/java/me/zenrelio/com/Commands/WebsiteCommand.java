/*
 * Replies to /website with the Website config value after an InfoX.Website check. '&' plus 0-9 or
 * a-f becomes a section-sign code, so "&2site" shows dark green, and other '&' pairs stay literal.
 * The key is reread on every call, and the method returns true on each path.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WebsiteCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public WebsiteCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("website")){
                   if (sender.hasPermission("InfoX.Website")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Website Address: " + ChatColor.WHITE + plugin.getConfig().getString("Website").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
