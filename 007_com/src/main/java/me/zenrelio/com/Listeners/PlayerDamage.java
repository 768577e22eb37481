/*
 * Cancels all damage to players in the shared afkPlayers map while the God config flag is true.
 * Damage to other entities is left alone.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryAFK;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerDamage implements Listener
{
	LegendaryAFK plugin;

	public PlayerDamage(LegendaryAFK instance)
	{
		plugin = instance;
	}

	@EventHandler
	public void onPlayerDamage(EntityDamageEvent e)
	{
		// The flag is read on every event, so changing God and reloading needs no restart.
		if (plugin.getConfig().getBoolean("God"))
		{
			if (e.getEntity() instanceof Player)
			{
				Player p = (Player) e.getEntity();

				if (plugin.afkPlayers.containsKey(p.getName()))
				{
					e.setCancelled(true);
				}
			}
		}
	}
}
