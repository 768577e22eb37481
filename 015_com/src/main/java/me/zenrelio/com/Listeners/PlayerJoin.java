/*
 * Replaces the join message with greetings that depend on whether the player is already in the
 * players file. A first join records the player and can broadcast a welcome and the total player
 * count. A returning player can get a welcome back, and both kinds can get the message of the day
 * privately. Operators and holders of LegendaryMessages.Notice are also told when the update flag
 * is set after the version check run on each join.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.Data.Updates;
import me.zenrelio.com.LegendaryMessages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	LegendaryMessages plugin;
	public PlayerJoin(LegendaryMessages instance) {
        plugin = instance;
    }

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
	
		//turns off yellow join message
			event.setJoinMessage("");
			Player p = event.getPlayer();
			// Greetings are sent before the update notice, so the notice comes last in the joining
			// player's chat.
			playerjoin(p);
			Updates.checkVersion("Version: " + plugin.getDescription().getVersion());
			// Reads the static Updates.updates flag right after checkVersion. The download lines
			// go only to ops or holders of the Notice permission.
			if((p.isOp() || p.hasPermission("LegendaryMessages.Notice")) && Updates.updates){
				p.sendMessage("[" + ChatColor.GREEN + "LegendaryMessages"+ ChatColor.WHITE +"]" + " New Version Available" );
				p.sendMessage("[" + ChatColor.GREEN + "LegendaryMessages"+ ChatColor.WHITE +"]" + " Download Here: " );
				p.sendMessage(ChatColor.GRAY +"http://downloads.example/plugins/download.php?plugin=LMSG");
			}
	}
	
	public void playerjoin(Player p){
		// Without the players file no greeting is sent at all, and because the join message was
		// already blanked the join is silent.
		if(!PlayersFile.checkPlayersFile()){
				System.out.println("[LegendaryMessages] players.yml is missing!");
				return;
			}
		if(PlayersFile.newPlayerCheck(p)){
			PlayersFile.addNewPlayer(p);
			// The total is read after addNewPlayer, so it is taken once this player has been
			// recorded.
			int x = PlayersFile.getTotalPlayers();
			//join msg
			
			if(plugin.getConfig().getBoolean("New_Join_Message.Enabled")){
				// Colour codes are converted before %player_name% is filled in, so the name is
				// inserted unchanged.
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("New_Join_Message.Message").
			replaceAll("(&([a-f0-9]))", "\u00A7$2").
					replace("%player_name%", p.getName()));	
			}
			
			if(plugin.getConfig().getBoolean("Counter_Message.Enabled")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Counter_Message.Message").
					replaceAll("(&([a-f0-9]))", "\u00A7$2").
					replace("%total_players%", x + ""));
			}
			
			// The message of the day uses %playername%, a different placeholder from the
			// broadcasts' %player_name%.
			if(plugin.getConfig().getBoolean("Message_of_The_Day.Enabled")){
				p.sendMessage(plugin.getConfig().getString("Message_of_The_Day.Message").
					replace("%playername%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}
			
		}else{

			if(plugin.getConfig().getBoolean("Returning_Join_Message.Enabled")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Returning_Join_Message.Message").
					replaceAll("(&([a-f0-9]))", "\u00A7$2").
					replace("%player_name%", p.getName()));
			}
				
				if(plugin.getConfig().getBoolean("Message_of_The_Day.Enabled")){
				p.sendMessage(plugin.getConfig().getString("Message_of_The_Day.Message").
					replace("%playername%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				}
			 
		}
	}
}
