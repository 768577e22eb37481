/*
 * Runs as the Bukkit plugin entry point. On enable it may check for and download an update, writes
 * config defaults, and picks file or MySQL storage from the config. It then starts metrics,
 * registers the player event listeners and four command executors, and schedules one repeating
 * task per configured auto message. The public fields are shared state that listeners and commands
 * reach through the plugin instance passed to their constructors. The method field records the
 * storage chosen, and onDisable reads it to decide whether to shut down the database.
 */
package me.zenrelio.com;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import me.zenrelio.com.Commands.FakeCommand;
import me.zenrelio.com.Commands.InfoCommand;
import me.zenrelio.com.Commands.MainCommand;
import me.zenrelio.com.Commands.SayCommand;
import me.zenrelio.com.Data.MySQL;
import me.zenrelio.com.Data.PlayersFile;
import me.zenrelio.com.Data.Updater;
import me.zenrelio.com.Listeners.PlayerDeath;
import me.zenrelio.com.Listeners.PlayerJoin;
import me.zenrelio.com.Listeners.PlayerKick;
import me.zenrelio.com.Listeners.PlayerLogin;
import me.zenrelio.com.Listeners.PlayerQuit;
import me.zenrelio.com.Metrics.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryMessages extends JavaPlugin {
	/**
	 * Prepended to every console message sent from this class.
	 */
	public String prefix = (ChatColor.WHITE + "[" + ChatColor.GREEN + "LegendaryMessages" + ChatColor.WHITE + "] ");
	/**
	 * Starts as "file" and becomes "mysql" only after a successful connect, so storage stays file
	 * when the connection fails or the type is not recognised.
	 */
	public String method = "file";
	public HashMap<String, Date> logins = new HashMap<String, Date>();
	public HashMap<String, Boolean> vanished = new HashMap<String, Boolean>();
	/**
	 * Built together with the plugin object, before onEnable runs; it only opens a connection when
	 * StorageType selects mysql.
	 */
	public MySQL mysql = new MySQL(this);
	public String tbl_prefix;
	public String players_tbl;
	public String information_tbl;

	public void onEnable() {
		ConsoleCommandSender console = this.getServer().getConsoleSender();
		if (this.getConfig().getBoolean("AutoUpdate") == true) {
			// The first Updater run uses NO_DOWNLOAD and only checks; a second run with DEFAULT is
			// made only when that check reports an update available.
			Updater check = new Updater(this, 39616, this.getFile(),
					Updater.UpdateType.NO_DOWNLOAD, true);
			if (check.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				console.sendMessage(prefix + "New Version Available! "
						+ check.getLatestName());
				Updater download = new Updater(this, 39616, this.getFile(),
						Updater.UpdateType.DEFAULT, true);
				if (download.getResult() == Updater.UpdateResult.SUCCESS) {
					console.sendMessage(prefix
							+ "Successfully Updated Please Restart To Finalize");
				}
			} else {
				console.sendMessage(prefix
						+ "You are currently running the latest version of LegendaryMessages");
			}
		}

		// Writes any missing default keys to the saved config so the settings read below are
		// present on disk.
		this.loadConfiguration();

		tbl_prefix = this.getConfig().getString("MySQL.Table_Prefix");
		// Table names are the configured prefix plus a fixed suffix, e.g. prefix "lm_" gives
		// "lm_players" and "lm_information".
		players_tbl = tbl_prefix + "players";
		information_tbl = tbl_prefix + "information";

		String type = this.getConfig().getString("StorageType");

		// Case is ignored, so "MySQL" or "FILE" are accepted; any other value takes the outer else
		// branch.
		if (type.equalsIgnoreCase("file") || type.equalsIgnoreCase("mysql")) {
			if (type.equalsIgnoreCase("mysql")) {
				String host = this.getConfig().getString("MySQL.Host");
				String port = this.getConfig().getString("MySQL.Port");
				String user = this.getConfig().getString("MySQL.Username");
				String password = this.getConfig().getString("MySQL.Password");
				String db = this.getConfig().getString("MySQL.Database");

				console.sendMessage(prefix + "Trying To Connect To Database '"
						+ db + "'");

				if (mysql.connect(host, port, db, user, password) == true) {
					console.sendMessage(prefix + "StorageType: mysql");
					console.sendMessage(prefix + "Connected To Database '" + db
							+ "'");

					method = "mysql";
				} else {
					console.sendMessage(prefix
							+ "Failed To Connect To Database '" + db + "'");
					console.sendMessage(prefix + "Defaulting to File");

					// A failed connection falls back to file storage, so players.yml is checked
					// here just as in plain file mode.
					playerfilecheck();
					method = "file";
				}

			} else {
				console.sendMessage(prefix + "StorageType: file");
				method = "file";
				playerfilecheck();
			}
		} else {
			console.sendMessage(prefix + "ERROR: Invalid StorageType Defaulting To File");
			method = "file";
		}

		startMetrics();

		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerJoin(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerLogin(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerQuit(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerDeath(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerKick(this), this);

		this.getCommand("legendarymessages")
				.setExecutor(new MainCommand(this));
		this.getCommand("say").setExecutor(new SayCommand(this));
		this.getCommand("fake").setExecutor(new FakeCommand(this));
		this.getCommand("playerinfo").setExecutor(new InfoCommand(this));

		autoMessages();
	}

	public void onDisable() {
		ConsoleCommandSender console = this.getServer().getConsoleSender();
		console.sendMessage(prefix + "Shutting Down...");

		// Only mysql mode disconnects; the database name is read from the config again rather than
		// kept from onEnable.
		if (method == "mysql") {
			console.sendMessage(prefix + "Disconnecting From Database...");

			String db = this.getConfig().getString("MySQL.Database");

			mysql.shutdown(db);
		}

		console.sendMessage(prefix + "Disabled");
	}

	public void loadConfiguration() {
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	public void playerfilecheck() {
		ConsoleCommandSender console = this.getServer().getConsoleSender();
		// A false result means players.yml was not found, which the message reports as being
		// created.
		if (PlayersFile.checkPlayersFile() == false) {
			console.sendMessage(prefix + "players.yml is missing creating it!");
		} else {
			console.sendMessage(prefix + "Loaded players.yml!");
		}
	}

	public void startMetrics() {
		System.out.println("[LegendaryMessages] Trying to start Metrics");
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// A metrics failure is only logged, so enabling carries on with listeners and
			// commands.
			System.out.println(prefix + "Failed to send metrics");
		}
	}

	public void autoMessages() {
		if (this.getConfig().getBoolean("AutoMessages.Enabled") == true) {
			// getKeys(false) returns only the direct children of AutoMessages.Messages, one key
			// per named message.
			Set<String> keys = this.getConfig()
					.getConfigurationSection("AutoMessages.Messages")
					.getKeys(false);
			for (String f : keys) {
				int x = this.getConfig().getInt(
						"AutoMessages.Messages." + f + ".interval");
				AutoMessages2 run = new AutoMessages2(this, f);
				// Bukkit timer values are in server ticks: the first run has no delay, then it
				// repeats every interval ticks, e.g. 1200 is about one minute at 20 ticks per
				// second.
				run.runTaskTimer(this, 0, x);
			}
		}
	}
}
