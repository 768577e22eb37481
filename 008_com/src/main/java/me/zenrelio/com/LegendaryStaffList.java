/*
 * Plugin entry point: on enable it starts a repeating broadcast of the player count, writes the
 * default config values to disk and registers the two command executors. The staff field is shared
 * state: getOnlineStaff refills it from online players who have the staff permission, and
 * numberofstaff and ListCommand read it afterwards.
 */
package me.zenrelio.com;

import java.util.ArrayList;

import me.zenrelio.com.Commands.LegendaryListCommand;
import me.zenrelio.com.Commands.ListCommand;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryStaffList extends JavaPlugin {


	public ArrayList<String> staff = new ArrayList<String>();

	public void onEnable()
	{
		SendBroadcast();
		loadConfiguration();
		getCommand("list").setExecutor(new ListCommand(this));
		getCommand("legendarystafflist").setExecutor(new LegendaryListCommand(this));
	}
	
	public void SendBroadcast()
	{
		// Restarting the broadcast (e.g. after a reload) must not leave the previous task running
		getServer().getScheduler().cancelTasks(this);
		int interval = getConfig().getInt("Broadcast_Every");
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			  
			@Override
			public void run() {
		// Turn "&x" colour codes from the config into Minecraft colour codes
		String server_name = getConfig().getString("server_name").replaceAll("(&([a-f0-9]))", "§$2");
		String pre = getConfig().getString("Line1_Pre").replaceAll("(&([a-f0-9]))", "§$2");
		String post = getConfig().getString("Line1_Post").replaceAll("(&([a-f0-9]))", "§$2");
		String last = getConfig().getString("LastLine").replaceAll("(&([a-f0-9]))", "§$2");
		String thereAreColor = getConfig().getString("ThereAreOnlineColor").replaceAll("(&([a-f0-9]))", "§$2");
		int online = getServer().getOnlinePlayers().length;
		int max = getServer().getMaxPlayers();
		getServer().broadcastMessage(pre + server_name + post);
		getServer().broadcastMessage(thereAreColor + "There are (" + online + "/" + max + ") Players Online!");
		getServer().broadcastMessage(last);

			     }}, 0L, 20*60*interval);
	}
	
	
	public void getOnlineStaff(){ staff.clear(); for(Player p : getServer().getOnlinePlayers()) { 
		if(p.hasPermission("LegendaryStaffList.Staff")) { 
			staff.add(p.getName());} } 
		// An empty list prints as "[]", which strips to "", so "None" is added for display.
		if(staff.toString().replace("[", "").replace("]", "").equals("")){
			staff.add("None");
		}
	}
	public void loadConfiguration() {
		// Copies the default values into the config so that saveConfig writes them to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public int numberofstaff()
	{
		int s = staff.size();
		// The "None" placeholder does not count as a staff member
		if(staff.toString().replace("[", "").replace("]", "").equals("None"))
		{
			s = 0;
		}
		return s;
	}
}
