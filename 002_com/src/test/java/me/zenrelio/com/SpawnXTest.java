/*
 * Tests for /spawn, /setspawn, /tp and /tphere, run through scripted console lines. The "move",
 * "look" and "state" lines set and read a player's position. Saved spawns come back at the centre
 * of the block: x 10.7 becomes block 10 and lands at 10.5, and z -2.3 becomes block -3 and lands
 * at -2.5.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class SpawnXTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	@Test
	void spawnGoesToTheSavedBlockCentreFacingAsSaved() {
		// The third /setspawn returns to the first spot with the look still at 90 15. The final
		// /spawn is made while looking 0 0, yet it must restore the saved yaw 90 and pitch 15.
		String out = run("server-spawn", "join Steve", "op Steve", "chat Steve /spawn", "move Steve 10.7 70 -2.3",
				"look Steve 90 15", "chat Steve /setspawn", "move Steve 20 64 20", "chat Steve /setspawn",
				"move Steve 10.7 70 -2.3", "chat Steve /setspawn", "move Steve 0 64 0", "look Steve 0 0", "chat Steve /spawn", "state Steve");
		assertTrue(out.contains("[Steve] \u00A7cNo Spawnpoint in This World"), out);
		assertTrue(out.contains("[Steve] \u00A7cSpawnpoint Set in World '\u00A7aworld\u00A7c'"), out);
		assertTrue(out.contains("[Steve] \u00A7cSpawnpoint Moved in World '\u00A7aworld\u00A7c'"), out);
		assertTrue(out.contains("[Steve teleported] world 10.5 70.0 -2.5\n[Steve] \u00A7cTeleported To Spawn!"), out);
		assertTrue(out.contains("at=10 70 -3 yaw=90.0 pitch=15.0"), out);
	}

	@Test
	void respawnIsAtTheSpawnOfThePlayersWorld() {
		// Alex joins in world_nether, where no spawn was set, so Alex gets the message and goes to
		// 0 64 0 in that world instead.
		String out = run("server-respawn", "join Steve", "op Steve", "move Steve 10 64 10", "chat Steve /setspawn",
				"move Steve 3 64 3", "die Steve", "respawn Steve", "join Alex world_nether", "die Alex", "respawn Alex");
		assertTrue(out.contains("[Steve teleported] world 10.5 64.0 10.5"), out);
		assertTrue(out.contains("[Alex] \u00A7cNo Spawnpoint in This World\n[Alex teleported] world_nether 0.0 64.0 0.0"), out);
	}

	@Test
	void tpMovesToThePlayerAndTphereBringsThePlayer() {
		// "/tphere alex" is typed in lower case but still finds Alex. "/tp" with no name and
		// "/tphere" with two names both print the usage.
		String out = run("server-tp", "join Steve", "join Alex", "op Steve", "move Alex 100 65 100", "chat Steve /tp Alex",
				"move Steve 5 64 5", "chat Steve /tphere alex", "chat Steve /tp", "chat Steve /tp Bob", "chat Steve /tphere Alex Bob");
		assertTrue(out.contains("[Steve teleported] world 100.0 65.0 100.0\n[Steve] \u00A7aTeleported To Alex!\n[Alex] \u00A7aSteve Teleported To You!"), out);
		assertTrue(out.contains("[Alex teleported] world 5.0 64.0 5.0\n[Steve] \u00A7aTeleported Alex To You!\n[Alex] \u00A7aSteve Teleported You To Them!"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /tp <player>\n[Steve] \u00A7cCant Find Player Bob!\n[Steve] \u00A7cUsage: /tphere <player>"), out);
	}

	@Test
	void eachCommandRefusesAPlayerWithoutItsNode() {
		// /setspawn and /spawn refuse with "Dont", while /tp and /tphere refuse with "Do Not".
		// After Alex gains SpawnX.TeleportHere, the next /tphere must move Steve.
		String out = run("server-perm", "join Steve", "join Alex", "chat Alex /setspawn", "chat Alex /spawn",
				"chat Alex /tp Steve", "chat Alex /tphere Steve", "perm Alex SpawnX.TeleportHere", "chat Alex /tphere Steve");
		assertTrue(out.contains("[Alex] \u00A7cYou Dont Have Permission!\n[Alex] \u00A7cYou Dont Have Permission!\n"
				+ "[Alex] \u00A7cYou Do Not Have Permission!\n[Alex] \u00A7cYou Do Not Have Permission!\n[Steve teleported]"), out);
		assertFalse(out.contains("Spawnpoint Set"), out);
	}

	@Test
	void tpAndTphereRefuseTheConsole() {
		// The console has no location, so both commands must refuse it with the players-only line
		// instead of throwing.
		String out = run("server-console", "join Steve", "/tp Steve", "/tphere Steve");
		String no = "[console] \u00A7cOnly players can use this command.\n";
		assertTrue(out.contains(no + no), out);
		assertFalse(out.contains("Exception"), out);
	}
}
