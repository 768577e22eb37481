/*
 * Replies to /mumble with the Mumble config value after an InfoX.Mumble check. The name test
 * ignores case, so registering "mumble" still matches "Mumble". '&' plus a lowercase hex digit
 * becomes a section-sign colour code, e.g. "&evoice" shows yellow, and every path returns true.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MumbleCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public MumbleCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("Mumble")){
                   if (sender.hasPermission("InfoX.Mumble")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Mumble Server IP: " + ChatColor.WHITE + plugin.getConfig().getString("Mumble").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
