/*
 * Announces each join in place of the server's default join line. The join time goes into
 * plugin.logins, which PlayerQuit reads for play time. The player is classed as new or returning
 * by the MySQL store when plugin.method is "mysql", and otherwise by players.yml. The matching
 * configured broadcasts are then sent. Both newPlayer and returningPlayer end in motd, so each
 * classified joiner also gets the private message of the day.
 */
package me.zenrelio.com.Listeners;

import java.util.Date;

import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.LegendaryMessages;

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

	/**
	 * The join time is kept for the play time added on quit. With MySQL the player's row is
	 * made or found there; otherwise players.yml says who is new.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		event.setJoinMessage("");
		Player p = event.getPlayer();
		plugin.logins.put(p.getName(), new Date());
		if(plugin.method.equals("mysql")){
			// The online count is raised before the new-player check, so it goes up for new and
			// returning players alike; PlayerQuit lowers it again.
			plugin.mysql.addOnlinePlayer();
			if(plugin.mysql.checkNewPlayer(p.getUniqueId(), p.getName())){
				plugin.mysql.addPlayer(p, plugin.mysql.totalPlayers());
				// totalPlayers is read after addPlayer, so the counter includes this player: the
				// second player ever sees "2 players have joined so far".
				newPlayer(p, plugin.mysql.totalPlayers());
			}else{
				// The same UUID under another name: the new name joins the aliases.
				if(!plugin.mysql.checkAlias(p.getUniqueId(), p.getName())){
					plugin.mysql.addAlias(p.getUniqueId(), p.getName());
				}
				returningPlayer(p);
			}
			return;
		}
		if(!PlayersFile.checkPlayersFile()){
			System.out.println("[LegendaryMessages] players.yml is missing!");
			return;
		}
		if(PlayersFile.newPlayerCheck(p)){
			PlayersFile.addNewPlayer(p);
			newPlayer(p, PlayersFile.getTotalPlayers());
		}else{
			returningPlayer(p);
		}
	}

	void newPlayer(Player p, int x){
		if(plugin.getConfig().getBoolean("New_Join_Message.Enabled")){
			// Only & followed by a lowercase a-f or 0-9 becomes a colour code; &A or &l stay as
			// typed.
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("New_Join_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", p.getName()));
		}
		if(plugin.getConfig().getBoolean("Counter_Message.Enabled")){
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Counter_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%total_players%", x + ""));
		}
		motd(p);
	}

	void returningPlayer(Player p){
		if(plugin.getConfig().getBoolean("Returning_Join_Message.Enabled")){
			plugin.getServer().broadcastMessage(plugin.getConfig().getString("Returning_Join_Message.Message").
				replaceAll("(&([a-f0-9]))", "\u00A7$2").
				replace("%player_name%", p.getName()));
		}
		motd(p);
	}

	void motd(Player p){
		if(plugin.getConfig().getBoolean("Message_of_The_Day.Enabled")){
			// Here the name is inserted before colours are translated, and the placeholder is
			// %playername% rather than %player_name%.
			p.sendMessage(plugin.getConfig().getString("Message_of_The_Day.Message").
				replace("%playername%", p.getName()).
				replaceAll("(&([a-f0-9]))", "\u00A7$2"));
		}
	}
}
