/*
 * Freezes AFK players while the Freeze flag is set by cancelling each of their move events. It
 * warns them how to leave AFK at most about once every five seconds, using the next map of warning
 * times. On quit it drops the player's AFK entry, so a returning player starts out active.
 */
package me.zenrelio.com.Listeners;

import java.util.HashMap;

import me.zenrelio.com.LegendaryAFK;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerMove implements Listener
{
	// Time each frozen player was last warned, to limit the warning to once every few seconds
	HashMap<String, Long> next = new HashMap<String, Long>();

	LegendaryAFK plugin;

	public PlayerMove(LegendaryAFK instance)
	{
		plugin = instance;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		if (plugin.getConfig().getBoolean("Freeze"))
		{
			Player p = e.getPlayer();

			if (plugin.afkPlayers.containsKey(e.getPlayer().getName()))
			{

				// The warning interval is in seconds and compared on whole seconds. For example, a
				// warning at 20,900 ms gives 20 + 5 − now/1000, so the next warning comes once the
				// clock reaches 25,000 ms.
				int time = 5;

				// The first move while AFK finds no entry, so the else branch warns at once.
				if (next.containsKey(p.getName()))
				{

					long secondsLeft = ((next.get(p.getName()) / 1000) + time) - (System.currentTimeMillis() / 1000);
					if (secondsLeft <= 0)
					{
						e.getPlayer().sendMessage(ChatColor.RED + "You are afk! type /afk to exit afk mode");
						next.remove(p.getName());
						next.put(p.getName(), System.currentTimeMillis());
						e.setCancelled(true);
					} else {
						e.setCancelled(true);
					}
				} else {
					e.getPlayer().sendMessage(ChatColor.RED + "You are afk! type /afk to exit afk mode");
					next.put(p.getName(), System.currentTimeMillis());
					e.setCancelled(true);
				}
			} else {
				// Clearing the entry when the player is active means the next AFK session warns on
				// its first move.
				if (next.containsKey(p.getName())) next.remove(p.getName());
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		if (plugin.afkPlayers.containsKey(e.getPlayer().getName()))
		{
			plugin.afkPlayers.remove(e.getPlayer().getName());
		}
	}
}
