// Stand-in for the Bukkit server: the one host state (players, worlds, plugins, scheduler,
// services, settings) that the console driver in package standin acts on.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File root;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Player> known = new LinkedHashMap<String, Player>();
	private final Set<Player> played = new HashSet<Player>();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private String motd = "A Minecraft Server";
	private int maxPlayers = 20;
	private boolean whitelist;
	private final List<String> whitelisted = new ArrayList<String>();

	public Server(File root) {
		this.root = root;
		getWorld("world", true);
	}

	public File getRoot() { return root; }

	public Logger getLogger() { return Logger.getLogger("Minecraft"); }

	public String getName() { return "StandIn"; }

	public String getVersion() { return "stand-in"; }

	public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }

	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	/** The one player object of that name, online, seen before or new. */
	public Player getOfflinePlayer(String name) {
		return known.computeIfAbsent(name.toLowerCase(), k -> new Player(this, name));
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player p : known.values()) {
			if (p.getUniqueId().equals(id)) return p;
		}
		return null;
	}

	/** The players who have played here and are not online. */
	public OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> list = new ArrayList<OfflinePlayer>();
		for (Player p : known.values()) {
			if (played.contains(p) && !p.isOnline()) list.add(p);
		}
		return list.toArray(new OfflinePlayer[0]);
	}

	/** The account of an offline player goes on under a new name, with the same UUID. */
	public void rename(String old, String name) {
		Player p = getOfflinePlayer(old);
		if (p.isOnline()) throw new IllegalStateException(old + " is online");
		known.remove(old.toLowerCase());
		known.put(name.toLowerCase(), new Player(this, name, p.getUniqueId()));
	}

	/** Makes the player online (the console driver fires the events around this). */
	public void addPlayer(Player p) {
		played.add(p);
		players.put(p.getName().toLowerCase(), p);
		p.setOnline(true);
	}

	public void removePlayer(Player p) {
		players.remove(p.getName().toLowerCase());
		p.setOnline(false);
	}

	public World getWorld(String name) { return worlds.get(name); }

	public World getWorld(String name, boolean create) {
		if (create && !worlds.containsKey(name)) worlds.put(name, new World(name));
		return worlds.get(name);
	}

	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
		return players.size();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public ServicesManager getServicesManager() { return servicesManager; }

	public ConsoleCommandSender getConsoleSender() { return console; }

	public String getMotd() { return motd; }

	public void setMotd(String motd) { this.motd = motd; }

	public int getMaxPlayers() { return maxPlayers; }

	public void setMaxPlayers(int max) { maxPlayers = max; }

	public boolean hasWhitelist() { return whitelist; }

	public void setWhitelist(boolean on) { whitelist = on; }

	public List<String> getWhitelisted() { return whitelisted; }

	/** Runs a command line (without its '/') for the sender, as the console or a player's chat does. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand cmd = pluginManager.getCommand(words[0]);
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		return cmd.execute(sender, words[0], args);
	}

	public File getUpdateFolderFile() {
		return new File(new File(root, "plugins"), "update");
	}

}
