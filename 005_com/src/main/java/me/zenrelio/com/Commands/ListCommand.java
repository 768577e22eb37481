/*
 * Answers /list for senders with InfoX.List by counting online players against the server maximum
 * and printing all their names on one gray, comma-separated line. It always returns true.
 */
package me.zenrelio.com.Commands;

import java.util.ArrayList;

import me.zenrelio.com.InfoX;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand implements CommandExecutor {
       
        InfoX plugin;
       
        /**
         * Name buffer kept on the executor and reused across calls; it is cleared at the start of
         * each use so no names from an earlier call carry over.
         */
        ArrayList<String>players = new ArrayList<String>();
       
        public ListCommand(InfoX instance) {
    plugin = instance;
 }
       
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                 if (cmd.getName().equalsIgnoreCase("list")){
                   if (sender.hasPermission("InfoX.List")){
                          players.clear();
                          for (Player p : plugin.getServer().getOnlinePlayers()){
                                 players.add(p.getName());
                          }
                          int max = plugin.getServer().getMaxPlayers();
                          // getOnlinePlayers returns an array here, so its length is the online
                          // count; with 3 online and 20 slots the header reads "(3/20)".
                          int on = plugin.getServer().getOnlinePlayers().length;
                          sender.sendMessage(ChatColor.GOLD + "There are (" + on + "/" + max + ") players online");
                          // List.toString gives "[Alex, Steve]"; stripping the brackets leaves
                          // "Alex, Steve", and with nobody online an empty gray line is sent.
                          sender.sendMessage(ChatColor.GRAY + players.toString().replace("[", "").replace("]", ""));
                          return true;
                 }else{
                          sender.sendMessage(plugin.noperm);
                 }
                }
                   return true;
         }
}
