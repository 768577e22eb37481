/*
 * Answers the /check command by looking up one online player by name and reporting a single stat
 * to the sender: game mode, health, food level, experience level, total experience, or block
 * coordinates. Control passes through a command-name check, a permission check and an argument
 * count check before the word in args[0] picks the stat, matched case-insensitively. Each stat
 * then needs exactly two arguments and a name that resolves to an online player. The plugin
 * instance supplies the server, the reply prefix and the no-permission text, and every path
 * returns true.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckCommand implements CommandExecutor {
       
        /**
         * Owning plugin, set once by the constructor; every reply draws its server handle, prefix
         * or noperm text from it.
         */
        InfoX plugin;
       
        /**
         * The plugin's onEnable creates one instance of this executor and passes itself in.
         */
        public CheckCommand(InfoX instance) {
    plugin = instance;
 }
       
        /**
         * Always returns true, so Bukkit never falls back to printing the usage text declared for
         * the command; every error is reported through an explicit message instead.
         */
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 // Acts only when invoked as "check"; under any other command name nothing is
                 // sent.
                 if (cmd.getName().equalsIgnoreCase("check")){
                   if (sender.hasPermission("InfoX.Check")){
                           // With no arguments the general usage line in the outer else is sent;
                           // with one or more, the first word selects the stat.
                           if (args.length >= 1) {
                                           // The stat tests are separate ifs rather than an
                                           // else-if chain, but the six words differ, so at most
                                           // one branch runs; a word that matches none gets no
                                           // reply.
                                           if (args[0].equalsIgnoreCase("gamemode")){
                                                   // Exactly two arguments are required: both "/check
                                                   // gamemode" and "/check gamemode Steve extra" fall
                                                   // to the usage message.
                                                   if (args.length == 2){
                                                           // Bukkit's getPlayer can match a name prefix and
                                                           // returns null when no online player matches, so
                                                           // "Ste" may resolve Steve; replies use the resolved
                                                           // player's full name.
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                                    
                                                     // The game mode is joined through string
                                                     // concatenation, so it prints as its enum constant
                                                     // name, for example SURVIVAL.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s Gamemode: " + ChatColor.GREEN + plugin.getServer().getPlayer(t.getName()).getGameMode());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check gm <player>");
                                           }if (args[0].equalsIgnoreCase("health")){
                                                   if (args.length == 2){
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                                    
                                                     // Same lookup and reply shape as the game mode
                                                     // branch; only the label and the getter differ.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s Health: " + ChatColor.GREEN + plugin.getServer().getPlayer(t.getName()).getHealth());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check health <player>");
                                           }if (args[0].equalsIgnoreCase("hunger")){
                                                   if (args.length == 2){
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                                    
                                                     // Reports getFoodLevel, the food bar value, where 20
                                                     // is a full bar.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s Hunger: " + ChatColor.GREEN + plugin.getServer().getPlayer(t.getName()).getFoodLevel());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check hunger <player>");
                                           }if (args[0].equalsIgnoreCase("level")){
                                                   if (args.length == 2){
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                                    
                                                     // getLevel is the level number shown on the
                                                     // experience bar, separate from the point total that
                                                     // the xp branch reports.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s Level: " + ChatColor.GREEN + plugin.getServer().getPlayer(t.getName()).getLevel());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check level <player>");
                                           }if (args[0].equalsIgnoreCase("xp")){
                                                   if (args.length == 2){
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                                    
                                                     // getTotalExperience is the accumulated experience
                                                     // points, so a player at a low level can still show
                                                     // a large number here.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s xp: " + ChatColor.GREEN + plugin.getServer().getPlayer(t.getName()).getTotalExperience());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check xp <player>");
                                           }if (args[0].equalsIgnoreCase("location")){
                                                   if (args.length == 2){
                                                           Player t = plugin.getServer().getPlayer(args[1]);
                                                                   if (t != null && t.isOnline()){                                               
                                                     // The location goes out as four messages: this
                                                     // header, then one line per axis.
                                                     sender.sendMessage(plugin.prefix + ChatColor.GOLD +  plugin.getServer().getPlayer(t.getName()).getName() + "'s Location: ");
                                                     // getBlockX and its siblings floor the exact
                                                     // coordinate to the containing block, so an X of
                                                     // -3.5 reports -4 and 3.5 reports 3.
                                                     sender.sendMessage(ChatColor.GREEN+"X: "+t.getLocation().getBlockX());
                                                          sender.sendMessage(ChatColor.GREEN+"Y: "+t.getLocation().getBlockY());
                                                          sender.sendMessage(ChatColor.GREEN+"Z: "+t.getLocation().getBlockZ());
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "There is no player online with that name!");
                                                   }
                                                   else sender.sendMessage(ChatColor.RED + "Usage: /check location <player>");
                                           }
                                   } else {
                                   sender.sendMessage(ChatColor.RED + "Usage: /check <gamemode | health | hunger | level | xp | location> <player>");
                           }
                      }else{
                              // Sent when the sender lacks InfoX.Check; the method still returns
                              // true afterwards.
                              sender.sendMessage(plugin.noperm);
                     }
                }
                   return true;
         }
}
