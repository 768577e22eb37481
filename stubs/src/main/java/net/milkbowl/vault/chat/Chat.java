// Stand-in for Vault's Chat: prefixes and suffixes of players and groups, set by the console's
// "prefix" and "suffix" verbs; an unset one is empty.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class Chat {
	private final Map<String, String> texts = new HashMap<String, String>();

	/** kind is "prefix" or "suffix"; who is a player name or "g:" and a group. */
	public void set(String kind, String who, String text) {
		texts.put(kind + ":" + who.toLowerCase(), text);
	}

	private String get(String kind, String who) {
		return texts.getOrDefault(kind + ":" + who.toLowerCase(), "");
	}

	public String getPlayerPrefix(Player player) { return get("prefix", player.getName()); }

	public String getPlayerSuffix(Player player) { return get("suffix", player.getName()); }

	public String getGroupPrefix(World world, String group) { return get("prefix", "g:" + group); }

	public String getGroupSuffix(World world, String group) { return get("suffix", "g:" + group); }
}
