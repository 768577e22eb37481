/*
 * Replaces the default quit line with the configured Quit_Message broadcast. Under MySQL storage
 * it first saves the leaver's food, health, block position, held item and session span, with the
 * session start taken from the logins map that PlayerJoin filled.
 */
package me.zenrelio.com.Listeners;

import java.util.Date;

import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.LegendaryMessages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
	LegendaryMessages plugin;
	public PlayerQuit(LegendaryMessages instance) {
		plugin = instance;
	}

	/**
	 * With MySQL the player's stats and this session's play time are saved. A player who faked a
	 * quit (/fake quit) leaves without a second quit message.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		if(plugin.method.equals("mysql")){
			plugin.mysql.updateStats(p.getUniqueId(), p.getFoodLevel() + "/20", p.getHealth() + "/20",
					p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ(),
					String.valueOf(p.getItemInHand().getType()), plugin.logins.get(p.getName()), new Date());
			plugin.mysql.delOnlinePlayer();
		}else if(!PlayersFile.checkPlayersFile()){
			System.out.println("[LegendaryMessages] players.yml is missing!");
			return;
		}
		plugin.logins.remove(p.getName());
		event.setQuitMessage("");
		// A name in vanished already had its quit announced by /fake quit, so no second line is
		// sent; removing it also resets the flag for the next session.
		if(plugin.vanished.remove(p.getName()) != null){
			return;
		}
		if(plugin.getConfig().getBoolean("Quit_Message.Enabled")){
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Quit_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", p.getName()));
		}
	}
}
