/*
 * Handles the /legendarychat and /lc commands by dispatching on the first argument to the help,
 * reload, nickname or newworld handler. Reload, nickname and newworld each check their own
 * permission. Nickname and newworld write into the plugin's shared configuration and save it, so
 * their changes reach disk at once.
 */
package me.zenrelio.com;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand
  implements CommandExecutor
{
  /**
   * Red message sent by each failed permission check.
   */
  String NoPerm = ChatColor.RED + "You do not have permission!";
  LegendaryChat plugin;

  public MainCommand(LegendaryChat instance) {
    this.plugin = instance;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // A command with any other name gets no reply and falls through to return true.
    if ((cmd.getName().equalsIgnoreCase("legendarychat")) || (cmd.getName().equalsIgnoreCase("lc"))) {
      if (args.length >= 1) {
        // The subcommand tests are separate ifs rather than an else chain, but each compares
        // args[0] against different words, so at most one branch runs; an unknown word sends
        // nothing.
        if ((args[0].equalsIgnoreCase("help")) || (args[0].equalsIgnoreCase("h"))) {
          sender.sendMessage(ChatColor.GOLD + "===" + ChatColor.GREEN + "LegendaryChat Help" + ChatColor.GOLD + "===============");
          sender.sendMessage(ChatColor.GRAY + "/legendarychat <command>");
          sender.sendMessage(ChatColor.GRAY + "/lc <command>");
          sender.sendMessage(ChatColor.GRAY + "/channel <command>");
          sender.sendMessage(ChatColor.GRAY + "/ch <command>");
          sender.sendMessage(ChatColor.GRAY + "/legendarychat reload");
          sender.sendMessage(ChatColor.GRAY + "/legendarychat nickname <nickname>");
          sender.sendMessage(ChatColor.GRAY + "/legendarychat nickname <player> <nickname>");
          sender.sendMessage(ChatColor.GRAY + "/legendarychat newworld <world prefix>");
          sender.sendMessage(ChatColor.GRAY + "/channel <channel>");
          sender.sendMessage(ChatColor.GRAY + "- Global");
          sender.sendMessage(ChatColor.GRAY + "- Help");
          sender.sendMessage(ChatColor.GRAY + "- Local");
          sender.sendMessage(ChatColor.GRAY + "- Admin");
        }
        if ((args[0].equalsIgnoreCase("reload")) || (args[0].equalsIgnoreCase("r"))) {
          if (sender.hasPermission("LegendaryChat.Reload")) {
            // reloadConfig rereads config.yml from disk first, so loadConfiguration runs against
            // the file's current contents rather than the cached copy.
            this.plugin.reloadConfig();
            this.plugin.loadConfiguration();
            sender.sendMessage(ChatColor.GREEN + "LegendaryChat Config Reloaded!");
          } else {
            sender.sendMessage(this.NoPerm);
          }
        }
        if ((args[0].equalsIgnoreCase("nickname")) || (args[0].equalsIgnoreCase("nick"))) {
          if (sender.hasPermission("LegendaryChat.Nickname")) {
            // Two arguments set the sender's own nickname and three set another player's. Both
            // cases need the same permission; the console, having no nickname, gets the usage.
            if (args.length == 2 && sender instanceof Player) {
              // A sender named p1 gets the key LegendaryChat.Players.p1Options.Nickname, the plain
              // concatenation of the three parts.
              this.plugin.getConfig().set("LegendaryChat.Players." + sender.getName() + "Options.Nickname", args[1]);
              this.plugin.saveConfig();
              sender.sendMessage(ChatColor.GREEN + "Nickname Set!");
            } else if (args.length == 3) {
              // The target player is given only as text, so a nickname is stored under whatever
              // name is typed, whether or not that player is online.
              this.plugin.getConfig().set("LegendaryChat.Players." + args[1] + "Options.Nickname", args[2]);
              this.plugin.saveConfig();
              sender.sendMessage(ChatColor.GREEN + "Nickname Set!");
            } else {
              sender.sendMessage(ChatColor.RED + "Usage: /legendarychat nickname <nickname>");
              sender.sendMessage(ChatColor.RED + "Usage: /legendarychat nickname <player> <nickname>");
            }
          } else sender.sendMessage(this.NoPerm);
        }
        if ((args[0].equalsIgnoreCase("newworld")) || (args[0].equalsIgnoreCase("nw"))) {
          // With exactly three arguments the prefix is the single word args[2]; a wrong count gets
          // the usage before any permission check.
          if (args.length == 3) {
            if (sender.hasPermission("LegendaryChat.NewWorld")) {
              this.plugin.getConfig().set("LegendaryChat.Worlds." + args[1] + ".Prefix", getFinalArg(args, 2));
              this.plugin.saveConfig();
              sender.sendMessage(ChatColor.GREEN + "World '" + args[1] + "' Set To: " + getFinalArg(args, 2));
            } else {
              sender.sendMessage(this.NoPerm);
            }
          }
          else sender.sendMessage(ChatColor.RED + "Usage: /legendarychat newworld <world> <prefix>");
        }

      }
      else sender.sendMessage(ChatColor.RED + "Usage: /legendarychat <command>");
    }
    // Returning true keeps Bukkit from also printing the plugin.yml usage text, even for unmatched
    // input.
    return true;
  }

  /**
   * Joins args from index start onward with single spaces: for {nw, w, a, b} and start 2 it gives
   * "a b", and a start at or past the end gives an empty string.
   */
  public static String getFinalArg(String[] args, int start)
  {
    StringBuilder bldr = new StringBuilder();
    for (int i = start; i < args.length; i++) {
      if (i != start) bldr.append(" ");
      bldr.append(args[i]);
    }
    return bldr.toString();
  }
}
