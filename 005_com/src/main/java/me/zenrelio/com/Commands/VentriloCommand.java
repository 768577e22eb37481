/*
 * Replies to /ventrilo with the Ventrilo config value after an InfoX.Ventrilo check. Before
 * sending, '&' plus a lowercase hex digit is turned into a section-sign colour code, so "&cvent"
 * appears red and "&C" stays as typed. A value changed with /set ventrilo appears on the next
 * call, and the method always returns true.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VentriloCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public VentriloCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("ventrilo")){
                   if (sender.hasPermission("InfoX.Ventrilo")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Ventrilo Server IP: " + ChatColor.WHITE + plugin.getConfig().getString("Ventrilo").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
