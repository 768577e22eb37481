/*
 * Swaps in the configured WhiteList_Message as the kick text for players refused by the whitelist,
 * keeping the refusal itself.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLogin implements Listener {
	
	LegendaryMessages plugin;
	public PlayerLogin(LegendaryMessages instance) {
        plugin = instance;
    }
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerLogin(PlayerLoginEvent event) {
		// Acts only when the server has a whitelist, the player is not on it, and the result is
		// already KICK_WHITELIST. Logins refused for other reasons keep their text, and HIGHEST
		// priority lets this run after lower-priority listeners.
		if ((Bukkit.getServer().hasWhitelist()) && (!event.getPlayer().isWhitelisted()) && (event.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST))
			
			event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, plugin.getConfig().getString("WhiteList_Message").replaceAll("(&([a-f0-9]))", "\u00A7$2"));

	}
}
