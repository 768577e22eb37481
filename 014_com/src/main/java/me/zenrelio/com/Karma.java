/*
 * Keeps a karma count and a numbered rank for each player in the plugin's config, under
 * Karma.Users.<name>, and ties each rank number to a permission group and karma threshold under
 * Karma.Ranks.<n>. A repeating timer adds a configured amount to every online player, then
 * promotes them to the next rank number when its threshold is reached, swapping Vault permission
 * groups. The /karma command shows a player's own total and lets admins give, take, check karma or
 * set rank data. onEnable must run first: it resolves the static Vault handler, merges default
 * config and starts the timer.
 */
package me.zenrelio.com;

import java.util.ArrayList;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Karma extends JavaPlugin implements Listener{
	
	/**
	 * Scratch list refilled with online names by give, take and check and cleared afterwards, so
	 * contains() is an exact, case-sensitive match against players online at that moment.
	 */
	private ArrayList<Object> onlineplayers = new ArrayList<Object>();
	/**
	 * Vault handler set by setupPermissions; every permission check and group change in this class
	 * goes through it.
	 */
	public static Permission permission = null;
	Karma plugin;
	
	public void onDisable() {
	}
	
	/**
	 * Order matters: the handler must exist before commands or the timer use it, and defaults must
	 * be loaded before RecieveKarma reads Karma.Time.Every to schedule the task.
	 */
	public void onEnable() {
		setupPermissions();
		loadConfig();
		RecieveKarma();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// A player seen for the first time starts with 0 karma at the first (lowest) rank.
		String playerName = event.getPlayer().getName();
		// Only players without an entry are initialised, so rejoining never resets karma or rank.
		if (!getConfig().contains("Karma.Users." + playerName)) {
			int first = Integer.MAX_VALUE;
			// The first rank is the smallest numeric key, e.g. keys 1, 2 and 3 give 1; each key
			// must parse as an int.
			for (String rank : getConfig().getConfigurationSection("Karma.Ranks").getKeys(false)) {
				first = Math.min(first, Integer.parseInt(rank));
			}
			getConfig().set("Karma.Users." + playerName + ".Karma", 0);
			getConfig().set("Karma.Users." + playerName + ".Rank", first);
			saveConfig();
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("karma")) {
			String playerName = sender.getName();
			String heading = "[" + ChatColor.GOLD + "Karma" + ChatColor.WHITE + "] ";
			String noperms = ChatColor.RED + "You Do Not Have Permission To Do That!";
			// With no arguments the sender sees their own total; the console is refused as it has
			// no Karma.Users entry.
			if (args.length <= 0) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(heading + ChatColor.RED + "Only players can use this command.");
					return true;
				}
				String total = ChatColor.GREEN + getConfig().getString("Karma.Users." + playerName + ".Karma");
				sender.sendMessage(heading + ChatColor.BLUE + "You have " + total + ChatColor.BLUE + " Karma!");
			}
			// Subcommands are separate if blocks matched case-insensitively on args[0]; an unknown
			// word falls through with no reply.
			if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("give")) {
					if (permission.has(sender, "Karma.Admin.Give")) {
						// The amount may carry a sign, so giving -5 lowers the total.
						if (args.length == 3 && args[2].matches("[-+]?\\d+")) {
							for (Player p : getServer().getOnlinePlayers()) {
								onlineplayers.add(p.getName());
							}
							if (onlineplayers.contains(args[1])) {
								// Example: stored 10, /karma give Alex 5 writes 15 and tells Alex
								// the new total.
								int a = Integer.parseInt(getConfig().getString("Karma.Users." + args[1] + ".Karma"));
								int b = Integer.parseInt(args[2]);
								int sum = (a + b);
								String messagePlayer = getConfig().getString("Karma.Messages.Recieved_Player");
								getConfig().set("Karma.Users." + args[1] + ".Karma", sum);
								saveConfig();
								String total = ChatColor.GREEN + getConfig().getString("Karma.Users." + args[1] + ".Karma");
								// After filling the placeholders, &0-&9 and &a-&f become
								// section-sign colour codes, e.g. "&c" becomes "§c"; uppercase
								// letters are left alone.
								Bukkit.getPlayer(args[1]).sendMessage(heading + messagePlayer.replace("(karma_giver)", sender.getName()).replace("(karma_recieved)", ChatColor.GREEN + args[2]).replace("(total_karma)", total).replaceAll("(&([a-f0-9]))","\u00A7$2"));
								sender.sendMessage(heading + ChatColor.BLUE + "You gave " + ChatColor.GRAY + args[1] + " " + ChatColor.GREEN + args[2] + ChatColor.BLUE + " Karma!");
							} else {
								sender.sendMessage(heading + ChatColor.RED + "Player Not Found!");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Usage: /karma give <player> <amount>");
						}
						// Clearing here keeps names from piling up across calls; it runs on every
						// path past the permission check.
						onlineplayers.clear();
					} else {
						sender.sendMessage(noperms);
					}
				}
				if (args[0].equalsIgnoreCase("take")) {
					if (permission.has(sender, "Karma.Admin.Take")) {
						if (args.length == 3 && args[2].matches("[-+]?\\d+")) {
							for (Player p : getServer().getOnlinePlayers()) {
								onlineplayers.add(p.getName());
							}
							if (onlineplayers.contains(args[1])) {
								int a = Integer.parseInt(getConfig().getString("Karma.Users." + args[1] + ".Karma"));
								int b = Integer.parseInt(args[2]);
								// Example: stored 10, take 3 gives 7; a negative amount adds
								// instead.
								int differece = (a - b);
								String messagePlayer = getConfig().getString("Karma.Messages.Removed_Player");
								getConfig().set("Karma.Users." + args[1] + ".Karma", differece);
								saveConfig();
								String total = ChatColor.GREEN + getConfig().getString("Karma.Users." + args[1] + ".Karma");
								Bukkit.getPlayer(args[1]).sendMessage(heading + messagePlayer.replace("(karma_taker)", sender.getName()).replace("(amount)", ChatColor.GREEN + args[2]).replace("(total_karma)", total).replaceAll("(&([a-f0-9]))","\u00A7$2"));
								sender.sendMessage(heading + ChatColor.BLUE + "You Took " + ChatColor.GRAY + args[2] + ChatColor.BLUE + " Karma From " + ChatColor.GREEN + args[1] + ChatColor.BLUE + "!");
							} else {
								sender.sendMessage(heading + ChatColor.RED + "Player Not Found!");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Usage: /karma take <player> <amount>");
						}
						onlineplayers.clear();
					} else {
						sender.sendMessage(noperms);
					}
				}
				if (args[0].equalsIgnoreCase("check")) {
					if (permission.has(sender, "Karma.Admin.Check")) {
						if (args.length == 2) {
							for (Player p : getServer().getOnlinePlayers()) {
								onlineplayers.add(p.getName());
							}
							if (onlineplayers.contains(args[1])) {
								String total = ChatColor.GREEN + getConfig().getString("Karma.Users." + args[1] + ".Karma");
								sender.sendMessage(heading + ChatColor.GRAY + args[1] + "'s " + ChatColor.BLUE + "Karma: " + total);
							} else {
								sender.sendMessage(heading + ChatColor.RED + "Player Not Found!");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Usage: /karma check <player>");
						}
						onlineplayers.clear();
					} else {
						sender.sendMessage(noperms);
					}
				}
				// For set, the usage is validated before the permission check, unlike give, take
				// and check.
				if (args[0].equalsIgnoreCase("set")) {
					if (args.length >= 2) {
						if (args[1].equalsIgnoreCase("group-rank")) {
							if (args.length == 4 && args[3].matches("[-+]?\\d+")) {
								if (permission.has(sender, "Karma.Admin.Set.GroupRank")) {
									// Example: /karma set group-rank vip 3 stores "vip" as
									// Karma.Ranks.3.Group; the rank number is used as the key as
									// typed.
									getConfig().set("Karma.Ranks." + args[3] + ".Group", args[2]);
									saveConfig();
									sender.sendMessage(heading + ChatColor.GREEN + "Group " + args[2] + " Rank set to: " + args[3]);
								} else {
									sender.sendMessage(noperms);
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /karma set group-rank <group> <rank>!");
							}
						}
						if (args[1].equalsIgnoreCase("rank-karma")) {
							// Both the rank number and the threshold must be optionally signed
							// integers.
							if (args.length == 4 && args[2].matches("[-+]?\\d+") && args[3].matches("[-+]?\\d+")) {
								if (permission.has(sender, "Karma.Admin.Set.RankKarma")) {
									// The threshold is stored as text and later read as a number
									// to compare with the player's karma.
									getConfig().set("Karma.Ranks." + args[2] + ".Karma", args[3]);
									saveConfig();
									sender.sendMessage(heading + ChatColor.GREEN + "Rank " + args[2] + " Karma set to: " + args[3]);
								} else {
									sender.sendMessage(noperms);
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Usage: /karma set rank-karma <rank #> <karma!");
							}
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Usage: /karma set group-rank|rank-karma!");
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Schedules a repeating task on the server's main thread; the zero delay means the first award
	 * happens as soon as the plugin enables.
	 */
	public void RecieveKarma() {
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
		{
			@Override
			public void run() {
				Player[] players = Bukkit.getServer().getOnlinePlayers();
				for (Player player : players)
				{
					String playerName = player.getName();
					String heading = "[" + ChatColor.GOLD + "Karma" + ChatColor.WHITE + "] ";
					String messageAUTO = getConfig().getString("Karma.Messages.Recieved_Auto");
					String recieved = ChatColor.GREEN + getConfig().getString("Karma.Give.Amount");
					// The rank is kept as a string: it is the config key for the current group
					// here and is parsed as a number at the next-rank lookup.
					String getRank = getConfig().getString("Karma.Users." + playerName + ".Rank");
					String getGroup = ChatColor.GREEN + getConfig().getString("Karma.Ranks." + getRank + ".Group");
					String bcastRankUp = getConfig().getString("Karma.Messages.Next_Rank_Broadcast");
					// Example: stored 90 with Karma.Give.Amount 10 writes 100 before the rank
					// check below.
					int a = Integer.parseInt(getConfig().getString("Karma.Users." + playerName + ".Karma"));
					int b = Integer.parseInt(getConfig().getString("Karma.Give.Amount"));
					int sum = (a + b);
					getConfig().set("Karma.Users." + playerName + ".Karma", sum);
					saveConfig();
					String total = ChatColor.GREEN + getConfig().getString("Karma.Users." + playerName + ".Karma");
					player.sendMessage(heading + messageAUTO.replace("(karma_recieved)", recieved).replace("(total_karma)", total).replaceAll("(&([a-f0-9]))","\u00A7$2"));
					// The next rank is always current plus one, so ranks must be consecutive
					// integers; a gap stops promotion at that point.
					int c = Integer.parseInt(getRank);
					int sum2 = c +1;
					String CheckNewRank = ChatColor.GREEN + getConfig().getString("Karma.Ranks." + sum2 + ".Group");
					// A missing group for the next number marks the player as at the top rank;
					// this message repeats on every run.
					if (getConfig().getString("Karma.Ranks." + sum2 + ".Group") == null) {
						player.sendMessage(heading + ChatColor.RED + "You are the Highest Possible Rank To Get With Karma!");
					} else {
						String getKarma = getConfig().getString("Karma.Users." + playerName + ".Karma");
						String CheckNewRankKarma = getConfig().getString("Karma.Ranks." + sum2 + ".Karma");
						// Promotion happens once the karma reaches or passes the next threshold, so
						// a threshold of 95 is met by a player going from 90 to 100. A rank with no
						// threshold set is never reached.
						if (CheckNewRankKarma != null && Integer.parseInt(getKarma) >= Integer.parseInt(CheckNewRankKarma)) {
							// Only one rank step is taken per run, even if the new total passes
							// several thresholds; further steps come on later runs.
							int d = Integer.parseInt(getConfig().getString("Karma.Users." + playerName + ".Rank"));
							int sum3 = d + 1;
							// The old group is removed before the rank number is saved and the new
							// group added.
							permission.playerRemoveGroup(player, getConfig().getString("Karma.Ranks." + getRank + ".Group"));
							getConfig().set("Karma.Users." + playerName + ".Rank", sum3);
							saveConfig();
							// The broadcast goes to everyone online, with (old_rank) and
							// (new_rank) filled with group names rather than rank numbers.
							Bukkit.broadcastMessage(heading + bcastRankUp.replace("(playername)", ChatColor.GRAY + playerName).replace("(new_rank)", CheckNewRank).replace("(old_rank)", getGroup).replaceAll("(&([a-f0-9]))","\u00A7$2"));
							// strip the green color prefix to get the plain group name
							permission.playerAddGroup(player, CheckNewRank.replace("\u00A7a", ""));
						} else {
							// Shown each run while the player is below the next threshold.
							player.sendMessage(heading + ChatColor.RED + "No New Ranks!");
						}
					}
				}
			}
		// period in ticks: 1200 ticks per configured minute
		}, 0L, 1200 * getConfig().getInt("Karma.Time.Every"));
	}
	
	/**
	 * copyDefaults merges values from the config.yml bundled in the plugin jar into the loaded
	 * config without overwriting existing ones, and saveConfig writes the result to disk.
	 */
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Looks up the registered Vault Permission service; the handler stays null if none is
	 * registered, and the result reports whether one was found.
	 */
	private Boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}

}
