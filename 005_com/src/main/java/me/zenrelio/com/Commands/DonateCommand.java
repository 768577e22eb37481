/*
 * Replies to /donate with the Donate_Info config value, prefixed and labelled, after checking
 * InfoX.Donate. In that value, '&' followed by 0-9 or a-f becomes a section-sign code, so "&aGive"
 * shows a green "Give", while "&A" or "&l" stay as typed. The method always returns true, so
 * Bukkit's usage text never appears.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DonateCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public DonateCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("donate")){
                   if (sender.hasPermission("InfoX.Donate")){
                   // '&' colour codes in the config value become section-sign colour codes
                   sender.sendMessage(plugin.prefix + ChatColor.GOLD +  "Donation Information: " + ChatColor.WHITE + plugin.getConfig().getString("Donate_Info").replaceAll("(&([a-f0-9]))", "\u00A7$2"));
                  }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
