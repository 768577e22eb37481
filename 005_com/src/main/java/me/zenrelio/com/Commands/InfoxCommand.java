/*
 * Handles /infox, which gates only its reload action behind a permission. With no arguments it
 * prints the plugin version; with "help" it lists each command the plugin offers and its
 * arguments; with "reload" and InfoX.Reload it rereads the config from disk. Any other first word
 * produces no reply, and every path returns true so Bukkit's declared usage text is never shown.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class InfoxCommand implements CommandExecutor {
       
        InfoX plugin;
       
        public InfoxCommand(InfoX instance) {
    plugin = instance;
 }
       
        /**
         * Acts only when invoked as "infox"; under any other name it does nothing and still
         * returns true.
         */
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("infox")){
                         // Only the first argument is inspected, so "/infox help me" still prints
                         // the help.
                         if (args.length >= 1) {
                                 // The help lines are static text, so they must be kept in step by
                                 // hand with the commands registered in onEnable and the words
                                 // CheckCommand and SetCommand accept.
                                 if (args[0].equalsIgnoreCase("help")){
                                         sender.sendMessage(ChatColor.GOLD + "===================== " + ChatColor.BLUE + "InfoX Help" + ChatColor.GOLD + " =====================");
                                         sender.sendMessage(ChatColor.GREEN + "Commands");
                                         sender.sendMessage(ChatColor.GRAY + "/teamspeak " + ChatColor.RED + "Display Teamspeak ip");
                                         sender.sendMessage(ChatColor.GRAY + "/ventrilo " + ChatColor.RED + "Display Ventrilp ip");                                        
                                         sender.sendMessage(ChatColor.GRAY + "/mumble " + ChatColor.RED + "Display Mumble ip");                                                                                    
                                         sender.sendMessage(ChatColor.GRAY + "/website " + ChatColor.RED + "Display Website Address");
                                         sender.sendMessage(ChatColor.GRAY + "/forum " + ChatColor.RED + "Display Forum Address");
                                         sender.sendMessage(ChatColor.GRAY + "/donate " + ChatColor.RED + "Display Donation Info");
                                         sender.sendMessage(ChatColor.GRAY + "/set <option> <value> " + ChatColor.RED + "Edit Values");                                                                  
                                         sender.sendMessage(ChatColor.GRAY + "/check gamemode <player> " + ChatColor.RED + "Check Players Gamemode");
                                         sender.sendMessage(ChatColor.GRAY + "/check health <player>  " + ChatColor.RED + "Check Players Health");
                                         sender.sendMessage(ChatColor.GRAY + "/check hunger <player> " + ChatColor.RED + "Check Players Hunger");
                                         sender.sendMessage(ChatColor.GRAY + "/check level <player> " + ChatColor.RED + "Check Players Level");
                                         sender.sendMessage(ChatColor.GRAY + "/check xp <player> " + ChatColor.RED + "Check Players XP");
                                         sender.sendMessage(ChatColor.GRAY + "/check location <player> " + ChatColor.RED + "Check Players Location");
                                         sender.sendMessage(ChatColor.GOLD + "====================================================");                                        
                                 }
                                 // A separate if rather than else-if, but "help" and "reload"
                                 // cannot both equal the same word, so at most one branch runs.
                                 if (args[0].equalsIgnoreCase("reload")){
                                         // Only reload checks a permission; help and the version
                                         // line are open to any sender, including the console.
                                         if (sender.hasPermission("InfoX.Reload")){
                                                 // reloadConfig replaces the in-memory configuration
                                                 // with the file's contents, so edits made by hand in
                                                 // config.yml take effect without a restart; the
                                                 // display commands call getConfig on each use and
                                                 // see the new values at once.
                                                 plugin.reloadConfig();
                                                 sender.sendMessage(plugin.prefix + ChatColor.GREEN + "Config Reloaded");
                                         } else sender.sendMessage(plugin.noperm);
                                 }
                         }else{
                                 // The version string comes from the plugin descriptor that Bukkit
                                 // loads, so it changes only when that descriptor does.
                                 sender.sendMessage(ChatColor.GREEN + "InfoX v" + plugin.getDescription().getVersion());
                         }
                }
                   return true;
         }
}
