/*
 * Re-runs the god command for a joining player who has a users entry in the config, but only when
 * KeepLogout is true.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryGodMode;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class join implements Listener {
	LegendaryGodMode plugin;
	public join(LegendaryGodMode instance) { this.plugin = instance; }


	@EventHandler public void pjoin(PlayerJoinEvent e) {
		// Restore god mode for players who logged out with it enabled
		if(plugin.getConfig().getBoolean("KeepLogout") && plugin.getConfig().contains("users."+e.getPlayer().getUniqueId()))
		{
			// The godmode map is keyed by player name, while the config entry is keyed by UUID.
			if(plugin.godmode.containsKey(e.getPlayer().getName()))
			{
				plugin.godmode.remove(e.getPlayer().getName());
				
			}
			// Runs with the player as sender, after the player's name is removed from the map.
			plugin.getServer().dispatchCommand(e.getPlayer(), "god");
		}
		
	}
}
