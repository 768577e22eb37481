/*
 * Tests for the SpawnX commands under different config.yml settings: cooldown, teleport delay,
 * teleport message and new-player spawn. Most tests start from SPAWN, which sets the world spawn
 * at block 10 70 -3 facing 90 15 and then moves Steve away.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class SpawnXTest {
	/**
	 * The lines are joined by "|", and run splits them again, so this constant expands in place
	 * among the other lines.
	 */
	static final String SPAWN = "join Steve|perm Steve SpawnX.SetSpawn|perm Steve SpawnX.Spawn|move Steve 10.6 70 -2.2|look Steve 90 15|chat Steve /setspawn|move Steve 0 64 0";

	/** Runs the lines with this config.yml (none: the plugin's own). */
	static String run(String root, String config, String... lines) throws IOException {
		// The first run sets up the root with the plugin. The config written next is read by the
		// second run. Every key given must be indented under "SpawnX:".
		Console.fresh(root, List.of("classes"));
		if (config != null) Files.writeString(Path.of(root, "plugins", "SpawnX", "config.yml"), "SpawnX:\n" + config);
		// Splitting on "|" means no single line may itself contain a "|".
		return Console.run(new File(root), List.of("classes"), String.join("|", lines).split("\\|"));
	}

	static int count(String out, String part) {
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void setspawnAndSetnoobspawnSaveTheSpotAndMoveTheWorldsSpawn() throws IOException {
		// Steve is refused twice before becoming op. Repeating a set command reports "Moved". Carl
		// joins while only a spawn is set and lands at 10 70 -3. Alex joins after the noob spawn
		// is set and lands at 50 64 50.
		String out = run("server-set", null, "join Steve", "chat Steve /setspawn", "chat Steve /setnoobspawn", "op Steve",
				"move Steve 10 70 -3", "chat Steve /setspawn", "chat Steve /setspawn", "join Carl", "state Carl",
				"move Steve 50 64 50", "chat Steve /setnoobspawn", "chat Steve /setnoobspawn", "join Alex", "state Alex");
		assertTrue(out.contains("[Steve] \u00A7cYou Dont Have Permission!\n[Steve] \u00A7cYou Dont Have Permission!\n"), out);
		assertTrue(out.contains("Spawnpoint Set in World '\u00A7aworld\u00A7c'\n[Steve] \u00A7cSpawnpoint Moved in World"), out);
		assertTrue(out.contains("[Steve] \u00A7cNoob Spawnpoint Set!\n[Steve] \u00A7cNoob Spawnpoint Moved!"), out);
		assertTrue(out.contains("[state Carl] world=world at=10 70 -3 "), out);
		assertTrue(out.contains("[state Alex] world=world at=50 64 50 "), out);
	}

	@Test
	void spawnTeleportsWithTheColouredMessage() throws IOException {
		String out = run("server-spawn", null, SPAWN, "chat Steve /spawn", "state Steve");
		assertTrue(out.contains("[Steve teleported] world 10.5 70.0 -2.5\n[Steve] \u00A7aTeleported To Spawn!"), out);
		assertTrue(out.contains("at=10 70 -3 yaw=90.0 pitch=15.0"), out);
	}

	@Test
	void cooldownShowsTheSecondsLeftUnlessBypassed() throws IOException {
		// With a 30-second cooldown, the second /spawn shows 29 or 30 seconds left depending on
		// how the clock rounds. After the bypass node, the third /spawn goes through, giving two
		// teleports.
		String out = run("server-cooldown", "  Cooldown:\n    Enabled: true\n    Cooldown: 30\n", SPAWN, "chat Steve /spawn",
				"chat Steve /spawn", "perm Steve SpawnX.cooldown.bypass", "chat Steve /spawn");
		assertTrue(out.matches("(?s).*\\[Steve\\] You cant use that commands for another (29|30) seconds!.*"), out);
		assertEquals(2, count(out, "[Steve teleported] world 10.5"), out);
	}

	@Test
	void delayWaitsItsSecondsInTicksUnlessBypassed() throws IOException {
		// A 2-second delay is 40 ticks, so after 39 ticks Steve has not moved, and the next tick
		// teleports him. Only the &b code is turned into a colour, and "&l" stays as written. With
		// the bypass node the second /spawn is immediate and prints no second "commence" line.
		String out = run("server-delay", "  Teleport_Delay:\n    Enabled: true\n    Delay: 2\n  Teleport_Message:\n    Enabled: true\n"
				+ "    Message: '&bBack &lhome'\n", SPAWN, "chat Steve /spawn", "tick 39", "state Steve", "tick 1",
				"move Steve 0 64 0", "perm Steve SpawnX.delay.bypass", "chat Steve /spawn");
		assertTrue(out.contains("[Steve] \u00A77Teleport will commence in 2 Seconds...\n[state Steve] world=world at=0 64 0"), out);
		assertTrue(out.contains("[Steve teleported] world 10.5 70.0 -2.5\n[Steve] \u00A7bBack &lhome"), out);
		assertEquals(2, count(out, "[Steve teleported] world 10.5"), out);
		assertEquals(1, count(out, "commence"), out);
	}

	@Test
	void respawnIsAtTheSpawn() throws IOException {
		String out = run("server-respawn", null, SPAWN, "move Steve 3 64 3", "die Steve", "respawn Steve");
		assertTrue(out.contains("[Steve teleported] world 10.5 70.0 -2.5"), out);
	}

	@Test
	void onlyTheFirstJoinGoesToTheNewPlayerOrWorldSpawn() throws IOException {
		// Alex is teleported only on the first join. With NewPlayerSpawn off, that first join goes
		// to the world spawn instead. Steve joined before any spawn existed and must never be
		// teleported.
		String out = run("server-join", null, SPAWN, "perm Steve SpawnX.SetNoobSpawn", "move Steve 50 64 50", "chat Steve /setnoobspawn", "join Alex", "quit Alex",
				"join Alex");
		assertEquals(1, count(out, "[Alex teleported] world 50.5 64.0 50.5"), out);
		assertEquals(1, count(out, "[Alex teleported]"), out);
		out = run("server-join2", "  NewPlayerSpawn:\n    Enabled: false\n", SPAWN, "join Alex", "quit Alex", "join Alex");
		assertEquals(1, count(out, "[Alex teleported] world 10.5 70.0 -2.5"), out);
		assertEquals(1, count(out, "[Alex teleported]"), out);
		assertFalse(out.contains("[Steve teleported]"), out);
	}

	@Test
	void theConsoleIsRefusedPolitely() throws IOException {
		String out = run("server-console", null, "/setspawn", "/spawn", "/setnoobspawn");
		assertEquals(3, count(out, "[console] \u00A7cOnly players can use this command."), out);
		assertFalse(out.contains("Exception"), out);
	}
}
