/*
 * Lets senders with InfoX.Set overwrite one of five config keys (Teamspeak, Ventrilo, Mumble,
 * Website, Forum) from inside the game and persist it at once. The first argument picks the key
 * case-insensitively, and the second is stored verbatim as the new string value. saveConfig then
 * writes the file, so the change survives restarts and /infox reload. The display commands read
 * the same keys on every call, so a newly set value shows immediately.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SetCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public SetCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("set")){
                   if (sender.hasPermission("InfoX.Set")){
                   if (args.length >= 1) {
                           // Separate ifs rather than else-if; the five words differ, so at most
                           // one branch runs, and an unrecognised word gets no reply.
                           if (args[0].equalsIgnoreCase("teamspeak")){
                                   // Bukkit splits arguments on spaces, so "/set website my site"
                                   // yields three arguments, fails this check and shows usage;
                                   // only single-word values can be set.
                                   if (args.length == 2){
                                           // The value is stored as typed, including any '&'
                                           // codes, which the display commands convert only when
                                           // they read it.
                                           plugin.getConfig().set("Teamspeak", args[1]);
                                           // Saving right after the set matters: otherwise a later
                                           // /infox reload would reread the old file and discard
                                           // the change.
                                           plugin.saveConfig();
                                           sender.sendMessage(plugin.prefix + ChatColor.YELLOW + "Teamspeak Server IP Set!");
                                   } else sender.sendMessage(ChatColor.RED + "Usage: /set teamspeak [ip]");
                           }if (args[0].equalsIgnoreCase("ventrilo")){
                                   if (args.length == 2){
                                           plugin.getConfig().set("Ventrilo", args[1]);
                                           plugin.saveConfig();
                                           sender.sendMessage(plugin.prefix + ChatColor.YELLOW + "Ventrilo Server IP Set!");
                                   } else sender.sendMessage(ChatColor.RED + "Usage: /set ventrilo [ip]");
                           }if (args[0].equalsIgnoreCase("mumble")){
                                   if (args.length == 2){
                                           plugin.getConfig().set("Mumble", args[1]);
                                           plugin.saveConfig();
                                           sender.sendMessage(plugin.prefix + ChatColor.YELLOW + "Mumble Server IP Set!");
                                   } else sender.sendMessage(ChatColor.RED + "Usage: /set mumble [ip]");                                    
                           }if (args[0].equalsIgnoreCase("website")){
                                   if (args.length == 2){
                                           plugin.getConfig().set("Website", args[1]);
                                           plugin.saveConfig();
                                           sender.sendMessage(plugin.prefix + ChatColor.YELLOW + "Website Address Set!");
                                   } else sender.sendMessage(ChatColor.RED + "Usage: /set website [address]");                                    
                           }if (args[0].equalsIgnoreCase("forum")){
                                   if (args.length == 2){
                                           plugin.getConfig().set("Forum", args[1]);
                                           plugin.saveConfig();
                                           sender.sendMessage(plugin.prefix + ChatColor.YELLOW + "Forum Address Set!");                                        
                                   } else sender.sendMessage(ChatColor.RED + "Usage: /set forum [address]");
                           }
                   } else sender.sendMessage(ChatColor.RED + "Usage: /set <teamspeak | ventrilo | website | forum> <value>");
                  }else{
                          // Sent when the sender lacks InfoX.Set; the method still returns true,
                          // so Bukkit does not print the descriptor's usage text.
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
