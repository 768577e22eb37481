/*
 * Checks LegendaryAFK's /afk mode through the Console harness, starting each test from a fresh
 * server root and counting or ordering lines in the captured output. AFK is expected to block
 * movement, damage and item pickups, to end on quit, and to lead to a kick after the configured
 * seconds.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryAFKTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	static int count(String out, String line) {
		// Pattern.quote makes the text literal, and the -1 limit keeps trailing empty parts, so a
		// match at the very end still counts: "aXbX" split on "X" gives 3 parts, which is a count
		// of 2.
		return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
	}

	@Test
	void afkTogglesWithBroadcastsAndRefusesTheConsoleAndTheUnpermitted() {
		// The console's /afk is refused as not a player, and Steve's first /afk lacks the node.
		// With the node, two /afk calls turn AFK on and then off.
		String out = run("server-afk", "/afk", "join Steve", "chat Steve /afk", "perm Steve LegendaryAFK.AFK",
				"chat Steve /afk", "chat Steve /afk");
		assertTrue(out.contains("[console] \u00A7cYou are not a player!"), out);
		assertTrue(out.contains("[Steve] \u00A7cYou dont have permission!"), out);
		assertTrue(out.indexOf("[broadcast] \u00A77Steve is now AFK") < out.indexOf("[broadcast] \u00A77Steve is no longer AFK"), out);
		assertEquals(1, count(out, "is now AFK"), out);
	}

	@Test
	void aPlayerAfkPastSecondsAfkIsKickedWithTheBroadcast() throws Exception {
		Console.fresh("server-kick", List.of("classes"));
		Files.writeString(Path.of("server-kick/plugins/LegendaryAFK/config.yml"), "AutoKick:\n  SecondsAfk: 2\n");
		// The state snapshot precedes the kick, which comes only after the 2.1-second sleep and a
		// further 20 ticks. The rejoined Steve moves freely, so AFK did not outlast the kick.
		String out = Console.run(new File("server-kick"), List.of("classes"), "join Steve", "op Steve", "chat Steve /afk",
				"tick 20", "state Steve", "sleep 2.1", "tick 20", "join Steve", "move Steve 1 70 1");
		assertTrue(out.indexOf("[state Steve]") < out.indexOf("[kicked Steve] \u00A7cYou were AFK for too long"), out);
		assertTrue(out.contains("[broadcast] \u00A77Steve was kicked for being AFK"), out);
		assertFalse(out.contains("[move Steve] cancelled"), out);
	}

	@Test
	void movingWhileAfkIsCancelledWithOneWarning() {
		String out = run("server-freeze", "join Steve", "op Steve", "chat Steve /afk", "move Steve 1 70 1",
				"move Steve 2 70 1", "chat Steve /afk", "move Steve 3 70 1", "state Steve");
		// Both moves while AFK are cancelled, but only the first warns. After the second /afk the
		// third move goes through to 3 70 1.
		assertEquals(2, count(out, "[move Steve] cancelled"), out);
		assertEquals(1, count(out, "[Steve] \u00A7cYou are afk! type /afk to exit afk mode"), out);
		assertTrue(out.contains("at=3 70 1"), out);
	}

	@Test
	void damageWhileAfkIsCancelled() {
		String out = run("server-god", "join Steve", "join Alex", "op Steve", "chat Steve /afk", "damage Steve ZOMBIE 4",
				"damage Alex FALL 3", "chat Steve /afk", "damage Steve FALL 5");
		assertTrue(out.contains("[damage Steve] cancelled"), out);
		assertTrue(out.contains("[damage Alex] 3.0"), out);
		assertTrue(out.contains("[damage Steve] 5.0"), out);
	}

	@Test
	void pickupsWhileAfkAreCancelled() {
		String out = run("server-pickup", "join Steve", "op Steve", "chat Steve /afk", "pickup Steve DIAMOND 2",
				"chat Steve /afk", "pickup Steve STONE", "state Steve");
		assertTrue(out.contains("[pickup Steve] cancelled"), out);
		assertTrue(out.contains("inventory=[STONE x1]"), out);
	}

	@Test
	void quittingClearsAfk() {
		String out = run("server-quit", "join Steve", "op Steve", "chat Steve /afk", "quit Steve", "join Steve",
				"move Steve 1 70 1", "chat Steve /afk");
		assertFalse(out.contains("[move Steve] cancelled"), out);
		// The /afk after rejoining counts as a fresh "now AFK", so the quit ended the earlier AFK
		// state.
		assertEquals(2, count(out, "is now AFK"), out);
	}

	@Test
	void legendaryafkShowsTheVersionAndReloadReadsTheEditedFile() throws Exception {
		Path cfg = Path.of("server-reload/plugins/LegendaryAFK/config.yml");
		Files.deleteIfExists(cfg);
		// This thread waits until the plugin writes its default config, then overwrites it with
		// the broadcast off, in time for the console reload after the 1-second sleep.
		Thread edit = new Thread(() -> {
			try {
				while (!Files.exists(cfg)) Thread.sleep(20);
				Thread.sleep(300);
				Files.writeString(cfg, "Broadcast:\n  Enabled: false\n");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		edit.start();
		String out = run("server-reload", "join Steve", "chat Steve /legendaryafk reload", "chat Steve /legendaryafk",
				"sleep 1", "/legendaryafk reload", "op Steve", "chat Steve /afk");
		edit.join();
		assertTrue(out.contains("[Steve] \u00A7cYou Dont Have Permission!"), out);
		assertTrue(out.contains("[Steve] \u00A7aLegendaryAFK v1.0"), out);
		// Steve's reload is refused, so only the console's counts, and the final /afk then
		// broadcasts nothing.
		assertEquals(1, count(out, "Config Reloaded"), out);
		assertFalse(out.contains("is now AFK"), out);
	}
}
