/*
 * Scripts the messages plugin and checks its broadcasts: join, quit, whitelist, deaths and timed
 * messages. It also checks the players.yml count across restarts, the main command, and the update
 * notice fetched from a local HTTP server whose reply each run sets.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Console;

class LegendaryMessagesTest {
	/**
	 * The section sign that starts each colour code.
	 */
	static final String S = "\u00A7";

	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	@Test
	void firstJoinIsCountedAndKeptInPlayersFile() {
		String out = run("server-join", "join Steve", "join Alex", "quit Steve", "join Steve");
		// A first join broadcasts the greeting and the running total, then welcomes the player
		// privately. Alex's join makes the total 2, and Steve's rejoin is a welcome back.
		assertTrue(out.contains("[broadcast] " + S + "dSteve joined for the first time!\n[broadcast] " + S + "71 players have joined so far.\n[Steve] " + S + "aWelcome, Steve!"), out);
		assertTrue(out.contains("[broadcast] " + S + "72 players have joined so far."), out);
		assertTrue(out.contains("[broadcast] " + S + "eWelcome back, Steve!\n[Steve] " + S + "aWelcome, Steve!"), out);
		assertFalse(out.contains("joined the game."), out);
		// The restart reads the saved players.yml, so Alex is known and only Bob raises the total
		// to 3.
		out = Console.run(new File("server-join"), List.of("classes"), "join Alex", "join Bob");
		assertTrue(out.contains("Loaded players.yml!") && out.contains("Welcome back, Alex!"), out);
		assertTrue(out.contains("[broadcast] " + S + "73 players have joined so far."), out);
	}

	@Test
	void quitIsAnnouncedAndTheWhitelistGivesItsReason() {
		// With the whitelist on, Bob is refused with the configured reason until he is added. Carl
		// is an op and gets in without being listed.
		String out = run("server-quit", "join Steve", "quit Steve", "whitelist on", "join Bob", "whitelist add Bob", "join Bob", "op Carl", "join Carl");
		assertTrue(out.contains("[broadcast] " + S + "eSteve has left the server."), out);
		assertFalse(out.contains("left the game"), out);
		assertTrue(out.contains("[login refused Bob] " + S + "cYou are not on the whitelist!"), out);
		assertTrue(out.contains("Bob joined for the first time!") && out.contains("Carl joined for the first time!"), out);
	}

	@Test
	void eachDeathHasItsMessage() {
		// Each pair holds the cause given to "die" and the expected end of the broadcast.
		// ARROW:name is an arrow from that shooter, and a bare name is a kill by that player.
		String[][] deaths = { { "CONTACT", "was pricked to death" }, { "BLOCK_EXPLOSION", "was blown up by TNT" },
				{ "DROWNING", "drowned" }, { "FALL", "fell to their death" }, { "FIRE", "burned to death" },
				{ "SUFFOCATION", "suffocated in a wall" }, { "VOID", "fell out of the world" }, { "STARVATION", "starved to death" },
				{ "SUICIDE", "took their own life" }, { "MAGIC", "was killed by magic" }, { "POISON", "was poisoned" },
				{ "LIGHTNING", "was struck by lightning" }, { "LAVA", "tried to swim in lava" },
				{ "ZOMBIE", "was slain by a Zombie" }, { "PIG_ZOMBIE", "was slain by a Zombie Pigman" },
				{ "SKELETON", "was shot by a Skeleton" }, { "CREEPER", "was blown up by a Creeper" },
				{ "GHAST", "was fireballed by a Ghast" }, { "BLAZE", "was burned by a Blaze" }, { "SLIME", "was squashed by a Slime" },
				{ "MAGMA_CUBE", "was squashed by a Magma Cube" }, { "WOLF", "was mauled by a Wolf" },
				{ "SPIDER", "was slain by a Spider" }, { "CAVE_SPIDER", "was bitten by a Cave Spider" },
				{ "SILVERFISH", "was slain by a Silverfish" }, { "ENDERMAN", "was slain by an Enderman" },
				{ "ENDER_DRAGON", "was slain by the Ender Dragon" }, { "ARROW:SKELETON", "was shot by a Skeleton" },
				{ "ARROW:Alex", "was killed by Alex with hand" }, { "Alex", "was killed by Alex with hand" } };
		List<String> lines = new ArrayList<String>(List.of("join Steve", "join Alex"));
		for (String[] d : deaths) lines.add("die Steve " + d[0]);
		// Alex holding a diamond sword names it in the kill line. GIANT and ENTITY_EXPLOSION fall
		// back to generic texts, and a death with no cause says "Just Died".
		lines.addAll(List.of("pickup Alex DIAMOND_SWORD", "die Steve Alex", "die Steve GIANT", "die Steve ENTITY_EXPLOSION", "die Alex"));
		String out = run("server-death", lines.toArray(new String[0]));
		// Steve's and Alex's first joins give two broadcasts each, so skip(4) lines the rest up
		// with the table.
		List<String> said = Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[broadcast] ")).skip(4).collect(Collectors.toList());
		for (int i = 0; i < deaths.length; i++) assertEquals("[broadcast] " + S + "cSteve " + deaths[i][1], said.get(i), out);
		assertEquals(List.of("[broadcast] " + S + "cSteve was killed by Alex with diamond_sword", "[broadcast] Steve Just Died...",
				"[broadcast] Steve Died! (Cause:(ENTITY_EXPLOSION))", "[broadcast] Alex Just Died..."), said.subList(deaths.length, said.size()), out);
		assertFalse(out.contains("Steve died"), out);
	}

	@Test
	void timedMessagesGoInTurnWithThePrefix() {
		// The three configured messages go out in order, and the fourth broadcast wraps back to
		// the first, each with the [Info] prefix.
		String out = run("server-timed", "tick 1", "tick 5999", "tick 1", "tick 6000", "tick 6000");
		List<String> said = Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[broadcast] ")).collect(Collectors.toList());
		String p = "[broadcast] " + S + "6[Info] " + S;
		assertEquals(List.of(p + "aWelcome to the server!", p + "eBe kind to other players.", p + "bVisit our website.",
				p + "aWelcome to the server!"), said, out);
	}

	@Test
	void opsAndNoticeHoldersAreToldOfANewerRelease() throws Exception {
		// A one-element array lets the handler read whatever reply the case sets later.
		String[] published = { "" };
		// Port 0 lets the system choose a free port, read back later through getAddress.
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", ex -> {
			byte[] b = published[0].getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		web.start();
		// Everyone first joins and quits so the later joins are not first joins. Then Alex becomes
		// op, Bob gets the notice node and Carl gets neither.
		String[] lines = { "join Alex", "join Bob", "join Carl", "quit Alex", "quit Bob", "quit Carl", "op Alex",
				"perm Bob LegendaryMessages.Notice", "join Alex", "join Bob", "join Carl" };
		try {
			// 1.1 is newer than the plugin's 1.0, so Alex and Bob are told and Carl is not; the
			// first line of the reply is ignored.
			published[0] = "LegendaryMessages\nVersion: 1.1\n";
			String out = update("http://127.0.0.1:" + web.getAddress().getPort() + "/version", lines);
			assertTrue(out.contains("[Alex] [" + S + "aLegendaryMessages" + S + "f] New Version Available"), out);
			assertTrue(out.contains("[Bob] [" + S + "aLegendaryMessages" + S + "f] New Version Available"), out);
			assertFalse(out.contains("[Carl] [" + S + "aLegendaryMessages"), out);
			// An equal version is not newer, so no one is told.
			published[0] = "Version: 1.0\n";
			out = update("http://127.0.0.1:" + web.getAddress().getPort() + "/version", lines);
			assertFalse(out.contains("New Version Available"), out);
		} finally {
			web.stop(0);
		}
		// Once the server is stopped the address cannot be reached, which must count as no update
		// while joins still work.
		String out = update("http://127.0.0.1:" + web.getAddress().getPort() + "/version", lines);
		assertTrue(out.contains("[Alex] " + S + "aWelcome, Alex!") && !out.contains("New Version Available"), out);
	}

	/**
	 * Writes a config.yml holding only Updates_Address, then starts with Console.run on that
	 * folder so the written file is the one read.
	 */
	static String update(String address, String... lines) throws Exception {
		File config = new File("server-update/plugins/LegendaryMessages/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "Updates_Address: " + address + "\n");
		return Console.run(new File("server-update"), List.of("classes"), lines);
	}

	@Test
	void mainCommandShowsTheVersionAndReloadsWithPermission() {
		String out = run("server-main", "/legendarymessages", "/legendarymessages reload", "join Steve", "chat Steve /legendarymessages reload",
				"perm Steve LegendaryMessages.Reload", "chat Steve /legendarymessages reload");
		// The console sees the version from the plugin description and may reload; Steve is
		// refused until he holds LegendaryMessages.Reload.
		assertTrue(out.contains("[console] " + S + "aLegendaryMessages v1.0"), out);
		assertTrue(out.contains("[console] [" + S + "aLegendaryMessages" + S + "f] " + S + "aConfig Reloaded"), out);
		assertTrue(out.contains("[Steve] " + S + "cYou Dont Have Permission!\n[Steve] [" + S + "aLegendaryMessages" + S + "f] " + S + "aConfig Reloaded"), out);
	}
}
