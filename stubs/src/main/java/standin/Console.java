// The stand-in server's console: starts a Server with the plugins named on the command line, then
// carries out one input line at a time (shared/standin-console.md lists the verbs). Not the real
// Bukkit server: only what the parts need to run.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.vexsoftware.votifier.Votifier;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import me.zenrelio.com.LegendaryBans;
import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private static final Map<String, Class<? extends JavaPlugin>> STAND_INS = new LinkedHashMap<String, Class<? extends JavaPlugin>>();
	static {
		STAND_INS.put("LegendaryBans", LegendaryBans.class);
		STAND_INS.put("WorldGuard", WorldGuardPlugin.class);
		STAND_INS.put("Votifier", Votifier.class);
	}

	private final Server server;
	private final PluginManager pm;

	/** Starts the server in root with Vault, the named stand-in plugins and the plugin jars or folders. */
	public Console(File root, String... args) throws Exception {
		server = new Server(root);
		Bukkit.setServer(server);
		pm = server.getPluginManager();
		List<Plugin> order = new ArrayList<Plugin>();
		order.add(standIn("Vault", Vault.class));
		for (String a : args) {
			if (STAND_INS.containsKey(a)) order.add(standIn(a, STAND_INS.get(a)));
		}
		for (String a : args) {
			if (!STAND_INS.containsKey(a)) order.add(pm.load(new File(a)));
		}
		// Enables in this fixed order, Vault first, rather than sorting by depend and softdepend
		// as Bukkit does.
		for (Plugin p : order) pm.enablePlugin(p);
	}

	private Plugin standIn(String name, Class<? extends JavaPlugin> c) throws Exception {
		Map<String, Object> yml = new LinkedHashMap<String, Object>();
		yml.put("name", name);
		yml.put("version", "stand-in");
		yml.put("main", c.getName());
		JavaPlugin p = c.getDeclaredConstructor().newInstance();
		pm.add(p, new PluginDescriptionFile(yml), null);
		return p;
	}

	public static void main(String[] args) throws Exception {
		logToStdout();
		Console c = new Console(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && c.line(line); line = in.readLine()) {
		}
		c.stop();
	}

	/** What a test does with the running server: input lines, and file edits between them. */
	public interface Script {
		void on(Console c) throws Exception;
	}

	/** Runs the server in root with these plugins over the input lines; gives back all it printed. */
	public static String run(File root, List<String> plugins, String... lines) {
		return run(root, plugins, c -> {
			for (String line : lines) {
				if (!c.line(line)) break;
			}
		});
	}

	/** Runs the server in root with these plugins through the script; gives back all it printed. */
	public static String run(File root, List<String> plugins, Script script) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			logToStdout();
			Console c = new Console(root, plugins.toArray(new String[0]));
			script.on(c);
			c.stop();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		} finally {
			System.setOut(old);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	/** run, in a server root emptied first. */
	public static String fresh(String root, List<String> plugins, String... lines) {
		delete(new File(root));
		return run(new File(root), plugins, lines);
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) delete(c);
		}
		f.delete();
	}

	private static void logToStdout() {
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) root.removeHandler(h);
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String from = r.getLoggerName() == null || r.getLoggerName().isEmpty() || r.getLoggerName().equals("Minecraft") ? "" : "[" + r.getLoggerName() + "] ";
				System.out.println("[" + r.getLevel() + "] " + from + r.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Disables every plugin, last enabled first. */
	public void stop() {
		List<Plugin> list = pm.getPluginList();
		for (int i = list.size() - 1; i >= 0; i--) pm.disablePlugin(list.get(i));
	}

	/** Carries out one input line; false when it stops the server. */
	public boolean line(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) return true;
		try {
			if (!line.startsWith("/")) return verb(line.split(" +"), line);
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
		} catch (RuntimeException e) {
			System.out.println("[server] " + line + ": " + e);
			e.printStackTrace(System.out);
		}
		return true;
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException("no player online named " + name);
		return p;
	}

	private static String rest(String line, int words) {
		String[] parts = line.split(" +", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	private boolean verb(String[] w, String line) throws RuntimeException {
		switch (w[0]) {
		case "stop":
			return false;
		case "chat":
			player(w[1]).chat(rest(line, 2));
			break;
		case "join":
			join(w[1], w.length > 2 ? w[2] : "world");
			break;
		case "quit": {
			Player p = player(w[1]);
			PlayerQuitEvent e = pm.callEvent(new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game."));
			server.removePlayer(p);
			if (e.getQuitMessage() != null && !e.getQuitMessage().isEmpty()) System.out.println(e.getQuitMessage());
			break;
		}
		case "kick":
			player(w[1]).kickPlayer(rest(line, 2));
			break;
		case "rename":
			server.rename(w[1], w[2]);
			break;
		case "op":
			server.getOfflinePlayer(w[1]).setOp(true);
			break;
		case "perm":
		case "unperm":
			server.getOfflinePlayer(w[1]).setPermission(w[2], w[0].equals("perm"));
			break;
		case "group":
			vault().permission.setPrimaryGroup(w[1], w[2]);
			break;
		case "prefix":
		case "suffix":
			vault().chat.set(w[0], w[1], rest(line, 2));
			break;
		case "money":
			if (w.length > 2) vault().economy.setBalance(w[1], Double.parseDouble(w[2]));
			System.out.println("[money " + w[1] + "] " + vault().economy.getBalance(w[1]));
			break;
		case "move":
		case "look": {
			Player p = player(w[1]);
			Location to = p.getLocation();
			if (w[0].equals("look")) {
				to.setYaw(Float.parseFloat(w[2]));
				to.setPitch(Float.parseFloat(w[3]));
			} else {
				to = new Location(w.length > 5 ? server.getWorld(w[5], true) : p.getWorld(), Double.parseDouble(w[2]),
						Double.parseDouble(w[3]), Double.parseDouble(w[4]), to.getYaw(), to.getPitch());
			}
			PlayerMoveEvent e = pm.callEvent(new PlayerMoveEvent(p, p.getLocation(), to));
			if (e.isCancelled()) System.out.println("[move " + p.getName() + "] cancelled");
			else p.setLocation(e.getTo());
			break;
		}
		case "break": {
			Player p = player(w[1]);
			Block b = p.getWorld().getBlockAt(Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]));
			b.setType(Material.valueOf(w[2]));
			if (!pm.callEvent(new BlockBreakEvent(b, p)).isCancelled()) b.setType(Material.AIR);
			else System.out.println("[break " + p.getName() + "] cancelled");
			break;
		}
		case "sign": {
			Player p = player(w[1]);
			Block b = p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			String[] lines = Arrays.copyOf((rest(line, 5) + " ").split("\\|", 4), 4);
			for (int i = 0; i < 4; i++) lines[i] = lines[i] == null ? "" : lines[i].trim();
			b.setType(Material.SIGN_POST);
			SignChangeEvent e = pm.callEvent(new SignChangeEvent(b, p, lines));
			org.bukkit.block.Sign s = (org.bukkit.block.Sign) b.getState();
			for (int i = 0; i < 4; i++) s.setLine(i, e.isCancelled() ? "" : e.getLine(i));
			System.out.println("[sign] " + String.join("|", s.getLines()));
			break;
		}
		case "click": {
			Player p = player(w[1]);
			Block b = p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			pm.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b));
			break;
		}
		case "damage":
			damage(player(w[1]), w[2], w.length > 3 ? Double.parseDouble(w[3]) : 2);
			break;
		case "die":
			die(player(w[1]), w.length > 2 ? w[2] : null);
			break;
		case "respawn": {
			Player p = player(w[1]);
			PlayerRespawnEvent e = pm.callEvent(new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation()));
			p.setHealth(20);
			p.teleport(e.getRespawnLocation());
			break;
		}
		case "level": {
			Player p = player(w[1]);
			int old = p.getLevel();
			p.setLevel(Integer.parseInt(w[2]));
			pm.callEvent(new PlayerLevelChangeEvent(p, old, p.getLevel()));
			break;
		}
		case "pickup": {
			Player p = player(w[1]);
			ItemStack s = new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
			if (pm.callEvent(new PlayerPickupItemEvent(p)).isCancelled()) System.out.println("[pickup " + p.getName() + "] cancelled");
			else p.getInventory().addItem(s);
			break;
		}
		case "ping": {
			ServerListPingEvent e = pm.callEvent(new ServerListPingEvent(server.getMotd(), server.getOnlinePlayers().length, server.getMaxPlayers()));
			System.out.println("[motd] " + e.getMotd());
			break;
		}
		case "motd":
			server.setMotd(rest(line, 1));
			break;
		case "maxplayers":
			server.setMaxPlayers(Integer.parseInt(w[1]));
			break;
		case "whitelist":
			if (w[1].equals("add")) server.getWhitelisted().add(w[2].toLowerCase());
			else server.setWhitelist(w[1].equals("on"));
			break;
		case "vote":
			if (!pm.isPluginEnabled("Votifier")) throw new IllegalStateException("Votifier is not enabled");
			pm.callEvent(new VotifierEvent(new Vote(w[2], w[1])));
			break;
		case "region": {
			WorldGuardPlugin wg = (WorldGuardPlugin) pm.getPlugin("WorldGuard");
			if (wg == null || !wg.isEnabled()) throw new IllegalStateException("WorldGuard is not enabled");
			int[] n = new int[6];
			for (int i = 0; i < 6; i++) n[i] = Integer.parseInt(w[3 + i]);
			wg.getRegionManager(server.getWorld(w[1], true)).addRegion(new ProtectedRegion(w[2], Arrays.copyOf(n, 3), Arrays.copyOfRange(n, 3, 6)));
			break;
		}
		case "tick":
			server.getScheduler().tick(w.length > 1 ? Long.parseLong(w[1]) : 1);
			break;
		case "sleep":
			try {
				Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			break;
		case "state":
			state(player(w[1]));
			break;
		default:
			System.out.println("[server] unknown line: " + line);
		}
		return true;
	}

	private Vault vault() {
		return (Vault) pm.getPlugin("Vault");
	}

	private void join(String name, String world) {
		Player p = server.getOfflinePlayer(name);
		if (p.isOnline()) throw new IllegalStateException(name + " is online already");
		p.setLocation(server.getWorld(world, true).getSpawnLocation());
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		if (server.hasWhitelist() && !p.isWhitelisted() && !p.isOp()) login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
		pm.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println("[login refused " + name + "] " + login.getKickMessage());
			return;
		}
		server.addPlayer(p);
		PlayerJoinEvent e = pm.callEvent(new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game."));
		if (e.getJoinMessage() != null && !e.getJoinMessage().isEmpty()) System.out.println(e.getJoinMessage());
	}

	/** The entity or cause named: a player, an entity type (TYPE:SHOOTER for a projectile, the shooter a type or a player) or a damage cause. */
	private EntityDamageEvent cause(Player victim, String what, double amount) {
		Player other = server.getPlayer(what);
		Entity damager = other;
		if (other == null) {
			String[] parts = what.split(":");
			EntityType t;
			try {
				t = EntityType.valueOf(parts[0]);
			} catch (IllegalArgumentException e) {
				return new EntityDamageEvent(victim, DamageCause.valueOf(what), amount);
			}
			damager = make(t, victim);
			if (parts.length > 1) {
				Player by = server.getPlayer(parts[1]);
				((Projectile) damager).setShooter(by != null ? by : (LivingEntity) make(EntityType.valueOf(parts[1]), victim));
			}
		}
		DamageCause c = damager instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK;
		return new EntityDamageByEntityEvent(damager, victim, c, amount);
	}

	private static Entity make(EntityType t, Player near) {
		try {
			Entity e = t.getEntityClass().getDeclaredConstructor().newInstance();
			e.setLocation(near.getLocation());
			return e;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("cannot make " + t, ex);
		}
	}

	private void damage(Player p, String what, double amount) {
		EntityDamageEvent e = pm.callEvent(cause(p, what, amount));
		if (e.isCancelled()) {
			System.out.println("[damage " + p.getName() + "] cancelled");
			return;
		}
		p.setLastDamageCause(e);
		// Takes the event's damage straight off health, without the armor reductions a Bukkit
		// server applies.
		p.setHealth(Math.max(0, p.getHealth() - e.getDamage()));
		System.out.println("[damage " + p.getName() + "] " + e.getDamage());
	}

	private void die(Player p, String what) {
		if (what != null) p.setLastDamageCause(cause(p, what, p.getHealth()));
		p.setKiller(server.getPlayer(what == null ? "" : what.substring(what.indexOf(':') + 1)));
		p.setHealth(0);
		PlayerDeathEvent e = pm.callEvent(new PlayerDeathEvent(p, p.getName() + " died"));
		if (e.getDeathMessage() != null) System.out.println(e.getDeathMessage());
	}

	private void state(Player p) {
		Location l = p.getLocation();
		System.out.println("[state " + p.getName() + "] world=" + l.getWorld().getName() + " at=" + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ()
				+ " yaw=" + l.getYaw() + " pitch=" + l.getPitch() + " health=" + p.getHealth() + " food=" + p.getFoodLevel()
				+ " level=" + p.getLevel() + " xp=" + p.getTotalExperience() + " mode=" + p.getGameMode() + " op=" + p.isOp() + " group=" + vault().permission.getPrimaryGroup(p)
				+ " inventory=" + Arrays.toString(p.getInventory().getContents()) + " effects=" + p.getActivePotionEffects());
	}
}
