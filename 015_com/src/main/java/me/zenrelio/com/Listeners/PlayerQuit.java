/*
 * Replaces the quit message with the configured Quit_Message broadcast, with the leaving player's
 * name filled in.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.LegendaryMessages;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
	
	LegendaryMessages plugin;
	public PlayerQuit(LegendaryMessages instance) {
        plugin = instance;
    }
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent event) {
		// This check returns before the default quit message is blanked, so without the players
		// file the server's own quit message still appears.
		if(!PlayersFile.checkPlayersFile()){
			System.out.println("[LegendaryMessages] players.yml is missing!");
			return;
			}
		String playerName = event.getPlayer().getName();
		
		//turns off yellow quit message
		event.setQuitMessage("");
		
		// When this is disabled, the blanked default leaves the quit unannounced.
		if(plugin.getConfig().getBoolean("Quit_Message.Enabled")){
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Quit_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", playerName));
		}
	}
}
