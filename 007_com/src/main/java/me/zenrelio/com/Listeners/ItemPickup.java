/*
 * Cancels item pickups by players in the shared afkPlayers map while the ItemPickup config flag is
 * true.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryAFK;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemPickup implements Listener
{
	LegendaryAFK plugin;

	public ItemPickup(LegendaryAFK instance)
	{
		plugin = instance;
	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e)
	{
		// The flag is read on every event, so a config reload takes effect at once.
		if (plugin.getConfig().getBoolean("ItemPickup"))
		{
			Player p = e.getPlayer();

			if (plugin.afkPlayers.containsKey(p.getName()))
			{
				e.setCancelled(true);
			}
		}
	}
}
