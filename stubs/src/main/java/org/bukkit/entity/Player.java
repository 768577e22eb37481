// Stand-in for Bukkit's Player: one player of the stand-in server, online or seen before. Its
// messages print as "[name] text".
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;
	private final UUID uuid;
	private boolean online;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private int food = 20;
	private int level;
	private int totalExp;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, String name) {
		this(server, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	/** A player whose account has this UUID (an account renamed keeps its UUID). */
	public Player(Server server, String name, UUID uuid) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
		this.location = server.getWorld("world").getSpawnLocation();
	}

	public String getName() { return name; }

	public UUID getUniqueId() { return uuid; }

	public Server getServer() { return server; }

	public boolean isOnline() { return online; }

	public void setOnline(boolean online) { this.online = online; }

	public Player getPlayer() { return online ? this : null; }

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	/** Grants or takes a node (the console's perm and unperm verbs). */
	public void setPermission(String node, boolean value) {
		if (value) permissions.add(node.toLowerCase());
		else permissions.remove(node.toLowerCase());
	}

	public boolean isWhitelisted() { return server.getWhitelisted().contains(name.toLowerCase()); }

	/**
	 * Always this fixed address here; Bukkit gives the player's own connection address.
	 */
	public InetSocketAddress getAddress() { return new InetSocketAddress("127.0.0.1", 25565); }

	public GameMode getGameMode() { return gameMode; }

	public int getFoodLevel() { return food; }

	public int getLevel() { return level; }

	public void setLevel(int level) { this.level = level; }

	public int getTotalExperience() { return totalExp; }

	/**
	 * Only adds to the total here; Bukkit's giveExp also raises the level and the progress toward
	 * the next level.
	 */
	public void giveExp(int amount) { totalExp += amount; }

	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	/** A line typed by the player: a command when it starts with '/', else chat. */
	public void chat(String message) {
		// Commands go straight to dispatchCommand here, with no PlayerCommandPreprocessEvent as
		// the Bukkit server calls first.
		if (message.startsWith("/")) {
			server.dispatchCommand(this, message.substring(1));
			return;
		}
		PlayerChatEvent e = server.getPluginManager().callEvent(new PlayerChatEvent(this, message));
		if (!e.isCancelled()) System.out.println("[chat] " + String.format(e.getFormat(), name, e.getMessage()));
	}

	/** PlayerKickEvent, then the kick and the quit; prints the kick message when it is not empty. */
	public void kickPlayer(String reason) {
		if (!online) return;
		PlayerKickEvent k = server.getPluginManager().callEvent(new PlayerKickEvent(this, reason, name + " left the game."));
		if (k.isCancelled()) return;
		System.out.println("[kicked " + name + "] " + k.getReason());
		if (k.getLeaveMessage() != null && !k.getLeaveMessage().isEmpty()) System.out.println(k.getLeaveMessage());
		server.getPluginManager().callEvent(new PlayerQuitEvent(this, null));
		server.removePlayer(this);
	}

	@Override
	public boolean teleport(Location l) {
		// Moves at once with no PlayerTeleportEvent, so nothing can cancel or change the move,
		// unlike the Bukkit server.
		super.teleport(l);
		System.out.println("[" + name + " teleported] " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ());
		return true;
	}
}
