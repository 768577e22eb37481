/*
 * Starts the plugin. On enable it checks the version, writes default config values and checks the
 * players file. It then registers the join, login, quit and death listeners and the main command,
 * each given this plugin instance. Last, it starts a repeating task that broadcasts auto messages
 * in turn. The task and the listeners read their texts and toggles from the shared config each
 * time they run.
 */
package me.zenrelio.com;

import java.util.List;

import me.zenrelio.com.Commands.MainCommand;
import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.Data.Updates;
import me.zenrelio.com.Listeners.PlayerDeath;
import me.zenrelio.com.Listeners.PlayerJoin;
import me.zenrelio.com.Listeners.PlayerLogin;
import me.zenrelio.com.Listeners.PlayerQuit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryMessages extends JavaPlugin {
	/**
	 * Index of the next auto message. It carries over between runs of the task and wraps to 0 once
	 * it passes the end of the list.
	 */
	public int last =0;
	public String prefix = "[" + ChatColor.GREEN + "LegendaryMessages" + ChatColor.WHITE + "] ";
	public void onEnable() {
		Updates.checkVersion("Version: " + getDescription().getVersion());
		loadConfiguration();
		playerfilecheck();
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerLogin(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerQuit(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
		getCommand("legendarymessages").setExecutor(new MainCommand(this));
		SendBroadcast();
	}
	public void SendBroadcast(){
		// The period is 1200 ticks per configured minute (20 ticks a second), so 5 minutes gives
		// 6000 ticks. The interval is read only once, here, and the zero delay sends the first
		// message straight away.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				if(getConfig().getBoolean("AutoMessages.Enabled")){
					List<?> Messages = getConfig().getList("AutoMessages.Messages");
						// Wraps when last is at or past the list size, which also covers a list
						// shortened by a config change. With three messages the index runs 0, 1,
						// 2, then last is 3 and resets to 0.
						if(Messages.size() < last + 1){
							last = 0;
						}
						// Turns &-codes into section-sign colour codes, so "&aHi" becomes "§aHi".
						// Only lowercase a-f and digits match.
						Object msg = Messages.get(last).toString().replaceAll("(&([a-f0-9]))", "\u00A7$2");
						String messagePrefix = getConfig().getString("AutoMessages.Prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2") + " ";
						getServer().broadcastMessage(messagePrefix + msg);
						last++;
				}
			}
		}, 0L, 1200 * getConfig().getInt("AutoMessages.Interval_In_Minutes"));
	}
	public void loadConfiguration(){
		// Copies the bundled defaults into the loaded config and saves it, so keys missing from
		// the file are written with their default values.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public void playerfilecheck(){
		if(!PlayersFile.checkPlayersFile()){
			System.out.println("[LegendaryMessages] players.yml is missing creating it!");
		}else{
			System.out.println("[LegendaryMessages] Loaded players.yml!");
		}
	}
}
