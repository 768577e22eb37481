/*
 * Tracks ore mining per player in public maps and runs two repeating tasks on the server thread.
 * On enable it loads the config. If AutoBans is on but the LegendaryBans plugin is absent, it
 * disables itself; otherwise it registers the block-break listener and the /orelogs executor, each
 * handed this plugin so they can reach the maps. When AutoBans is set, the reset task compares
 * each tracked player's ore count with their vein count for diamonds, gold and emerald, warns or
 * bans through LegendaryBans, and then clears the maps. A second task warns staff 6000 ticks
 * before each reset.
 */
package me.zenrelio.com;

import java.util.HashMap;

import me.zenrelio.com.Commands.orelogs;
import me.zenrelio.com.Listeners.blockbreak;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryOreLogs extends JavaPlugin{

	/**
	 * Chat prefix put before every message this class sends; the white colour code after the name
	 * makes the closing bracket white.
	 */
	public String prefix = "[" + ChatColor.GREEN + "LegendaryOreLogs" + ChatColor.WHITE + "]";
	
	/**
	 * Per-player ore counts keyed by player name, one map per ore. Only diamonds, gold and emerald
	 * are read by the xray check, but all seven are emptied by each reset.
	 */
	public HashMap<String, Long> diamonds = new HashMap<String, Long>();
	public HashMap<String, Long> gold = new HashMap<String, Long>();
	public HashMap<String, Long> iron = new HashMap<String, Long>();
	public HashMap<String, Long> coal = new HashMap<String, Long>();
	public HashMap<String, Long> redstone = new HashMap<String, Long>();
	public HashMap<String, Long> lapis = new HashMap<String, Long>();
	public HashMap<String, Long> emerald = new HashMap<String, Long>();
	
	/**
	 * Vein counts keyed the same way as the ore maps. The xray check divides an ore count by an
	 * ore-specific number, subtracts two, and expects at least that many veins.
	 */
	public HashMap<String, Long> diamondsv = new HashMap<String, Long>();
	public HashMap<String, Long> goldv = new HashMap<String, Long>();
	public HashMap<String, Long> ironv = new HashMap<String, Long>();
	public HashMap<String, Long> coalv = new HashMap<String, Long>();
	public HashMap<String, Long> redstonev = new HashMap<String, Long>();
	public HashMap<String, Long> lapisv = new HashMap<String, Long>();
	public HashMap<String, Long> emeraldv = new HashMap<String, Long>();
	
	/**
	 * Only names present here are checked by the reset task, and the map is emptied after each
	 * check.
	 */
	public HashMap<String, String> players = new HashMap<String, String>();
	
	/**
	 * Block-to-time and name-to-block bookkeeping; both are cleared on every reset together with
	 * the counts.
	 */
	public HashMap<Block, Long> blocksntime = new HashMap<Block, Long>();
	public HashMap<String, Block> blocksnplayer = new HashMap<String, Block>();
	public HashMap<String, Long> blockids = new HashMap<String, Long>();
	
	public void onEnable(){
		//Loading Config
		loadConfiguration();

		// Because of short-circuit evaluation, getLegendaryBans() is only called when AutoBans is
		// true, so the plugin runs without LegendaryBans when auto bans are off.
		if(this.getConfig().getBoolean("AutoBans") && getLegendaryBans() == null){
			System.out.println("[LegendaryOreLogs] LegendaryBans Plugin is Required To Use AutoBans!");
			System.out.println("[LegendaryOreLogs] Shutting Down!");
			// Disabling here skips the registration below, so no listener, command or task is set
			// up.
			getServer().getPluginManager().disablePlugin(this);
		}else{
			//Registering Listeners
			getServer().getPluginManager().registerEvents(new blockbreak(this), this);
			//Registering Command
			getCommand("orelogs").setExecutor(new orelogs(this));
			//Running the tasks
			sendMsg();
			// Both tasks are scheduled only after the listener and the command exist.
			resetLists();
		}
		
		
	}
	
	public void loadConfiguration(){
		// copyDefaults(true) fills keys missing from the saved config with the defaults bundled in
		// the jar, and saveConfig writes the result, so values already set are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void resetLists(){
		// Runs on the main thread, first on the next tick while the maps are still empty (so only
		// the staff message shows), then every 72000 ticks, which is an hour at the normal 20
		// ticks per second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				if(getConfig().getBoolean("AutoBans")){
					//Checking for xray
					for(Player p : getServer().getOnlinePlayers()){
						// Limits action to one warning or ban per player per pass: once any ore
						// flags, the later ore checks in this iteration skip the LegendaryBans
						// calls.
						boolean foundXRAY = false;
						if (players.containsKey(p.getName())){
							if(diamonds.containsKey(p.getName())){
								long mined = diamonds.get(p.getName());
								// diamondsv holds a key whenever diamonds does: with blocksnplayer
								// cleared below, a player's first ore after a reset opens a vein.
								long veins = diamondsv.get(p.getName());
								// This is integer division: 30 diamonds gives 30/6-2 = 3, so fewer
								// than 3 veins flags the player. Below 12 diamonds the minimum is
								// zero or negative.
								long minVeins = mined/6-2;
								if(veins < minVeins){
									if(!foundXRAY){
											// Players who are already banned are skipped. A player
											// with 3 warnings from this plugin is banned and their
											// warnings cleared; otherwise a warning numbered
											// count+1 is added. So after warnings 1/3, 2/3 and
											// 3/3, the next flag in a later pass bans.
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
							if(gold.containsKey(p.getName())){
								long mined = gold.get(p.getName());
								long veins = goldv.get(p.getName());
								// Gold expects one vein per seven blocks: 21 gold gives 21/7-2 = 1
								// expected vein.
								long minVeins = mined/7-2;
								if(veins < minVeins){
									if(!foundXRAY){
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
							if(emerald.containsKey(p.getName())){
								long mined = emerald.get(p.getName());
								long veins = emeraldv.get(p.getName());
								// Emerald expects a vein per two blocks: 10 emerald gives 10/2-2 =
								// 3.
								long minVeins = mined/2-2;
								if(veins < minVeins){
									if(!foundXRAY){
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
						}
					}
					// Repeats the same three checks for tracked players who are offline. The
					// isOnline test keeps anyone already handled in the loop above from being
					// warned twice.
					for(OfflinePlayer p : getServer().getOfflinePlayers()){
						boolean foundXRAY = false;
						if (players.containsKey(p.getName()) && !p.isOnline()){
							if(diamonds.containsKey(p.getName())){
								long mined = diamonds.get(p.getName());
								long veins = diamondsv.get(p.getName());
								long minVeins = mined/6-2;
								if(veins < minVeins){
									if(!foundXRAY){
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
							if(gold.containsKey(p.getName())){
								long mined = gold.get(p.getName());
								long veins = goldv.get(p.getName());
								long minVeins = mined/7-2;
								if(veins < minVeins){
									if(!foundXRAY){
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
							if(emerald.containsKey(p.getName())){
								long mined = emerald.get(p.getName());
								long veins = emeraldv.get(p.getName());
								long minVeins = mined/2-2;
								if(veins < minVeins){
									if(!foundXRAY){
											if(!getLegendaryBans().api.checkBan(p.getName())){
												if(getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") == 3){
													getLegendaryBans().api.createBan(p.getName(), "LegendaryOreLogs", 0, 0, "AutoBan: Xray");
													getLegendaryBans().api.clearWarnings(p.getName());
												}else{
													int warns = getLegendaryBans().api.countWarningsByAdmin(p.getName(), "LegendaryOreLogs") + 1;
														getLegendaryBans().api.addWarning(p.getName(), "LegendaryOreLogs", "Xray | Warning " + warns + "/3");
												}
											}
									}
									foundXRAY = true;
								}
							}
						}
					}
				}
				
				
				// Sent whether or not AutoBans is on.
				for(Player p : getServer().getOnlinePlayers()){
					if(p.hasPermission("LegendaryOreLogs.Logs")){
						p.sendMessage(prefix + ChatColor.GRAY + " Logs have been reset!");
					}
				}
				
				//Clearing the lists
				diamonds.clear();
				gold.clear();
				iron.clear();
				coal.clear();
				redstone.clear();
				lapis.clear();
				emerald.clear();
				
				diamondsv.clear();
				goldv.clear();
				ironv.clear();
				coalv.clear();
				redstonev.clear();
				lapisv.clear();
				emeraldv.clear();
		
				// Clearing players means a name is checked again only after it is added afresh in
				// the new period.
				players.clear();
				blocksnplayer.clear();
				blocksntime.clear();
			}
		}, 0, 72000);
	}
	
	
	/**
	 * Looked up on every call rather than cached. Returns null when LegendaryBans is not loaded or
	 * its main class is not the imported LegendaryBans type.
	 */
	private LegendaryBans getLegendaryBans(){
		Plugin pl = getServer().getPluginManager().getPlugin("LegendaryBans");
		
		if(pl != null && pl instanceof LegendaryBans){
			return (LegendaryBans) pl;
		}
		
		return null;
	}
	
	public void sendMsg(){
		// First runs 66000 ticks after enable and then every 72000 ticks. Each message therefore
		// lands 6000 ticks (five minutes at 20 ticks per second) before the reset task runs at
		// 72000, 144000 and so on.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				for(Player p : getServer().getOnlinePlayers()){
					if(p.hasPermission("LegendaryOreLogs.Logs")){
						p.sendMessage(prefix + ChatColor.GRAY + " Logs are being reset in 5 minutes! View Them With /orelogs");
					}
				}
			}
		}, 66000, 72000);
	}

}
