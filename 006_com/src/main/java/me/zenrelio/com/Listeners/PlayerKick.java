/*
 * Replaces a kicked player's default leave line with the configured Kick_Message broadcast, filled
 * with the player's name and the kick reason.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

public class PlayerKick implements Listener {
	LegendaryMessages plugin;
	public PlayerKick(LegendaryMessages instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerKick(PlayerKickEvent event) {
		//turns off yellow leave message
		event.setLeaveMessage("");
		if(plugin.getConfig().getBoolean("Kick_Message.Enabled")){
			// Colours are translated before the reason is inserted, so & codes inside the reason
			// text stay as typed.
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Kick_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", event.getPlayer().getName()).
				replace("%reason%", event.getReason()));
		}
	}
}
