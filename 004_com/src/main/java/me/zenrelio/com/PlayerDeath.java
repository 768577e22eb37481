/*
 * Sends players to saved spawn points stored as per-world YAML files under the plugin's Spawns
 * folder. On respawn, the handler reads Spawns/<world>.yml for the world the player is in and
 * overrides the respawn location. On join, a player whose _Joined flag in the main config isn't
 * true is teleported. The target is Spawns/NoobSpawnPoint.yml or the world file, depending on
 * SpawnX.NewPlayerSpawn.Enabled. The files are written by the setspawn and setnoobspawn commands
 * in SpawnX, and both handlers reach the shared config and data folder through the SpawnX
 * reference.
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
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerDeath implements Listener{

	/**
	 * Set once by the constructor; the source of the data folder and config that both handlers
	 * use.
	 */
	SpawnX plugin;

	public PlayerDeath(SpawnX instance){
		 plugin = instance;
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event){
		Player p = event.getPlayer();
		String world = event.getPlayer().getWorld().getName();
		File SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
        // The file name is the world name plus .yml, so world "world_nether" reads
        // Spawns/world_nether.yml.
        File Spawn = new File(SpawnFolder, world
        		+ ".yml");
        if (Spawn.exists()) {
        	 FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(Spawn);
	       	 // X, Y and Z are read as strings and parsed, so a missing or non-integer value makes
	       	 // parseInt throw NumberFormatException and the handler stops before setting the
	       	 // respawn location.
	       	 int x = Integer.parseInt(SpawnConf.getString("X"));
	       	 int y = Integer.parseInt(SpawnConf.getString("Y"));
	       	 int z = Integer.parseInt(SpawnConf.getString("Z"));
        	 // The location always uses the player's current world, never a world named in the
        	 // file.
        	 Location SpawnLoc = new Location(p.getWorld(), x, y, z);
        	 // Pitch and yaw keep their fractions, so a saved yaw of 92.7 stays 92.7.
        	 SpawnLoc.setPitch((float) SpawnConf.getDouble("Pitch"));
        	 SpawnLoc.setYaw((float) SpawnConf.getDouble("Yaw"));
        	 // Moves to the block centre: saved X 10, Z -4 becomes 10.5, -3.5, while Y stays on
        	 // the block's lower face.
        	 SpawnLoc.add(0.5, 0.0, 0.5);
        	 event.setRespawnLocation(SpawnLoc);
        	 
        }else{
        	
        	// Without a file the server's own respawn location is kept; the player only gets this
        	// message.
        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
        	
        }
        
	}
	
 	@EventHandler
 	public void onPlayerJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		String world = event.getPlayer().getWorld().getName();
		// Runs the first-join logic when the key SpawnX.Users.<name>_Joined, for example
		// SpawnX.Users.Steve_Joined, is not true; a missing key reads as false.
		if(!plugin.getConfig().getBoolean("SpawnX.Users." + p.getName() + "_Joined") || plugin.getConfig().getString("SpawnX.Users." + p.getName() + "_Joined")== null){
			// When enabled, new players go to the noob spawn file instead of the world's file.
			if(plugin.getConfig().getBoolean("SpawnX.NewPlayerSpawn.Enabled") == true){
				File SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
		        File Spawn = new File(SpawnFolder, "NoobSpawnPoint" + ".yml");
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
		        	 // The flag is set only after a teleport, here or to the world spawn below.
		        	 plugin.getConfig().set("SpawnX.Users."+ p.getName() + "_Joined", true);
		        	 plugin.saveConfig();
		        }
		        else{
		        	// Without a noob spawn file the player goes to the world's built-in spawn and
		        	// is still marked as joined, so this fallback happens at most once per player.
		        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World Going To World Spawn");
		        	SpawnFolder = new File(plugin.getDataFolder(), "Spawns");
			        Spawn = new File(SpawnFolder, world
			        		+ ".yml");
		        	p.teleport(p.getWorld().getSpawnLocation());
		        	plugin.getConfig().set("SpawnX.Users."+ p.getName() + "_Joined", true);
		        	plugin.saveConfig();
		        }
			}else{
				// With the noob spawn disabled, the per-world file is used the same way as on
				// respawn.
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
			        	 plugin.getConfig().set("SpawnX.Users."+p.getName()+"_Joined", true);
			        	 plugin.saveConfig();
			        	 }
			        else{
			        	// No flag is written here, so this branch runs again on every join until
			        	// the world file exists.
			        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
			        	
			        }
			}
		}
	}
		
	}
