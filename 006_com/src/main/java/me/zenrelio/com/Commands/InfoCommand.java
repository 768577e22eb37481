/*
 * Prints a player's stored record for /playerinfo. Checks run in order: permission, exactly one
 * argument, then the plugin's storage method, which must be "mysql". The UUID comes from the
 * online player if there is one, otherwise from the database by name. Every following line is then
 * read from the database by that UUID.
 */
package me.zenrelio.com.Commands;

import java.util.Date;
import java.util.UUID;

import me.zenrelio.com.Data.MySQL;
import me.zenrelio.com.LegendaryMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /playerinfo <player>: the player's MySQL record. An online player's play time includes the
 * session running now.
 */
public class InfoCommand implements CommandExecutor {
	LegendaryMessages plugin;
	public InfoCommand(LegendaryMessages instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!sender.hasPermission("LegendaryMessages.PlayerInfo")){
			sender.sendMessage(ChatColor.RED + "You Dont Have Permission!");
			return true;
		}
		if(args.length != 1){
			sender.sendMessage(ChatColor.RED + "Usage: /playerinfo <player>");
			return true;
		}
		if(!plugin.method.equals("mysql")){
			sender.sendMessage(plugin.prefix + ChatColor.RED + "This Command Requires StorageType mysql");
			return true;
		}
		MySQL db = plugin.mysql;
		Player p = plugin.getServer().getPlayer(args[0]);
		// Looking up an online player avoids the database name lookup. If neither the server nor
		// the database knows the name, uid is null and the command stops with "Not Found".
		UUID uid = p != null ? p.getUniqueId() : db.getUID(args[0]);
		if(uid == null){
			sender.sendMessage(plugin.prefix + ChatColor.RED + "Player '" + args[0] + "' Not Found");
			return true;
		}
		// For an online player, the play time adds the current session, measured from the login
		// time stored in plugin.logins under the player's name up to now. An offline player gets
		// the stored total. Both use the unit suffixes "d ", "h ", "m " and "s".
		String played = p != null ? db.getExactPlayed(uid, "d ", "h ", "m ", "s", plugin.logins.get(p.getName()), new Date())
				: db.getPlayed(uid, "d ", "h ", "m ", "s");
		// The header repeats the name exactly as typed, not the stored spelling.
		sender.sendMessage(plugin.prefix + ChatColor.GOLD + "Player Info: " + ChatColor.WHITE + args[0]);
		sender.sendMessage(ChatColor.GOLD + "Names: " + ChatColor.WHITE + db.getAliasNames(uid));
		sender.sendMessage(ChatColor.GOLD + "Player Number: " + ChatColor.WHITE + db.getPlayerNumber(uid));
		sender.sendMessage(ChatColor.GOLD + "Joined: " + ChatColor.WHITE + db.getDate(uid) + " " + db.getTime(uid));
		sender.sendMessage(ChatColor.GOLD + "Last Seen: " + ChatColor.WHITE + db.lastDate(uid) + " " + db.lastTime(uid));
		sender.sendMessage(ChatColor.GOLD + "Played: " + ChatColor.WHITE + played);
		sender.sendMessage(ChatColor.GOLD + "IP: " + ChatColor.WHITE + db.getIP(uid));
		sender.sendMessage(ChatColor.GOLD + "Health: " + ChatColor.WHITE + db.health(uid) + ChatColor.GOLD + " Hunger: " + ChatColor.WHITE + db.hunger(uid));
		sender.sendMessage(ChatColor.GOLD + "Item In Hand: " + ChatColor.WHITE + db.itemInHand(uid));
		sender.sendMessage(ChatColor.GOLD + "Location: " + ChatColor.WHITE + db.location(uid));
		sender.sendMessage(ChatColor.GOLD + "Total Players: " + ChatColor.WHITE + db.totalPlayers() + ChatColor.GOLD + " Newest: " + ChatColor.WHITE + db.newestPlayer());
		// Returning true on every path stops Bukkit from also printing the command's usage from
		// plugin.yml.
		return true;
	}
}
