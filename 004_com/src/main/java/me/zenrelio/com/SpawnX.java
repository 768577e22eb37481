/*
 * Plugin entry point: on enable it writes the default config and registers the PlayerDeath and
 * PlayerJoin listeners, then handles three commands. setspawn and setnoobspawn save the player's
 * block position and facing to Spawns/<world>.yml or Spawns/NoobSpawnPoint.yml, and also move the
 * current world's built-in spawn. spawn reads the world file back and teleports the player. Before
 * Teleport runs it can pass a per-player cooldown held in the cooldowns map and a delay scheduled
 * on the server thread. The listeners read the same files, so the on-disk format (integer X, Y, Z
 * plus numeric Yaw and Pitch) is shared with them.
 */
package me.zenrelio.com;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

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
	  * Player name mapped to the System.currentTimeMillis() value of the last accepted /spawn
	  * command or successful Teleport.
	  */
	 public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	 
	@Override
	 public void onEnable(){
		 // Config defaults are written before the listeners are registered, so their config reads
		 // see them.
		 loadConfiguration();
		 Bukkit.getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
		 Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
	 }
	  
	 @Override
	 public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		 // Console and other non-player senders are turned away first because every command uses
		 // the sender's location or world.
		 if (!(sender instanceof Player)){
			 sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			 return true;
		 }
		 Player p = (Player) sender;
		 if (cmd.getName().equalsIgnoreCase("setspawn")){
			 	String world = p.getWorld().getName();
			 	String noPerm = ChatColor.RED + "You Dont Have Permission!";
			    if (p.hasPermission("SpawnX.SetSpawn")) {
				    	File SpawnFolder = new File(getDataFolder(), "Spawns");
				        // Creates Spawns if absent so the save below has a folder to write into.
				        SpawnFolder.mkdir();
				        File Spawn = new File(SpawnFolder, 
				        		 world + ".yml");
				        		 
				        // Both branches save the same data; only the reply differs, "Moved" versus
				        // "Set".
				        if (Spawn.exists()) {
				        	FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(Spawn);
										// Block coordinates are stored as floored ints, so
										// standing at x = -0.3 saves -1, while yaw and pitch keep
										// their float fractions.
										SpawnConf.set("X", p.getLocation().getBlockX());
										SpawnConf.set("Y", p.getLocation().getBlockY());
										SpawnConf.set("Z", p.getLocation().getBlockZ());
										SpawnConf.set("Yaw", p.getLocation().getYaw());
										SpawnConf.set("Pitch", p.getLocation().getPitch());

										try {
											SpawnConf.save(getDataFolder()
													+ File.separator + "Spawns"
													+ File.separator + world
													+ ".yml");
										} catch (IOException e) {
											e.printStackTrace();
										}
										// Also moves the world's built-in spawn, which the join
										// handlers use as their fallback.
										p.getWorld().setSpawnLocation(
												p.getLocation().getBlockX(),
												p.getLocation().getBlockY(),
												p.getLocation().getBlockZ());
										p.sendMessage(ChatColor.RED
												+ "Spawnpoint Moved in World '"
												+ ChatColor.GREEN + world + ChatColor.RED + "'");
				        	
				        	
				        }else {
				        	FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(Spawn);
									SpawnConf.set("X", p.getLocation().getBlockX());
									SpawnConf.set("Y", p.getLocation().getBlockY());
									SpawnConf.set("Z", p.getLocation().getBlockZ());
									SpawnConf.set("Yaw", p.getLocation().getYaw());
									SpawnConf.set("Pitch", p.getLocation().getPitch());

									try {
										SpawnConf.save(getDataFolder()
												+ File.separator + "Spawns"
												+ File.separator + world
												+ ".yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									p.getWorld().setSpawnLocation(
											p.getLocation().getBlockX(),
											p.getLocation().getBlockY(),
											p.getLocation().getBlockZ());
									p.sendMessage(ChatColor.RED
											+ "Spawnpoint Set in World '"
											+ ChatColor.GREEN + world + ChatColor.RED + "'");
						    }
			    	 }else{
						p.sendMessage(noPerm);
					}
		  }
		  
		  if (cmd.getName().equalsIgnoreCase("spawn")){
			  	boolean delay = getConfig().getBoolean("SpawnX.Teleport_Delay.Enabled");
			  	boolean cooldown = getConfig().getBoolean("SpawnX.Cooldown.Enabled");
			  	 if(cooldown == true){
			  		int cooldownTime = getConfig().getInt("SpawnX.Cooldown.Cooldown");
			  		// Players with SpawnX.cooldown.bypass skip the check but still get a timestamp
			  		// below.
			  		if(!p.hasPermission("SpawnX.cooldown.bypass")){
			  			if(cooldowns.containsKey(sender.getName())) {
			  				// Whole-second arithmetic: stored 100000 ms, cooldown 30 and now
			  				// 115000 ms give 100 + 30 - 115 = 15 seconds left.
			  				long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
			  					if (secondsLeft>0) {
			  						sender.sendMessage("You cant use that commands for another " + secondsLeft + " seconds!");
			  						return true;
			  		  			}
			  		  		}
			  		}
		  			// The timestamp is taken when the command is accepted; a successful Teleport
		  			// overwrites it, so with a delay the cooldown ends up counting from arrival.
		  			cooldowns.put(sender.getName(), System.currentTimeMillis());
			
					if(delay == true){
						if(p.hasPermission("SpawnX.delay.bypass")){
							Teleport(p);
						}else{
							dTeleport(p);
						}
					}else{
						Teleport(p);
					}	
				}else{ 
					// Without a cooldown, the delay handling is the same as above.
					if(delay == true){
						if(p.hasPermission("SpawnX.delay.bypass")){
							Teleport(p);
						}else{
							dTeleport(p);
						}
					}else{
						Teleport(p);
					}	
			  	}return true;
		  }
		  
		  if (cmd.getName().equalsIgnoreCase("setnoobspawn")){
			  String noPerm = ChatColor.RED + "You Dont Have Permission!";
			    if (p.hasPermission("SpawnX.SetNoobSpawn")){
			    	File SpawnFolder = new File(getDataFolder(), "Spawns");
			        SpawnFolder.mkdir();
			        File NoobSpawn = new File(SpawnFolder, 
			        		"NoobSpawnPoint.yml");
			        if (NoobSpawn.exists()) {
			        	FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(NoobSpawn);
									SpawnConf.set("X", p.getLocation().getBlockX());
									SpawnConf.set("Y", p.getLocation().getBlockY());
									SpawnConf.set("Z", p.getLocation().getBlockZ());
									SpawnConf.set("Yaw", p.getLocation().getYaw());
									SpawnConf.set("Pitch", p.getLocation().getPitch());

									try {
										SpawnConf.save(getDataFolder()
												+ File.separator + "Spawns"
												+ File.separator
												+ "NoobSpawnPoint.yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									// Like setspawn, this also moves the current world's built-in
									// spawn, not only the noob spawn file.
									p.getWorld().setSpawnLocation(
											p.getLocation().getBlockX(),
											p.getLocation().getBlockY(),
											p.getLocation().getBlockZ());
									p.sendMessage(ChatColor.RED
											+ "Noob Spawnpoint Moved!");
			        }else {
			        	FileConfiguration SpawnConf = YamlConfiguration.loadConfiguration(NoobSpawn);
									SpawnConf.set("X", p.getLocation().getBlockX());
									SpawnConf.set("Y", p.getLocation().getBlockY());
									SpawnConf.set("Z", p.getLocation().getBlockZ());
									SpawnConf.set("Yaw", p.getLocation().getYaw());
									SpawnConf.set("Pitch", p.getLocation().getPitch());

									try {
										SpawnConf.save(getDataFolder()
												+ File.separator + "Spawns"
												+ File.separator
												+ "NoobSpawnPoint.yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									p.getWorld().setSpawnLocation(
											p.getLocation().getBlockX(),
											p.getLocation().getBlockY(),
											p.getLocation().getBlockZ());
									p.sendMessage(ChatColor.RED + "Noob Spawnpoint Set!");
			        }
			    } else{
					p.sendMessage(noPerm);
				}
			}
		  // Returning true on every path means Bukkit never prints the command's usage text.
		  return true;
	 }
	  
	  /**
	   * Checks SpawnX.Spawn when it actually runs, so after a delay the permission and the spawn
	   * file are checked at teleport time; on success it teleports, optionally sends the
	   * configured message and restamps the cooldown.
	   */
	  public void Teleport(final Player p){
		  String world = p.getWorld().getName();
		  String noPerm = ChatColor.RED + "You Dont Have Permission!";
		    if (p.hasPermission("SpawnX.Spawn")) {
			        File SpawnFolder = new File(getDataFolder(), "Spawns");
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
			        	 p.teleport(SpawnLoc);
			        	 boolean msge = getConfig().getBoolean("SpawnX.Teleport_Message.Enabled");
						 String msg = getConfig().getString("SpawnX.Teleport_Message.Message");
						 if(msge == true){
							 // Turns & colour codes into section-sign codes, so "&aHi" becomes
							 // "§aHi"; only 0-9 and a-f are converted, so "&l" stays as typed.
							 p.sendMessage(msg.replaceAll("(&([a-f0-9]))", "§$2"));
			        	 }	
			        	 cooldowns.put(p.getName(), System.currentTimeMillis());
			        }
			        else{
			        	p.sendMessage(ChatColor.RED + "No Spawnpoint in This World");
			        	
			        }
			        
		  }else{
				p.sendMessage(noPerm);
			}
	  }

	  /**
	   * Announces the wait, then schedules Teleport on the main server thread; nothing here
	   * cancels the task if the player moves or takes damage meanwhile.
	   */
	  public void dTeleport(final Player p){
		  int delays = getConfig().getInt("SpawnX.Teleport_Delay.Delay");
		  p.sendMessage(ChatColor.GRAY + "Teleport will commence in " + delays + " Seconds...");
		  this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		  @Override
		  public void run() {
			  Teleport(p);
			 	  }
			},
			20 * delays);
	  }
	  
	  /**
	   * copyDefaults(true) merges the default values into the loaded config, and saveConfig writes
	   * the result to config.yml, so default keys missing from a server's file are added.
	   */
	  public void loadConfiguration() {
		  getConfig().options().copyDefaults(true);
		  saveConfig();	
	  }

}
