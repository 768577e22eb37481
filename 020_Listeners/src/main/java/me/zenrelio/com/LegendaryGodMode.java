/*
 * Toggles god mode per player with a command, cancels any damage to a player whose name is in the
 * godmode map, and drops the name on quit. Each toggle also writes or clears users.<uuid> in
 * config.yml and saves it. The join listener gets this plugin, and with it the map and config.
 */
package me.zenrelio.com;

import java.util.HashMap;

import me.zenrelio.com.Listeners.join;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryGodMode extends JavaPlugin implements Listener {
	/** Keyed by player name: the players with god mode on. */
	public HashMap<String, Boolean> godmode = new HashMap<String, Boolean>();

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(new join(this), this);
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("LegendaryGodMode.God")) {
			sender.sendMessage(ChatColor.RED + "You Dont Have Permission!");
		} else if (godmode.remove(sender.getName()) != null) {
			// users.<uuid> is kept only while god mode is on, for KeepLogout on the next join
			getConfig().set("users." + ((Player) sender).getUniqueId(), null);
			saveConfig();
			sender.sendMessage(ChatColor.RED + "God Mode Disabled");
		} else {
			godmode.put(sender.getName(), true);
			getConfig().set("users." + ((Player) sender).getUniqueId(), true);
			saveConfig();
			sender.sendMessage(ChatColor.GREEN + "God Mode Enabled");
		}
		return true;
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Only presence in the map counts, not the stored value.
		if (e.getEntity() instanceof Player && godmode.containsKey(((Player) e.getEntity()).getName())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Drops the name from memory only; the config entry is left in place.
		godmode.remove(e.getPlayer().getName());
	}
}
