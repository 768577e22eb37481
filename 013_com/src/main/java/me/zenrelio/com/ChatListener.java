package me.zenrelio.com;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Builds each chat line's format from the ChatFormat config template.
 */
public class ChatListener  implements Listener{

	LegendaryChat plugin;

	public ChatListener(LegendaryChat instance){
		plugin = instance;
	}
	/**
	 * The four branches below cover every pairing of "equal to the group's" for the player prefix
	 * and suffix, so one of them always sets the format.
	 */
	@EventHandler
	public void Chat(final PlayerChatEvent Event){
		Player p = Event.getPlayer();
		String playerName = p.getName();
		// The message goes into the format string, so '%' must be escaped
		String msg = Event.getMessage().replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
		
		// An "&" followed by 0-9 or lowercase a-f becomes a section-sign colour code, so "&c"
		// turns into "§c"; uppercase letters are left as typed. '%' is escaped as in the message.
		String playerPrefix = LegendaryChat.chat.getPlayerPrefix(p).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
		String prefix = LegendaryChat.chat.getGroupPrefix(p.getWorld(), LegendaryChat.permission.getPrimaryGroup(p)).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
		String suffix = LegendaryChat.chat.getGroupSuffix(p.getWorld(), LegendaryChat.permission.getPrimaryGroup(p)).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
		String playerSuffix = LegendaryChat.chat.getPlayerSuffix(p).replaceAll("(&([a-f0-9]))", "\u00A7$2").replace("%", "%%");
		 // Remove all player prefix and suffix's
		if (playerSuffix.equals(suffix) && (playerPrefix.equals(prefix))){
			// A player prefix or suffix equal to the group's is dropped so it is not shown twice.
			Event.setFormat(plugin.getConfig().getString("ChatFormat").
					replace("<Message>", msg)
					.replace("<colon>", ":")
					.replace("<PlayerName>", playerName)
					.replace("<GroupPrefix>", prefix)
					.replace("<GroupSuffix>", suffix)
					.replace("<PlayerPrefix>", "")
					.replace("<PlayerSuffix>", ""));
		// Remove the player suffix
		} else if (playerSuffix.equals(suffix) && (!playerPrefix.equals(prefix))){
			Event.setFormat(plugin.getConfig().getString("ChatFormat").
					replace("<Message>", msg)
					.replace("<colon>", ":")
					.replace("<PlayerName>", playerName)
					.replace("<GroupPrefix>", prefix)
					.replace("<GroupSuffix>", suffix)
					.replace("<PlayerPrefix>", playerPrefix)
					.replace("<PlayerSuffix>", ""));
			// Remove the player prefix
		} else if (!playerSuffix.equals(suffix) && (playerPrefix.equals(prefix))){
			Event.setFormat(plugin.getConfig().getString("ChatFormat").
					replace("<Message>", msg)
					.replace("<colon>", ":")
					.replace("<PlayerName>", playerName)
					.replace("<GroupPrefix>", prefix)
					.replace("<GroupSuffix>", suffix)
					.replace("<PlayerPrefix>", "")
					.replace("<PlayerSuffix>", playerSuffix));
			// Keep both the player prefix and suffix
		} else if (!playerSuffix.equals(suffix) && !playerPrefix.equals(prefix)){
			Event.setFormat(plugin.getConfig().getString("ChatFormat").
					replace("<Message>", msg)
					.replace("<colon>", ":")
					.replace("<PlayerName>", playerName)
					.replace("<GroupPrefix>", prefix)
					.replace("<GroupSuffix>", suffix)
					.replace("<PlayerPrefix>", playerPrefix)
					.replace("<PlayerSuffix>", playerSuffix));
		}			
	}	
}
