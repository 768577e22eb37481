/*
 * Plugin entry point. On enable it saves the default config to disk, binds the Vault Economy and
 * Permission services into static fields, and registers PListener, which reads those fields and
 * this plugin's config. If no economy provider is registered, the plugin disables itself before
 * the listener is registered. The /Paid2Level command handler branches on its first argument: info
 * and help text are open to everyone, while reload, paymethod, check, get, give and set are
 * checked against Paid2Level.Admin through the permission service.
 */
package me.zenrelio.com.paidtolevel;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PaidToLevel extends JavaPlugin {

	/**
	 * Shared server logger; each message carries a hand-written [Paid2Level] prefix.
	 */
	Logger log = Logger.getLogger("Minecraft");
	PaidToLevel plugin;
	/**
	 * Static so that PListener can reach it through the class; it stays null until setupEconomy
	 * finds a provider.
	 */
	public static Economy economy = null;
	/**
	 * Assigned by setupPermissions; it stays null when no permission provider is registered.
	 */
	public static Permission permission = null;

	public void onDisable() {
		log.info("[Paid2Level] Disabled");
	}

	public void onEnable() {
		// The config is loaded first, so default values are on disk even if the plugin disables
		// itself just below.
		loadConfiguration();
		log.info("[Paid2Level] Enabled!");
		// Without an economy nothing can be paid, so enabling stops here and PListener is never
		// registered.
		if (!setupEconomy()) {
			log.severe("[Paid2Level] NO ECONOMY PROVIDER FOUND DISABLING PLUGIN");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// The Boolean result is ignored; enabling continues whether or not a provider was found.
		setupPermissions();
		// The listener is registered last, after both static service fields are assigned, because
		// its handlers call them.
		Bukkit.getServer()
				.getPluginManager()
				.registerEvents(
						new PListener(this), this);
	}

	/**
	 * Every path returns true, so Bukkit never prints the command's usage line; all feedback goes
	 * through sendMessage instead. An unknown first argument gets no reply at all.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String label, final String[] args) {
			// The subcommand tests are separate ifs, not else-ifs. Each compares args[0] to a
			// different word, so at most one of them matches.
			if (cmd.getName().equalsIgnoreCase("Paid2Level")) {
				// With no arguments the banner includes the version line; "info" shows the same
				// banner without it.
				if (args.length <= 0) {
					sender.sendMessage("-----------" + ChatColor.AQUA
							+ "Welcome to Paid2Level!" + ChatColor.WHITE
							+ "-----------");
					sender.sendMessage(ChatColor.DARK_AQUA + "Author:" + ChatColor.WHITE
							+ " PluginDev");
					sender.sendMessage(ChatColor.DARK_AQUA + "Help:" + ChatColor.WHITE
							+ " /Paid2Level help");
					sender.sendMessage(ChatColor.DARK_AQUA + "Website:" + ChatColor.WHITE
							+ " www.plugin-author.example");
					sender.sendMessage(ChatColor.DARK_AQUA + "Version:" + ChatColor.WHITE
							+ " 2.1");
					sender.sendMessage("-----------------------------------------");
				}
				if (args.length >= 1) {
					if (args[0].equalsIgnoreCase("info")) {
						sender.sendMessage("-----------" + ChatColor.AQUA
								+ "Welcome to Paid2Level!" + ChatColor.WHITE
								+ "-----------");
						sender.sendMessage(ChatColor.DARK_AQUA + "Author:" + ChatColor.WHITE
								+ " PluginDev");
						sender.sendMessage(ChatColor.DARK_AQUA + "Help:" + ChatColor.WHITE
								+ " /Paid2Level help");
						sender.sendMessage(ChatColor.DARK_AQUA + "Website:" + ChatColor.WHITE
								+ " www.plugin-author.example");
						sender.sendMessage("-----------------------------------------");
					}
					if (args[0].equalsIgnoreCase("help")) {
						sender.sendMessage("==================" + ChatColor.AQUA
								+ "Paid2Level Help!" + ChatColor.WHITE
								+ "==================");
						sender.sendMessage(ChatColor.RED + "Change Methods:");
						sender.sendMessage(ChatColor.GRAY
								+ "- /Paid2Level paymethod <Preset | Custom>");
						sender.sendMessage(ChatColor.RED + "Plugin Info:");
						sender.sendMessage(ChatColor.GRAY + "- /Paid2Level info");
						sender.sendMessage(ChatColor.RED + "Check Current Method:");
						sender.sendMessage(ChatColor.GRAY + "- /Paid2Level check method");
						sender.sendMessage(ChatColor.RED + "Get Player's Level:");
						sender.sendMessage(ChatColor.GRAY + "- /Paid2Level get level <player>");
						sender.sendMessage(ChatColor.RED + "Give Player Level:");
						sender.sendMessage(ChatColor.GRAY
								+ "- /Paid2Level give level <player> <amount>");
						sender.sendMessage(ChatColor.RED + "Give Player Exp");
						sender.sendMessage(ChatColor.GRAY
								+ "- /Paid2Level give xp <player> <amount>");
						sender.sendMessage(ChatColor.RED + "Set Player Level:");
						sender.sendMessage(ChatColor.GRAY
								+ "- /Paid2Level set level <player> <level>");
						sender.sendMessage(ChatColor.RED + "More Help:");
						sender.sendMessage(ChatColor.GRAY
								+ "- http://dev.bukkit.org/server-mods/paid2level/");
						sender.sendMessage("==================================================");
					}
					// reloadConfig rereads the file from disk, and loadConfiguration then fills in
					// any missing defaults and saves. PListener sees the new values on its next
					// event because it calls getConfig each time.
					if (args[0].equalsIgnoreCase("reload")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							reloadConfig();
							loadConfiguration();
							sender.sendMessage("[" + ChatColor.AQUA + "Paid2Level"
									+ ChatColor.WHITE + "] " + ChatColor.WHITE
									+ "Config Reloaded!");
							return true;
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
					// The two flags are always set to opposite values, so PListener finds exactly
					// one mode active. A second word other than preset or custom changes nothing
					// and sends no reply.
					if (args[0].equalsIgnoreCase("paymethod")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							if (args.length >= 2) {
								if (args[1].equalsIgnoreCase("preset")) {
									getConfig().set("Paid2Level.PresetLevels.Enabled",
											true);
									getConfig().set("Paid2Level.CustomLevels.Enabled",
											false);
									saveConfig();
									sender.sendMessage("["
											+ ChatColor.AQUA
											+ "Paid2Level"
											+ ChatColor.WHITE
											+ "]"
											+ " Method set to PresetLevels");
								}
								if (args[1].equalsIgnoreCase("custom")) {
									getConfig().set("Paid2Level.PresetLevels.Enabled",
											false);
									getConfig().set("Paid2Level.CustomLevels.Enabled",
											true);
									saveConfig();
									sender.sendMessage("["
											+ ChatColor.AQUA
											+ "Paid2Level"
											+ ChatColor.WHITE
											+ "]"
											+ " Method set to CustomLevels");
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /paid2level paymethod preset|custom");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
					// Each flag is checked on its own, so after a hand edit of the config both
					// lines, or neither, can appear.
					if (args[0].equalsIgnoreCase("check")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							if (args.length >= 2) {
								if (args[1].equalsIgnoreCase("method")) {
									if (getConfig().getBoolean(
											"Paid2Level.PresetLevels.Enabled") == true) {
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "]"
												+ " Current Method: PresetLevels");
									}
									if (getConfig().getBoolean(
											"Paid2Level.CustomLevels.Enabled") == true) {
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "]"
												+ " Current Method: CustomLevels");
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /paid2level check method");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
					if (args[0].equalsIgnoreCase("get")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							// Exactly three words are needed, e.g. "get level Steve". With three
							// words and a second word other than level, nothing is sent.
							if (args.length == 3) {
								if (args[1].equalsIgnoreCase("level")) {
									// Bukkit.getPlayer returns null when no online player matches
									// the name, which is the case reported just below.
									Player target = Bukkit.getPlayer(args[2]);
									if (target == null) {
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ ChatColor.RED
												+ "Cant Find Player "
												+ args[2] + "!");
									} else {
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ target.getName()
												+ "'s Level: "
												+ target.getLevel());
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level get level <player>");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
					if (args[0].equalsIgnoreCase("give")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							// Both give forms need exactly four words, the last a whole number,
							// for example "give level Steve 3".
							if (args.length == 4 && args[3].matches("[-+]?\\d+")) {
								// xp adds raw experience points through giveExp. For example,
								// "give xp Steve 30" adds 30 points and lets the game work out any
								// level change.
								if (args[1].equalsIgnoreCase("xp")) {
									Player target = Bukkit.getPlayer(args[2]);
									if (target == null) {
										sender.sendMessage(ChatColor.RED + "Cant Find Player "
												+ args[2] + "!");
									} else {
										int amount = Integer.parseInt(args[3]);
										target.giveExp(amount);
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ "Giving "
												+ target.getName()
												+ " "
												+ amount
												+ " Exp");
										target.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ sender.getName()
												+ " Gave You "
												+ amount
												+ " Exp");
									}
								}
								if (args[1].equalsIgnoreCase("level")) {
									Player target = Bukkit.getPlayer(args[2]);
									if (target == null) {
										sender.sendMessage(ChatColor.RED + "Cant Find Player "
												+ args[2] + "!");
									} else {
										int amount = Integer.parseInt(args[3]);
										// level adds to the current level: a player at 7 given 3
										// is set to 10. Both messages then report that total, 10,
										// instead of the 3 that was given.
										int totallvl = amount + target.getLevel();
										target.setLevel(totallvl);
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ "Giving "
												+ target.getName()
												+ " "
												+ totallvl
												+ " Exp");
										target.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ sender.getName()
												+ " Gave You "
												+ totallvl
												+ " Exp");
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level give xp <player> <amount>");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
					if (args[0].equalsIgnoreCase("set")) {
						if (permission.has(sender, "Paid2Level.Admin")) {
							// set replaces the level outright, so "set level Steve 12" makes it 12
							// whatever it was. The same rule as give applies: exactly four words,
							// the last a whole number.
							if (args.length == 4 && args[3].matches("[-+]?\\d+")) {
								if (args[1].equalsIgnoreCase("level")) {
									Player target = Bukkit.getPlayer(args[2]);
									if (target == null) {
										sender.sendMessage(ChatColor.RED + "Cant Find Player "
												+ args[2] + "!");
									} else {
										int amount = Integer.parseInt(args[3]);
										target.setLevel(amount);
										sender.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ "Setting "
												+ target.getName()
												+ "'s Level To " + amount);
										target.sendMessage("["
												+ ChatColor.AQUA
												+ "Paid2Level"
												+ ChatColor.WHITE
												+ "] "
												+ sender.getName()
												+ " Set Your Level To " + amount);
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /Paid2Level set level <player> <level>");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Sorry, You Dont Have Permission!");
						}
					}
				}
			}
		return true;
	}

	/**
	 * Asks Bukkit's services manager for the registered Permission provider, stores it in the
	 * static field, and reports whether the field is now non-null.
	 */
	private Boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}

	/**
	 * Does the same lookup for Economy. onEnable uses the result to decide whether the plugin
	 * keeps running.
	 */
	private Boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return (economy != null);
	}

	public void loadConfiguration() {
		// copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
		// so keys missing from the file get values while existing values are kept. saveConfig then
		// writes the merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
