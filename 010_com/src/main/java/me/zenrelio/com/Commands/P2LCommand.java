/*
 * Handles the paid2level command. With no arguments or with info it prints a banner, and with help
 * it lists the subcommands. The admin subcommands reload or change the config, report the pay
 * method, and read or change an online player's level or experience. Each subcommand is matched
 * case-insensitively on the first argument by separate if blocks, and since args[0] can equal only
 * one name, at most one block acts. Every admin block checks the Paid2Level.Admin permission
 * first. The pay method lives in the plugin config as two booleans, PresetLevels.Enabled and
 * CustomLevels.Enabled.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.PaidToLevel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for paid2level, created with the plugin so it can reach the plugin's config and
 * plugin.yml description.
 */
public class P2LCommand implements CommandExecutor {

    /**
     * Plugin passed in by the constructor, used for getConfig, saveConfig, reloadConfig and
     * getDescription.
     */
    PaidToLevel plugin;

    public P2LCommand(PaidToLevel instance) {
        this.plugin = instance;
    }

    /**
     * Returns true on every path, so Bukkit never falls back to printing the usage line from
     * plugin.yml. An unknown first argument gets no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // If this executor were set on another command, it would do nothing and still return true.
        if (cmd.getName().equalsIgnoreCase("paid2level")) {
            // The no-argument case. It differs from info only by adding the version taken from
            // plugin.yml.
            if (args.length <= 0) {
                sender.sendMessage("-----------" + ChatColor.AQUA + "Welcome to " + "Paid2Level!" + ChatColor.WHITE + "-----------");
                sender.sendMessage(ChatColor.DARK_AQUA + "Author:" + ChatColor.WHITE + " PluginAuthor");
                sender.sendMessage(ChatColor.DARK_AQUA + "Help:" + ChatColor.WHITE + " /Paid2Level help");
                sender.sendMessage(ChatColor.DARK_AQUA + "Version:" + ChatColor.WHITE + this.plugin.getDescription().getVersion());
                sender.sendMessage("-----------------------------------------");
            }

            // Only the reload block returns early, and only after it succeeds. A refused
            // permission falls through to the remaining tests, which cannot match.
            if (args.length >= 1) {
                if (args[0].equalsIgnoreCase("info")) {
                    sender.sendMessage("-----------" + ChatColor.AQUA + "Welcome to " + "Paid2Level!" + ChatColor.WHITE + "-----------");
                    sender.sendMessage(ChatColor.DARK_AQUA + "Author:" + ChatColor.WHITE + " PluginAuthor");
                    sender.sendMessage(ChatColor.DARK_AQUA + "Help:" + ChatColor.WHITE + " /Paid2Level help");
                    sender.sendMessage("-----------------------------------------");
                }
                if (args[0].equalsIgnoreCase("help")) {
                    sender.sendMessage("==================" + ChatColor.AQUA + "Paid2Level Help!" + ChatColor.WHITE + "==================");
                    sender.sendMessage(ChatColor.RED + "Change Methods:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level paymethod <Preset | Custom>");
                    sender.sendMessage(ChatColor.RED + "Plugin Info:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level info");
                    sender.sendMessage(ChatColor.RED + "Check Current Method:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level check method");
                    sender.sendMessage(ChatColor.RED + "Get Player's Level:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level get level <p>");
                    sender.sendMessage(ChatColor.RED + "Give Player Level:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level give level <p> <amount>");
                    sender.sendMessage(ChatColor.RED + "Give Player Exp");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level give xp <p> <amount>");
                    sender.sendMessage(ChatColor.RED + "Set Player Level:");
                    sender.sendMessage(ChatColor.GRAY + "- /Paid2Level set level <p> <level>");
                    sender.sendMessage(ChatColor.RED + "More Help:");
                    sender.sendMessage(ChatColor.GRAY + "- http://dev.bukkit.org/server-mods/paid2level/");
                    sender.sendMessage("==================================================");
                }
                if (args[0].equalsIgnoreCase("reload")) {
                    // Every admin subcommand repeats this same permission test and message.
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else {
                        // Rereads config.yml from the data folder, so any in-memory config change
                        // that was not saved is dropped.
                        this.plugin.reloadConfig();
                        sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + ChatColor.WHITE + "Config Reloaded!");
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("paymethod")) {
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else if (args.length >= 2) {
                        if (args[1].equalsIgnoreCase("preset")) {
                            // The two flags are always written as opposites, which is the state
                            // onEnable needs to keep the plugin running. Saving must come before
                            // the reload, because reloadConfig rereads the file and would
                            // otherwise undo the change.
                            this.plugin.getConfig().set("Paid2Level.PresetLevels.Enabled", true);
                            this.plugin.getConfig().set("Paid2Level.CustomLevels.Enabled", false);
                            this.plugin.saveConfig();
                            this.plugin.reloadConfig();
                            sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "]" + " Method set to PresetLevels");
                        }
                        if (args[1].equalsIgnoreCase("custom")) {
                            this.plugin.getConfig().set("Paid2Level.PresetLevels.Enabled", false);
                            this.plugin.getConfig().set("Paid2Level.CustomLevels.Enabled", true);
                            this.plugin.saveConfig();
                            this.plugin.reloadConfig();
                            sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "]" + " Method set to CustomLevels");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /paid2level paymethod <preset|custom>");
                    }
                }

                if (args[0].equalsIgnoreCase("check")) {
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else if (args.length >= 2) {
                        if (args[1].equalsIgnoreCase("method")) {
                            // The flags are tested independently, so a config with both true sends
                            // both lines, and one with both false sends nothing.
                            if (this.plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled")) {
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "]" + " Current Method: PresetLevels");
                            }
                            if (this.plugin.getConfig().getBoolean("Paid2Level.CustomLevels.Enabled")) {
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "]" + " Current Method: CustomLevels");
                            }
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /paid2level check method");
                    }
                }
                if (args[0].equalsIgnoreCase("get")) {
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else if (args.length == 3) {
                        if (args[1].equalsIgnoreCase("level")) {
                            // Bukkit.getPlayer searches only online players and returns null when
                            // none matches, so an offline name is reported as not found.
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target == null) {
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + ChatColor.RED + "Cant Find Player " + args[2] + "!");
                            } else {
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + target.getName() + "'s Level: " + target.getLevel());
                            }
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level get level <p>");
                    }
                }
                if (args[0].equalsIgnoreCase("give")) {
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else if (args.length == 4 && args[3].matches("[-+]?\\d+")) {
                        // xp and level are tested separately under the same argument check; any
                        // other second word gets no reply.
                        if (args[1].equalsIgnoreCase("xp")) {
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target == null) {
                                sender.sendMessage(ChatColor.RED + "Cant Find Player " + args[2] + "!");
                            } else {
                                // The amount is passed to giveExp as parsed, including negative
                                // values.
                                int amount = Integer.parseInt(args[3]);
                                target.giveExp(amount);
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + "Giving " + target.getName() + " " + amount + " Exp");
                                target.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + sender.getName() + " Gave You " + amount + " Exp");
                            }
                        }
                        if (args[1].equalsIgnoreCase("level")) {
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target == null) {
                                sender.sendMessage(ChatColor.RED + "Cant Find Player " + args[2] + "!");
                            } else {
                                int amount = Integer.parseInt(args[3]);
                                // Adds to the current level rather than replacing it: a player at
                                // level 10 given 5 ends at 15, and both messages report 15, the
                                // new total, not the 5 added. A negative amount lowers the level,
                                // for example 10 with -3 gives 7.
                                int totallvl = amount + target.getLevel();
                                target.setLevel(totallvl);
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + "Giving " + target.getName() + " " + totallvl + " Exp");
                                target.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + sender.getName() + " Gave You " + totallvl + " Exp");
                            }
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level give xp <p> <amount>");
                    }
                }
                if (args[0].equalsIgnoreCase("set")) {
                    if (!sender.hasPermission("Paid2Level.Admin")) {
                        sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
                    } else if (args.length == 4 && args[3].matches("[-+]?\\d+")) {
                        if (args[1].equalsIgnoreCase("level")) {
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target == null) {
                                sender.sendMessage(ChatColor.RED + "Cant Find Player " + args[2] + "!");
                            } else {
                                int amount = Integer.parseInt(args[3]);
                                // Overwrites the level outright, so set level Steve 5 leaves Steve
                                // at 5 whatever his level was before.
                                target.setLevel(amount);
                                sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + "Setting " + target.getName() + "'s Level To " + amount);
                                // The target is told who made the change by the sender's name,
                                // which is the console's name when run from the console.
                                target.sendMessage("[" + ChatColor.AQUA + "Paid2Level" + ChatColor.WHITE + "] " + sender.getName() + " Set Your Level To " + amount);
                            }
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level set level <p> <level>");
                    }
                }
            }
        }
        return true;
    }
}
