/*
 * Handles each player join by checking AutoOperator.Enabled in the plugin's config. When the flag
 * is on, a player who is not yet an operator is made one and the server is told. When it is off,
 * the player only gets a message explaining why, worded by whether they are already an operator.
 */
package me.zenrelio.com.autoop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class PListener extends PlayerListener {
	
	AutoOperator  plugin;
	
	public PListener(AutoOperator instance){
		plugin = instance;
	}
	
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if(plugin.getConfig().getBoolean("AutoOperator.Enabled")){
			if(player.isOp()){
				event.getPlayer().sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "You Are Already An Op!");
			}
			
			else{
			player.setOp(true);
			event.getPlayer().sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "You Are Now An Op!");
			// The broadcast reaches every online player, including the one who was just made an
			// operator.
			plugin.getServer().broadcastMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + player.getName() + " is now an Op!");
			}
		}
		
		if(!plugin.getConfig().getBoolean("AutoOperator.Enabled")){
			if(player.isOp()){
				event.getPlayer().sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "Disabled! | /autooperator on to enable it");
			}
			
			else{
				event.getPlayer().sendMessage("[" + ChatColor.RED + "AutoOperator" + ChatColor.WHITE + "] " + "Failed to op: Plugin Disabled Check config.yml");
			}
		}
	}

}
