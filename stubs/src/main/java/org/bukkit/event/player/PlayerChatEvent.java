// Stand-in for Bukkit's PlayerChatEvent.
package org.bukkit.event.player;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	private String message;
	private String format = "<%1$s> %2$s";
	private final Set<Player> recipients;

	public PlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = new LinkedHashSet<Player>(recipients);
	}

	public String getMessage() { return message; }

	public void setMessage(String message) { this.message = message; }

	public String getFormat() { return format; }

	public void setFormat(String format) { this.format = format; }

	public Set<Player> getRecipients() { return recipients; }
}
