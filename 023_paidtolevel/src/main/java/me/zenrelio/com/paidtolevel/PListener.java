/*
 * Reacts to two player events. On join it greets the player, and for holders of Paid2Level.Admin
 * it reports which payment mode the two Enabled flags in the config select. On a level change it
 * pays holders of Paid2Level.Collect through the static Vault economy held by PaidToLevel. It
 * reads PaidToLevel's static economy and permission fields and its live config, so it has to be
 * registered after those fields are set, which is what onEnable does. The mode comes from the pair
 * PresetLevels.Enabled and CustomLevels.Enabled; when both are true or both are false, no payment
 * branch runs.
 */
package me.zenrelio.com.paidtolevel;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;

public class PListener implements Listener {

	/**
	 * Plugin whose getConfig() is read on every event, so a reload or a paymethod change takes
	 * effect without registering the listener again.
	 */
	PaidToLevel plugin;

	public PListener(PaidToLevel instance) {
		this.plugin = instance;
	}

	/**
	 * MONITOR priority runs after other listeners; this handler only sends messages and leaves the
	 * event unchanged.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(final PlayerJoinEvent event) {
		// Send Welcome Message
		Player player = event.getPlayer();
		player.sendMessage(ChatColor.AQUA + "Welcome, This server is running Paid2Level V2.1!");
		// Payment method status for admins
		if (PaidToLevel.permission.playerHas(event.getPlayer().getWorld(),
				event.getPlayer().getName(), "Paid2Level.Admin")) {
			// Given the two booleans, the four checks below are mutually exclusive, so an admin
			// gets exactly one status line. A missing key reads as false, so an empty config is
			// reported as both disabled.
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") ==
					true
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == true) {
				player.sendMessage("[" + ChatColor.AQUA + "Paid2Level"
						+ ChatColor.WHITE + "] " + ChatColor.RED
						+ "Error: Both Payment Methods are Enabled");
			}
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") ==
					false
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == false) {
				player.sendMessage("[" + ChatColor.AQUA + "Paid2Level"
						+ ChatColor.WHITE + "] " + ChatColor.RED
						+ "Error: Both Payment Methods are Disabled");
			}
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") ==
					false
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == true) {
				player.sendMessage("[" + ChatColor.AQUA + "Paid2Level"
						+ ChatColor.WHITE + "] " + "Using CustomLevel Payments");
			}
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") ==
					true
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == false) {
				player.sendMessage("[" + ChatColor.AQUA + "Paid2Level"
						+ ChatColor.WHITE + "] " + "Using PresetLevel Payments");
			}
		}
	}

	/**
	 * The Collect permission decides between the payment logic and a plain level announcement
	 * followed by a no-permission notice.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerLevelChange(final PlayerLevelChangeEvent event) {
		if (PaidToLevel.permission.playerHas(event.getPlayer().getWorld(),
				event.getPlayer().getName(), "Paid2Level.Collect")) {

			/**
			 * Level Change Events
			 */
			if (plugin.getConfig()
					.getBoolean("Paid2Level.PresetLevels.Enabled") == true
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == false) {
				// Level 0 is treated as a death: the player is told their old level, the amount
				// under Levels.0 is deposited (0.0 if that key is absent), and the method returns
				// before the level-up message.
				if (event.getNewLevel() == 0) {
					// They Died!
					Player player = event.getPlayer();
					player.sendMessage(ChatColor.AQUA + "You Died! You Had a Level of "
							+ event.getOldLevel());
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.PresetLevels.Levels."
											+ event.getNewLevel()));
					return;
				}
				Player player = event.getPlayer();
				player.sendMessage(ChatColor.AQUA + "You leveled up from "
						+ event.getOldLevel() + " " + "You are now Level "
						+ event.getNewLevel());
				// A drop to a lower non-zero level earns nothing; only rises go on to the payout
				// checks.
				if (event.getNewLevel() < event.getOldLevel()) {
					return;
				}
				// Preset mode pays only on landing exactly on 5, 10, 15 or 20. For example, 4→5
				// deposits Levels.5, while 5→6 or 20→21 pays nothing and sends no extra message.
				// The chat line reads the same key as text.
				if (event.getNewLevel() == 5) {
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.PresetLevels.Levels."
											+ event.getNewLevel()));
					player.sendMessage(ChatColor.GREEN
							+ "You have been paid "
							+ ChatColor.GOLD
							+ plugin.getConfig().getString(
									"Paid2Level.PresetLevels.Levels.5")
							+ "$" + ChatColor.GREEN + " for leveling up!");
				}
				if (event.getNewLevel() == 10) {
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.PresetLevels.Levels."
											+ event.getNewLevel()));
					player.sendMessage(ChatColor.GREEN
							+ "You have been paid "
							+ ChatColor.GOLD
							+ plugin.getConfig().getString(
									"Paid2Level.PresetLevels.Levels.10")
							+ "$" + ChatColor.GREEN + " for leveling up!");
				}
				if (event.getNewLevel() == 15) {
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.PresetLevels.Levels."
											+ event.getNewLevel()));
					player.sendMessage(ChatColor.GREEN
							+ "You have been paid "
							+ ChatColor.GOLD
							+ plugin.getConfig().getString(
									"Paid2Level.PresetLevels.Levels.15")
							+ "$" + ChatColor.GREEN + " for leveling up!");
				}
				if (event.getNewLevel() == 20) {
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.PresetLevels.Levels."
											+ event.getNewLevel()));
					player.sendMessage(ChatColor.GREEN
							+ "You have been paid "
							+ ChatColor.GOLD
							+ plugin.getConfig().getString(
									"Paid2Level.PresetLevels.Levels.20")
							+ "$" + ChatColor.GREEN + " for leveling up!");
				}
			}
			// Custom mode can pay for any level, looking up CustomLevels.Levels.<new level>.
			if (plugin.getConfig().getBoolean("Paid2Level.PresetLevels.Enabled") ==
					false
					&& plugin.getConfig().getBoolean(
							"Paid2Level.CustomLevels.Enabled") == true) {
				if (event.getNewLevel() == 0) {
					// They Died
					Player player = event.getPlayer();
					player.sendMessage(ChatColor.AQUA + "You Died! You Had a Level of "
							+ event.getOldLevel());
					PaidToLevel.economy.depositPlayer(
							player.getName(),
							plugin.getConfig().getDouble(
									"Paid2Level.CustomLevels.Levels."
											+ event.getNewLevel()));
					return;
				}
				Player player = event.getPlayer();
				player.sendMessage(ChatColor.AQUA + "You leveled up from "
						+ event.getOldLevel() + " " + "You are now Level "
						+ event.getNewLevel());
				// Checks if there is an Payout; a drop to a lower level has none
				if (event.getNewLevel() < event.getOldLevel() || plugin.getConfig().getDouble(
						"Paid2Level.CustomLevels.Levels." + event.getNewLevel()) <= 0) {
					// A level with no entry reads as 0.0 and so lands here, just like a negative
					// amount or a drop in level.
					player.sendMessage(ChatColor.GREEN
							+ "Sorry, There is no payment for level "
							+ event.getNewLevel());
					return;
				}
				// Reaching this point means the level rose and its amount is above zero. For
				// example, with Levels.7 set to 50, going from 6 to 7 deposits 50.
				PaidToLevel.economy.depositPlayer(
						player.getName(),
						plugin.getConfig().getDouble(
								"Paid2Level.CustomLevels.Levels."
										+ event.getNewLevel()));
				player.sendMessage(ChatColor.GREEN
						+ "You hav been paid "
						+ ChatColor.GOLD
						+ plugin.getConfig().getString(
								"Paid2Level.CustomLevels.Levels."
										+ event.getNewLevel()) + "$"
						+ ChatColor.GREEN + " for leveling up!");
			}
		} else {
			// Players without Collect still see the level change, then learn why they were not
			// paid.
			Player player = event.getPlayer();
			player.sendMessage(ChatColor.AQUA + "You leveled up from "
					+ event.getOldLevel() + " " + "You are now Level "
					+ event.getNewLevel());
			player.sendMessage("You dont have permission to collect money");
		}
	}
}
