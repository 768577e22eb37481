/*
 * Pays players money through the plugin's shared economy when their experience level changes,
 * reading the amounts from the plugin configuration. A single handler checks the collect
 * permission, then runs one of two payment schemes depending on which of the PresetLevels and
 * CustomLevels flags is on. When both flags or neither are enabled, no payment branch runs. The
 * preset scheme pays only at levels 5, 10, 15 and 20, while the custom scheme looks up any level's
 * amount by its key.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.PaidToLevel;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLevelChangeEvent;

public class PListener implements Listener {

	/**
	 * Plugin instance passed in by the constructor and used for every config lookup.
	 */
	PaidToLevel plugin;
	public PListener(PaidToLevel instance) {
		this.plugin = instance;
	}

	/**
	 * MONITOR priority makes this run after handlers registered at lower priorities.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerLevelChange(PlayerLevelChangeEvent e) {
		Player player = e.getPlayer();

		if (player.hasPermission("Paid2Level.Collect")) {
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") && !plugin.getConfig().getBoolean("Paid2Level.CustomLevels.Enabled")) {
				// A new level of 0 is handled as a death, and the deposit reads the level 0 key,
				// so a missing key deposits 0.
				if (e.getNewLevel() == 0) {
					player.sendMessage(ChatColor.AQUA + "You Died! You Had a Level of " + e.getOldLevel());
					PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.PresetLevels.Levels." + e.getNewLevel()));
				}
				else {
					player.sendMessage ( ChatColor.AQUA + "You leveled up from " + e.getOldLevel() + " " + "You are now Level " + e.getNewLevel());
					// A drop to a lower level that isn't 0 sends the message above but pays
					// nothing.
					if (e.getNewLevel() < e.getOldLevel()) {
						return;
					}
					// Reaching any other level, such as 7, only prints the level-up message. The
					// deposit reads the amount as a double, while the message shows the raw config
					// string.
					if (e.getNewLevel() == 5) {
						PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.PresetLevels.Levels." + e.getNewLevel()));
						player.sendMessage(ChatColor.GREEN + "You have been paid " + ChatColor.GOLD + plugin.getConfig().getString("Paid2Level.PresetLevels.Levels.5") + "$" + ChatColor.GREEN + " for leveling up!");
					}
					if (e.getNewLevel() == 10) {
						PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.PresetLevels.Levels." + e.getNewLevel()));
						player.sendMessage(ChatColor.GREEN + "You have been paid " + ChatColor.GOLD + plugin.getConfig().getString("Paid2Level.PresetLevels.Levels.10") + "$" + ChatColor.GREEN + " for leveling up!");
					}
					if (e.getNewLevel() == 15) {
						PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.PresetLevels.Levels." + e.getNewLevel()));
						player.sendMessage(ChatColor.GREEN + "You have been paid " + ChatColor.GOLD + plugin.getConfig().getString("Paid2Level.PresetLevels.Levels.15") + "$" + ChatColor.GREEN + " for leveling up!");
					}
					if (e.getNewLevel() == 20) {
						PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.PresetLevels.Levels." + e.getNewLevel()));
						player.sendMessage(ChatColor.GREEN + "You have been paid " + ChatColor.GOLD + plugin.getConfig().getString("Paid2Level.PresetLevels.Levels.20") + "$" + ChatColor.GREEN + " for leveling up!");
					}
				}
			}

			if (!plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") && plugin.getConfig().getBoolean("Paid2Level.CustomLevels.Enabled")) {
				// Same death handling as the preset branch, reading the custom level 0 key.
				if (e.getNewLevel() == 0) {
					player.sendMessage(ChatColor.AQUA + "You Died! You Had a Level of " + e.getOldLevel());
					PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.CustomLevels.Levels." + e.getNewLevel()));
				}
				else {
					player.sendMessage ( ChatColor.AQUA + "You leveled up from " + e.getOldLevel() + " " + "You are now Level " + e.getNewLevel());
					// A drop to a lower level, or a level without a positive entry (a missing key
					// reads as 0), is reported as unpaid.
					if (e.getNewLevel() < e.getOldLevel() || plugin.getConfig().getDouble("Paid2Level.CustomLevels.Levels." + e.getNewLevel()) <= 0) {
						player.sendMessage(ChatColor.GREEN + "Sorry, There is no payment for level " + e.getNewLevel());
					}
					else {
					// For example, a config entry of 50 for level 3 deposits 50 when a player
					// reaches level 3.
					PaidToLevel.economy.depositPlayer(player.getName(), plugin.getConfig().getDouble("Paid2Level.CustomLevels.Levels." + e.getNewLevel()));
					player.sendMessage(ChatColor.GREEN + "You hav been paid " + ChatColor.GOLD + plugin.getConfig().getString("Paid2Level.CustomLevels.Levels." + e.getNewLevel()) + "$" + ChatColor.GREEN + " for leveling up!");
					}
				}
			}
		}
		else {
			// Players without the permission still get the level message, but no deposit is made.
			player.sendMessage ( ChatColor.AQUA + "You leveled up from " + e.getOldLevel() + " " + "You are now Level " + e.getNewLevel());
			player.sendMessage(ChatColor.RED + "You dont have permission to collect money");
		}
	}

}
