/*
 * Main plugin class that owns the afkPlayers map shared by the command and listeners. The map is
 * keyed by player name and holds the millisecond time the player went AFK. On enable it writes the
 * default config, wires the afk executor and three listeners, and starts a repeating task. That
 * task kicks players who have been AFK longer than AutoKick.SecondsAfk. It also handles the
 * legendaryafk command, which reloads the config or prints the version.
 */
package me.zenrelio.com;

import java.util.HashMap;

import me.zenrelio.com.Commands.AFKCommand;
import me.zenrelio.com.Listeners.ItemPickup;
import me.zenrelio.com.Listeners.PlayerDamage;
import me.zenrelio.com.Listeners.PlayerMove;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryAFK extends JavaPlugin
{
	/**
	 * Only the afk toggle adds entries; entries are removed on toggle-off, on auto-kick and on
	 * quit.
	 */
	public HashMap<String, Long> afkPlayers = new HashMap<String, Long>();

	@Override
	public void onEnable()
	{
		loadConfiguration();

		getCommand("afk").setExecutor(new AFKCommand(this));

		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerDamage(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new PlayerMove(this), this);
		Bukkit.getServer().getPluginManager()
				.registerEvents(new ItemPickup(this), this);
		Kick();
	}

	public void loadConfiguration()
	{
		// Copies bundled default values into the saved config so keys such as AutoKick.Enabled
		// exist before anything reads them.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void Kick()
	{
		// Checks once per second for AFK players whose time has run out
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{

			@Override
			public void run()
			{

				if (getConfig().getBoolean("AutoKick.Enabled"))
				{
					for (Player p : getServer().getOnlinePlayers())
					{
						if (afkPlayers.containsKey(p.getName()))
						{
							// The limit is read on every tick, so a reload also changes it for
							// players who are already AFK.
							int time = getConfig().getInt("AutoKick.SecondsAfk");
							// Both times are cut to whole seconds. For example, with an entry time
							// of 10,500 ms and SecondsAfk set to 300, this gives 10 + 300 −
							// now/1000, which reaches 0 once the clock hits 310,000 ms.
							long secondsLeft = ((afkPlayers.get(p.getName()) / 1000) + time)
									- (System.currentTimeMillis() / 1000);
							if (secondsLeft <= 0)
							{
								// The entry is dropped before kicking, so the quit handler then
								// finds nothing to remove.
								afkPlayers.remove(p.getName());
								p.kickPlayer(getConfig().getString("AutoKick.Message")
										.replaceAll("(&([a-f0-9]))", "§$2")
										.replace("%player%", p.getName()));
								if (getConfig().getBoolean("AutoKick.BroadcastKick"))
									getServer().broadcastMessage(
											getConfig().getString("AutoKick.BroadcastMessage")
													.replaceAll("(&([a-f0-9]))", "§$2")
													.replace("%player%", p.getName()));
							}
						}
					}
				}

			}
		}, 0L, 20L);

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		String prefix = "[" + ChatColor.GREEN + "LegendaryAFK" + ChatColor.WHITE + "] ";
		String noPerm = ChatColor.RED + "You Dont Have Permission!";
		if (cmd.getName().equalsIgnoreCase("legendaryafk"))
		{
			// With no arguments the version is shown; an unrecognised first argument gets no
			// reply.
			if (args.length >= 1)
			{
				if (args[0].equalsIgnoreCase("reload"))
				{
					if (sender.hasPermission("LegendaryAFK.Reload"))
					{
						// reloadConfig re-reads the file from disk, and loadConfiguration then
						// restores any missing default keys and saves.
						reloadConfig();
						loadConfiguration();
						sender.sendMessage(prefix + ChatColor.GREEN + "Config Reloaded");
					} else
					{
						sender.sendMessage(noPerm);
					}
				}
			} else
			{
				sender.sendMessage(ChatColor.GREEN + "LegendaryAFK v" + getDescription().getVersion());
			}
		}
		return true;
	}
}
