/*
 * Keeps named player homes as one YAML file each under a Homes folder in the plugin data folder,
 * and handles the home, sethome, delhome and homes commands that teleport to, create, delete and
 * list them. The main config holds a per-player count under Users.<name>.Homes and a per-group
 * limit under Groups.<group>.Homes. Setting a home compares the count with the limit and raises
 * the count, while deleting one lowers it. onEnable loads the config and then looks up a Vault
 * permission provider; group lookups fall back to "default" when none is registered. Before a home
 * file is read, written or deleted, paths built from command arguments go through isWithin.
 */
package me.zenrelio.com;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryHomes extends JavaPlugin {

	/**
	 * Filled in by setupPermissions and left null when Vault has no permission provider; every use
	 * in onCommand tests for null first.
	 */
	public static net.milkbowl.vault.permission.Permission permission = null;

	public void onEnable() {
		loadConfiguration();
		setupPermissions();
	}

	public void loadConfiguration() {
		// Merges default values from the bundled config into the loaded one, and saveConfig writes
		// them out so the Groups limits exist on disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * Each command name is handled in its own if block, and the method always returns true, so
	 * Bukkit never prints the plugin.yml usage text; each branch sends its own usage message.
	 */
	@SuppressWarnings("null")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch needs a player's name, world or location, so other senders are turned away
		// here.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("home")) {
			String world = p.getWorld().getName();
			String NoPerm = ChatColor.RED + "You Dont Have Permission!";
			String playerName = p.getName();
			if (p.hasPermission("LegendaryHomes.Home")) {
				// Two or more arguments are read as an admin subcommand: args[1] names the action
				// and args[2] the target player.
				if (args.length > 1) {
					if (args[0].equalsIgnoreCase("admin")) {
						if (p.hasPermission("LegendaryHomes.Admin")) {
							// Teleport to a players home
							if (args[1].equalsIgnoreCase("goto")) {
								// Exactly four arguments are needed: admin goto <player> <name>.
								if (args.length == 4) {
									File Home;
									File PlayerHomeFolder;
									File HomeFolder = new File(getDataFolder(), "Homes");
									// The folders are created before the path check because the
									// check resolves canonical paths; as a result, a folder for
									// args[2] is created even when no home is found.
									HomeFolder.mkdir();
									PlayerHomeFolder = new File(HomeFolder, args[2]);
									PlayerHomeFolder.mkdir();
									Home = new File(PlayerHomeFolder, args[3] + ".yml");

									// The first check stops a player argument such as "../x" from
									// leaving Homes, and the second stops a home name from leaving
									// that player's folder.
									if (isWithin(HomeFolder, PlayerHomeFolder) && isWithin(PlayerHomeFolder, Home) && Home.exists()) {
										FileConfiguration HomeConf = YamlConfiguration.loadConfiguration(Home);

										// The set paths store X, Y and Z as block integers; here
										// they are read back as strings and parsed.
										int x = Integer.parseInt(HomeConf.getString("X"));
										int y = Integer.parseInt(HomeConf.getString("Y"));
										int z = Integer.parseInt(HomeConf.getString("Z"));
										Location TheHome = new Location(Bukkit.getServer().getWorld(HomeConf.getString("World")), x, y, z);

										TheHome.setPitch(HomeConf.getInt("Pitch"));
										TheHome.setYaw(HomeConf.getInt("Yaw"));
										// Moves to the block centre on X and Z, so block 10, 64,
										// -3 becomes 10.5, 64, -2.5.
										TheHome.add(0.5, 0.0D, 0.5);
										p.teleport(TheHome);
										p.sendMessage(ChatColor.GREEN + "Teleported To " + args[2] + "'s Home");
									} else {
										p.sendMessage(ChatColor.RED + args[2] + " Has Not Yet Set A Home Named " + args[3]);
									}
								} else {
									p.sendMessage(ChatColor.RED + "Usage: /home admin goto <player> <name>");
								}
							}
							// Delete a players home!
							if (args[1].equalsIgnoreCase("delete")) {
								if (args.length == 4) {
									File Home;
									File PlayerHomeFolder;
									File HomeFolder = new File(getDataFolder(), "Homes");
									HomeFolder.mkdir();
									PlayerHomeFolder = new File(HomeFolder, args[2]);
									PlayerHomeFolder.mkdir();
									Home = new File(PlayerHomeFolder, args[3] + ".yml");

									if (isWithin(HomeFolder, PlayerHomeFolder) && isWithin(PlayerHomeFolder, Home) && Home.exists()) {
										Home.delete();
										// The counter key uses args[2] exactly as typed, so it
										// only matches the entry written under that same spelling;
										// for example, Users.Steve.Homes goes from 3 to 2.
										int HomesNow = getConfig().getInt("Users." + args[2] + ".Homes");
										int New = HomesNow - 1;
										getConfig().set("Users." + args[2] + ".Homes", New);
										saveConfig();
										p.sendMessage(ChatColor.GREEN + args[2] + "'s " + "Home Named " + args[3] + " Was Deleted!");

									} else {
										p.sendMessage(ChatColor.RED + args[2] + " Does Not Own a Home Named " + args[3]);
									}
								} else {
									p.sendMessage(ChatColor.RED + "Usage: /home admin delete <player> <name>");
								}
							}
							// Set a home for a player
							if (args[1].equalsIgnoreCase("set")) {
								if (args.length == 4) {
									File Home;
									File PlayerHomeFolder;
									File HomeFolder = new File(getDataFolder(), "Homes");
									HomeFolder.mkdir();
									PlayerHomeFolder = new File(HomeFolder, args[2]);
									PlayerHomeFolder.mkdir();
									Home = new File(PlayerHomeFolder, args[3] + ".yml");
									// The target may be offline, so the group is looked up by name.
									OfflinePlayer t = Bukkit.getOfflinePlayer(args[2]);
									String playerGroup = permission == null ? "default" : permission.getPrimaryGroup(world, t);
									int HomesNow = getConfig().getInt("Users." + args[2] + ".Homes");
									// A group with no Groups.<group>.Homes entry reads as 0, so
									// HomesNow >= AllowedHomes holds and no home can be set for
									// that player.
									int AllowedHomes = getConfig().getInt("Groups." + playerGroup + ".Homes");
									// Checks run in this order: path containment, then the limit,
									// then whether the name already exists.
									if (!isWithin(HomeFolder, PlayerHomeFolder) || !isWithin(PlayerHomeFolder, Home))
									{
										p.sendMessage(ChatColor.RED + "Usage: /home admin set <player> <name>");
									}
									else if (HomesNow >= AllowedHomes)
									{
										p.sendMessage(ChatColor.RED + args[2] + " already has the maximum allowed homes!");

									}

									else if (Home.exists()) {

										p.sendMessage(ChatColor.RED + "That Home Already Exist!");
										return true;
									} else {

										FileConfiguration HomeConf = YamlConfiguration.loadConfiguration(Home);
										// The stored position is the admin's own location, not the
										// target player's.
										HomeConf.set("X", p.getLocation().getBlockX());
										HomeConf.set("Y", p.getLocation().getBlockY());
										HomeConf.set("Z", p.getLocation().getBlockZ());
										HomeConf.set("Yaw", p.getLocation().getYaw());
										HomeConf.set("Pitch", p.getLocation().getPitch());
										HomeConf.set("World", world);

										try {
											// This string path names the same file as Home, built
											// from the same data folder, player and name.
											HomeConf.save(getDataFolder() + File.separator + "Homes" + File.separator + args[2] + File.separator + args[3] + ".yml");
										} catch (IOException e) {
											e.printStackTrace();
											p.sendMessage(ChatColor.RED + "Home Could Not Be Saved!");
											return true;
										}
										// The counter is only raised after the save succeeds, so a
										// failed write leaves the count unchanged.
										int NewHomesTotal = (HomesNow + 1);
										getConfig().set("Users." + args[2] + ".Homes", NewHomesTotal);
										saveConfig();
										p.sendMessage(ChatColor.GREEN + args[2] + "'s Home Set! | /home " + args[3]);
										p.sendMessage(ChatColor.GREEN + args[2] + "'s Total Homes: " + NewHomesTotal + "/" + AllowedHomes);

									}

								} else {

									p.sendMessage(ChatColor.RED + "Usage: /home admin set <player> <name>");
								}
							}
							// list a players home
							if (args[1].equalsIgnoreCase("homes")) {
								if (args.length == 3) {
									// This path is relative to the server's working directory
									// rather than built from getDataFolder.
									String path = "plugins/LegendaryHomes/Homes/" + args[2] + "/";
									StringBuilder sb = new StringBuilder();
									File folder = new File(path);
									File[] files = folder.listFiles();
									// a missing folder means no homes
									if (files == null) {
										files = new File[0];
									}
									int amount = files.length;
									boolean firstfile = true;
									// Joins the full file paths with ", " separators; the prefixes
									// are stripped when the message is sent.
									for (File f : files) {
										if (firstfile) {
											sb.append(f);
											firstfile = false;
										} else {
											sb.append(", " + f);
										}
									}
									if (files.length <= 0) {
										p.sendMessage(ChatColor.RED + args[2] + " Does Not Have Any Homes!");
									} else {
										// Removes the folder prefix in both separator styles and
										// every ".yml", so
										// "plugins/LegendaryHomes/Homes/Steve/base.yml,
										// plugins/LegendaryHomes/Homes/Steve/farm.yml" becomes
										// "base, farm".
										p.sendMessage(ChatColor.GRAY + args[2] + "'s Homes(" + amount + "): " + ChatColor.ITALIC + ChatColor.GRAY + sb.toString()
												.replace("plugins/LegendaryHomes/Homes/" + args[2] + "/", "").replace("plugins\\LegendaryHomes\\Homes\\" + args[2] + "\\", "").replace(".yml", ""));
									}
								} else {
									p.sendMessage(ChatColor.RED + "Usage: /home admin homes <player>");
								}
							}
						} else {
							p.sendMessage(NoPerm);
						}
					}
				} else if (args.length == 1) {
					File Home;
					File PlayerHomeFolder;
					File HomeFolder = new File(getDataFolder(), "Homes");
					HomeFolder.mkdir();
					PlayerHomeFolder = new File(HomeFolder, playerName);
					PlayerHomeFolder.mkdir();
					Home = new File(PlayerHomeFolder, args[0] + ".yml");
					if (isWithin(PlayerHomeFolder, Home) && Home.exists()) {
						FileConfiguration HomeConf = YamlConfiguration.loadConfiguration(Home);
						int x = Integer.parseInt(HomeConf.getString("X"));
						int y = Integer.parseInt(HomeConf.getString("Y"));
						int z = Integer.parseInt(HomeConf.getString("Z"));
						Location TheHome = new Location(Bukkit.getServer().getWorld(HomeConf.getString("World")), x, y, z);
						TheHome.setPitch(HomeConf.getInt("Pitch"));
						TheHome.setYaw(HomeConf.getInt("Yaw"));
						TheHome.add(0.5, 0.0D, 0.5);
						p.teleport(TheHome);
						p.sendMessage(ChatColor.GREEN + "Teleported Home! (" + args[0] + ")");
					} else {
						p.sendMessage(ChatColor.RED + "That Home Doesnt Exist!");
					}
				} else {
					p.sendMessage(ChatColor.RED + "Usage: /home [name]");
				}
			} else {
				p.sendMessage(NoPerm);
				return true;
			}

		}

		if (cmd.getName().equalsIgnoreCase("sethome")) {
			File Home;
			File PlayerHomeFolder;

			String world = p.getWorld().getName();
			String NoPerm = ChatColor.RED + "You Dont Have Permission!";
			String playerName = p.getName();
			// The primary group decides how many homes the player may set. Without a Vault
			// permission provider every player counts as the default group.
			String playerGroup = permission == null ? "default" : permission.getPrimaryGroup(p);
			if (p.hasPermission("LegendaryHomes.SetHome")) {
				if (args.length == 1) {

					File HomeFolder = new File(getDataFolder(), "Homes");
					HomeFolder.mkdir();
					PlayerHomeFolder = new File(HomeFolder, playerName);
					PlayerHomeFolder.mkdir();
					Home = new File(PlayerHomeFolder, args[0] + ".yml");
					// The player's current count and the limit for their primary group decide
					// whether one more home is allowed.
					int HomesNow = getConfig().getInt("Users." + playerName + ".Homes");
					int AllowedHomes = getConfig().getInt("Groups." + playerGroup + ".Homes");

					// A name that would leave the player's folder is answered with the usage
					// message.
					if (!isWithin(PlayerHomeFolder, Home)) {
						p.sendMessage(ChatColor.RED + "Usage: /sethome [name]");
					} else if (HomesNow >= AllowedHomes) {
						p.sendMessage(ChatColor.RED + "You already have the maximum allowed homes!");

					}

					else if (Home.exists()) {

						p.sendMessage(ChatColor.RED + "That Home Already Exist!");
						return true;
					} else {

						FileConfiguration HomeConf = YamlConfiguration.loadConfiguration(Home);
						HomeConf.set("X", p.getLocation().getBlockX());
						HomeConf.set("Y", p.getLocation().getBlockY());
						HomeConf.set("Z", p.getLocation().getBlockZ());
						HomeConf.set("Yaw", p.getLocation().getYaw());
						HomeConf.set("Pitch", p.getLocation().getPitch());
						HomeConf.set("World", world);

						try {
							HomeConf.save(getDataFolder() + File.separator + "Homes" + File.separator + playerName + File.separator + args[0] + ".yml");
						} catch (IOException e) {
							e.printStackTrace();
							p.sendMessage(ChatColor.RED + "Home Could Not Be Saved!");
							return true;

						}
						// As in the admin set path, the count is only raised once the file has
						// been written.
						int NewHomesTotal = (HomesNow + 1);

						getConfig().set("Users." + playerName + ".Homes", NewHomesTotal);
						saveConfig();

						p.sendMessage(ChatColor.GREEN + "Home Set! | /home " + args[0]);
						p.sendMessage(ChatColor.GREEN + "Total Homes: " + NewHomesTotal + "/" + AllowedHomes);

					}

				} else {

					p.sendMessage(ChatColor.RED + "Usage: /sethome [name]");
				}
			} else {
				p.sendMessage(NoPerm);
			}

		}

		if (cmd.getName().equalsIgnoreCase("delhome")) {
			File Home;
			File PlayerHomeFolder;

			String NoPerm = ChatColor.RED + "You Dont Have Permission!";
			String playerName = p.getName();
			// The group is only needed for the limit shown in the total after a deletion.
			String playerGroup = permission == null ? "default" : permission.getPrimaryGroup(p);
			if (p.hasPermission("LegendaryHomes.DelHome")) {
				if (args.length == 1) {

					File HomeFolder = new File(getDataFolder(), "Homes");
					HomeFolder.mkdir();
					PlayerHomeFolder = new File(HomeFolder, playerName);
					PlayerHomeFolder.mkdir();
					Home = new File(PlayerHomeFolder, args[0] + ".yml");
					int HomesNow = getConfig().getInt("Users." + playerName + ".Homes");
					int AllowedHomes = getConfig().getInt("Groups." + playerGroup + ".Homes");
					if (isWithin(PlayerHomeFolder, Home) && Home.exists()) {
						Home.delete();
						p.sendMessage(ChatColor.GREEN + "Home Deleted!");
						// With two homes and a limit of 5, a deletion stores 1 and reports "Total
						// Homes: 1/5".
						int NewHomesTotal = (HomesNow - 1);
						getConfig().set("Users." + playerName + ".Homes", NewHomesTotal);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "Total Homes: " + NewHomesTotal + "/" + AllowedHomes);

					} else {
						p.sendMessage(ChatColor.RED + "That Home Doesnt Exist!");
					}
				} else {
					p.sendMessage(ChatColor.RED + "Usage: /delhome [name]");
				}
			} else {
				p.sendMessage(NoPerm);
			}
		}

		// list the players homes
		if (cmd.getName().equalsIgnoreCase("homes")) {
			// This check goes through Vault rather than Player.hasPermission, when Vault has a
			// permission provider.
			if (permission == null ? p.hasPermission("LegendaryHomes.ListHomes") : permission.playerHas(p, "LegendaryHomes.ListHomes")) {

				// Like the admin list, this path is relative to the working directory and is not
				// checked with isWithin.
				String path = "plugins/LegendaryHomes/Homes/" + p.getName() + "/";
				StringBuilder sb = new StringBuilder();
				File folder = new File(path);
				File[] files = folder.listFiles();
				// a missing folder means no homes
				if (files == null) {
					files = new File[0];
				}
				int amount = files.length;
				boolean firstfile = true;
				for (File f : files) {
					if (firstfile) {
						sb.append(f);
						firstfile = false;
					} else {
						sb.append(", " + f);
					}
				}
				// Returns before building the message so that an empty list gets its own reply.
				if (files.length <= 0) {
					p.sendMessage(ChatColor.RED + "You Dont Have Any Homes!");
					return true;
				}
				p.sendMessage(ChatColor.GRAY + "Homes(" + amount + "): " + ChatColor.ITALIC + ChatColor.GRAY
						+ sb.toString().replace("plugins/LegendaryHomes/Homes/" + p.getName() + "/", "").replace("plugins\\LegendaryHomes\\Homes\\" + p.getName() + "\\", "").replace(".yml", ""));

			} else {
				String NoPerm = ChatColor.RED + "You Dont Have Permission!";
				p.sendMessage(NoPerm);
			}
		}

		return true;
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The trailing separator keeps
	 * sibling folders out: "/data/Homes2/x" does not start with "/data/Homes/". For example, with
	 * base /data/Homes, the file /data/Homes/../config.yml resolves to /data/config.yml and
	 * returns false. An IOException is treated as outside.
	 */
	private boolean isWithin(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Asks Bukkit's services manager for Vault's Permission registration and returns whether a
	 * provider was found.
	 */
	private Boolean setupPermissions() {
		RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> permissionProvider =
				getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return permission != null;
	}

}
