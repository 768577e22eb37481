/*
 * Plugin entry point that keeps one spawn point per world and teleports players to it. On enable
 * it saves the config, registers the respawn listener and hands tp and tphere to TpCommands. Its
 * own onCommand handles setspawn and spawn. Each spawn point is stored as X, Y, Z, Yaw and Pitch
 * in Spawns/<world>.yml. PlayerDeath reads the same file, so the two must agree on its path and
 * keys.
 */
package me.zenrelio.com;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnX extends JavaPlugin {

	/**
	 * The listener and executors are set up after the config is saved. Each of the two commands
	 * gets its own TpCommands instance, which holds no state.
	 */
	public void onEnable() {
		loadConfiguration();
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerDeath(this), this);
		getCommand("tp").setExecutor(new TpCommands());
		getCommand("tphere").setExecutor(new TpCommands());

	}

	/**
	 * This only receives commands without their own executor, so in practice setspawn and spawn.
	 * Console senders are refused before any world lookup, because both commands need the sender's
	 * world and location.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("setspawn")) {
			String world = p.getWorld().getName();
			String noPerm = ChatColor.RED + "You Dont Have Permission!";
			if (p.hasPermission("SpawnX.SetSpawn")) {

				File SpawnFolder = new File(getDataFolder(), "Spawns");
				// mkdir creates the Spawns folder on first use and does nothing if it already
				// exists, so the save below has a folder to write into.
				SpawnFolder.mkdir();
				File Spawn = new File(SpawnFolder, world + ".yml");
				// Both branches write the same five keys and differ only in the reply text.
				// loadConfiguration on a file that does not exist yet gives an empty config.
				if (Spawn.exists()) {
					FileConfiguration SpawnConf = YamlConfiguration
							.loadConfiguration(Spawn);
					// getBlockX floors the position, so an X of -2.3 is stored as -3. Yaw and
					// pitch keep their decimals so the facing direction is restored.
					SpawnConf.set("X", p.getLocation().getBlockX());
					SpawnConf.set("Y", p.getLocation().getBlockY());
					SpawnConf.set("Z", p.getLocation().getBlockZ());
					SpawnConf.set("Yaw", p.getLocation().getYaw());
					SpawnConf.set("Pitch", p.getLocation().getPitch());
					try {
						// This path string names the same file as Spawn above.
						SpawnConf
								.save(getDataFolder() + File.separator
										+ "Spawns" + File.separator + world
										+ ".yml");
					} catch (IOException e) {

						e.printStackTrace();
					}

					p.sendMessage(ChatColor.RED + "Spawnpoint Moved in World '"
							+ ChatColor.GREEN + world + ChatColor.RED + "'");
				} else {
					FileConfiguration SpawnConf = YamlConfiguration
							.loadConfiguration(Spawn);
					SpawnConf.set("X", p.getLocation().getBlockX());
					SpawnConf.set("Y", p.getLocation().getBlockY());
					SpawnConf.set("Z", p.getLocation().getBlockZ());
					SpawnConf.set("Yaw", p.getLocation().getYaw());
					SpawnConf.set("Pitch", p.getLocation().getPitch());
					try {
						SpawnConf
								.save(getDataFolder() + File.separator
										+ "Spawns" + File.separator + world
										+ ".yml");
					} catch (IOException e) {

						e.printStackTrace();
					}

					p.sendMessage(ChatColor.RED + "Spawnpoint Set in World '"
							+ ChatColor.GREEN + world + ChatColor.RED + "'");

				}
			} else {
				p.sendMessage(noPerm);
			}
		}
		// A plain if rather than else-if; the two names cannot both match, so at most one branch
		// runs.
		if (cmd.getName().equalsIgnoreCase("spawn")) {
			String world = p.getWorld().getName();
			String noPerm = ChatColor.RED + "You Dont Have Permission!";
			if (p.hasPermission("SpawnX.Spawn")) {
				File SpawnFolder = new File(getDataFolder(), "Spawns");
				File Spawn = new File(SpawnFolder, world + ".yml");
				if (Spawn.exists()) {
					FileConfiguration SpawnConf = YamlConfiguration
							.loadConfiguration(Spawn);

					int x = Integer.parseInt(SpawnConf.getString("X"));
					int y = Integer.parseInt(SpawnConf.getString("Y"));
					int z = Integer.parseInt(SpawnConf.getString("Z"));
					Location SpawnLoc = new Location(p.getWorld(), x, y, z);
					SpawnLoc.setPitch((float) SpawnConf.getDouble("Pitch"));
					SpawnLoc.setYaw((float) SpawnConf.getDouble("Yaw"));
					// The same half-block centring as on respawn, so spawn and respawn place
					// players on the same spot.
					SpawnLoc.add(.5, 0, .5);

					p.teleport(SpawnLoc);
					p.sendMessage(ChatColor.RED + "Teleported To Spawn!");
				} else {
					p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
				}
			} else {
				p.sendMessage(noPerm);
			}
		}
		// Returning true stops Bukkit from printing the command's usage text, even when the player
		// lacked permission.
		return true;
	}

	public void loadConfiguration() {
		// Copies any default values into the live config, and saveConfig writes the result to
		// config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();

	}
}
