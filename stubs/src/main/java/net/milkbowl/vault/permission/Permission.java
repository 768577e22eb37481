// Stand-in for Vault's Permission: nodes answer as hasPermission does; groups by player name (the
// first is the primary one), set by the console's "group" verb.
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permission {
	private final Map<String, List<String>> groups = new HashMap<String, List<String>>();

	public boolean has(CommandSender sender, String node) {
		return sender.hasPermission(node);
	}

	public boolean playerHas(Player player, String node) {
		return player.hasPermission(node);
	}

	public boolean playerHas(World world, String name, String node) {
		return Bukkit.getServer().getOfflinePlayer(name).hasPermission(node);
	}

	private List<String> of(String name) {
		return groups.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<String>());
	}

	public String getPrimaryGroup(Player player) {
		return getPrimaryGroup(null, player);
	}

	public String getPrimaryGroup(String world, OfflinePlayer player) {
		List<String> g = of(player.getName());
		return g.isEmpty() ? "default" : g.get(0);
	}

	public boolean playerAddGroup(Player player, String group) {
		if (of(player.getName()).contains(group)) return false;
		of(player.getName()).add(group);
		return true;
	}

	public boolean playerRemoveGroup(Player player, String group) {
		return of(player.getName()).remove(group);
	}

	/** Makes the group the player's primary one (the console's "group" verb). */
	public void setPrimaryGroup(String name, String group) {
		of(name).remove(group);
		of(name).add(0, group);
	}
}
