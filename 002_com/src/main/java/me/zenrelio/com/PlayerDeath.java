/*
 * Moves a respawning player to the spawn point saved for the world they are in when the respawn
 * event fires. It reads that point from Spawns/<world>.yml in the plugin data folder, the file
 * SpawnX writes for setspawn. If no file exists, the server's own respawn location is kept and the
 * player gets a message.
 */
package me.zenrelio.com;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerDeath implements Listener {
	SpawnX plugin;

	public PlayerDeath(SpawnX instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Player p = event.getPlayer();
		String world = event.getPlayer().getWorld().getName();
		File SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
		File Spawn = new File(SpawnFolder, world + ".yml");
		if (Spawn.exists()) {
			FileConfiguration SpawnConf = YamlConfiguration
					.loadConfiguration(Spawn);
			// setspawn stores whole block coordinates, so X, Y and Z are read as strings and
			// parsed back to ints.
			int x = Integer.parseInt(SpawnConf.getString("X"));
			int y = Integer.parseInt(SpawnConf.getString("Y"));
			int z = Integer.parseInt(SpawnConf.getString("Z"));
			Location SpawnLoc = new Location(p.getWorld(), x, y, z);
			SpawnLoc.setPitch((float) SpawnConf.getDouble("Pitch"));
			SpawnLoc.setYaw((float) SpawnConf.getDouble("Yaw"));
			// This centres the player on the block, so block 10, 64, -3 becomes 10.5, 64, -2.5.
			SpawnLoc.add(0.5, 0, 0.5);
			event.setRespawnLocation(SpawnLoc);
		} else {
			p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
		}
	}

}
