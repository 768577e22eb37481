/*
 * Teleports players on join when their SpawnX.Users.<name>_Joined flag in the shared config isn't
 * true, following the same decision path as the join handler in PlayerDeath. With
 * SpawnX.NewPlayerSpawn.Enabled the target is Spawns/NoobSpawnPoint.yml, falling back to the
 * world's built-in spawn. Otherwise the target is Spawns/<world>.yml for the joining player's
 * world. After a teleport the flag is set and the config saved, so later joins skip the whole
 * block.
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
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener{

	/**
	 * Set by the constructor; supplies the config and data folder used below.
	 */
	SpawnX plugin;
	
	public PlayerJoin(SpawnX instance){
		plugin = instance;
	}
		
		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent event){
			Player p = event.getPlayer();
			String world = event.getPlayer().getWorld().getName();
			if(!plugin.getConfig().getBoolean("SpawnX.Users." + p.getName() + "_Joined") || plugin.getConfig().getString("SpawnX.Users." + p.getName() + "_Joined")== null){
				if(plugin.getConfig().getBoolean("SpawnX.NewPlayerSpawn.Enabled") == true){
					File SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
			        File Spawn = new File(SpawnFolder, "NoobSpawnPoint" + ".yml");
			        if (Spawn.exists()) {
			        	 FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(Spawn);
			        	 // Coordinates are stored as block integers by setspawn and setnoobspawn;
			        	 // parseInt throws NumberFormatException if a key is missing or holds a
			        	 // non-integer.
			        	 int x = Integer.parseInt(SpawnConf.getString("X"));
			        	 int y = Integer.parseInt(SpawnConf.getString("Y"));
			        	 int z = Integer.parseInt(SpawnConf.getString("Z"));
			        	 Location SpawnLoc = new Location(p.getWorld(), x, y, z);
			        	 SpawnLoc.setPitch((float) SpawnConf.getDouble("Pitch"));
			        	 SpawnLoc.setYaw((float) SpawnConf.getDouble("Yaw"));
			        	 // Centres on the block: X 3, Z 7 becomes 3.5, 7.5.
			        	 SpawnLoc.add(0.5, 0.0, 0.5);
			        	 event.getPlayer().teleport(SpawnLoc);
				        	// Written only after a teleport, here or to the world spawn below.
				        	plugin.getConfig().set("SpawnX.Users."+p.getName()+"_Joined", true);
				        	plugin.saveConfig();
			        }
			        else{
			        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World Going To World Spawn");
			        	SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
				        Spawn = new File(SpawnFolder, world
				        		+ ".yml");
			        	// Falls back to the world's built-in spawn, which setspawn and
			        	// setnoobspawn also move to the block they save.
			        	p.teleport(p.getWorld().getSpawnLocation());
			        	plugin.getConfig().set("SpawnX.Users."+p.getName()+"_Joined", true);
			        	plugin.saveConfig();
			        }
				}else{
					File SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
			        File Spawn = new File(SpawnFolder,
			        		 world + ".yml");
				        if (Spawn.exists()) {
				        	 FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(Spawn);
					       	 int x = Integer.parseInt(SpawnConf.getString("X"));
					       	 int y = Integer.parseInt(SpawnConf.getString("Y"));
					       	 int z = Integer.parseInt(SpawnConf.getString("Z"));
				        	 Location SpawnLoc = new Location(p.getWorld(), x, y, z);
				        	 SpawnLoc.setPitch((float) SpawnConf.getDouble("Pitch"));
				        	 SpawnLoc.setYaw((float) SpawnConf.getDouble("Yaw"));
				        	 SpawnLoc.add(0.5, 0.0, 0.5);
				        	 event.getPlayer().teleport(SpawnLoc);
				        	 // saveConfig writes the flag to config.yml right away, so it holds
				        	 // across restarts.
				        	 plugin.getConfig().set("SpawnX.Users."+p.getName()+"_Joined", true);
				        	 plugin.saveConfig();
				        	 }
				        else{
				        	// No flag is written here, so the player is checked again on the next
				        	// join.
				        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
				        	
				        }
				}
			}
		

	}



}
