/*
 * Checks the spawner listener by writing a config before the plugin first loads, then breaking
 * blocks as a player who holds the break node.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class BlockBreakTest {
	/** Runs the lines with the given config, Steve online and holding the break node. */
	static String run(String config, String... lines) throws Exception {
		File cfg = new File("server-spawners/plugins/LegendarySpawners/config.yml");
		// The first call, with no plugins, only prepares the root. The config written next is what
		// the plugin loads in the second call, and copyDefaults keeps these written keys, filling
		// in only the missing ones.
		Console.fresh("server-spawners", List.of());
		cfg.getParentFile().mkdirs();
		Files.writeString(cfg.toPath(), config);
		String[] all = new String[lines.length + 2];
		all[0] = "join Steve";
		all[1] = "perm Steve LegendarySpawners.Break";
		System.arraycopy(lines, 0, all, 2, lines.length);
		return Console.run(new File("server-spawners"), List.of("classes"), all);
	}

	@Test
	void aWinningRollDropsASpawner() throws Exception {
		// Chance 0 with Number 0 is the winning setup; the next test uses Number 1 as the losing
		// one.
		String out = run("Chance: 0\nNumber: 0\n", "break Steve MOB_SPAWNER 4 60 -2");
		assertTrue(out.contains("[Steve] \u00A7aLucky You! You got a spawner"), out);
		assertTrue(out.contains("[drop] MOB_SPAWNER x1 at world 4 60 -2"), out);
	}

	@Test
	void aLosingRollSaysSoAndDropsNothing() throws Exception {
		String out = run("Chance: 0\nNumber: 1\n", "break Steve MOB_SPAWNER 4 60 -2");
		assertTrue(out.contains("[Steve] \u00A7cNo Spawner. :( Better Luck Next Time!"), out);
		assertFalse(out.contains("[drop]"), out);
	}

	@Test
	void anotherBlockOrNoNodeDoesNothing() throws Exception {
		// A STONE break, and a spawner break after the node is removed, must both leave no player
		// message and no drop.
		String out = run("Chance: 0\nNumber: 0\n", "break Steve STONE 1 1 1", "unperm Steve LegendarySpawners.Break",
				"break Steve MOB_SPAWNER 4 60 -2");
		assertFalse(out.contains("[Steve]") || out.contains("[drop]"), out);
	}
}
