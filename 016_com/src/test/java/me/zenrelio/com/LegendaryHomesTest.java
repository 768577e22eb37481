/*
 * Drives the homes plugin through scripted console lines and checks the text it prints, showing
 * the whole output when an assertion fails. Every scenario goes through steve, which puts one
 * player online with the four player nodes before the scenario's own lines. run gives each
 * scenario its own server root. runHere first clears the plugins folder under the working
 * directory, because /homes reads from there and homes left by an earlier test would change the
 * counts.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryHomesTest {
	/**
	 * One permission line per player command; the admin node is left out, so the admin scenarios
	 * grant it themselves.
	 */
	static final String[] NODES = {"perm Steve LegendaryHomes.Home", "perm Steve LegendaryHomes.SetHome", "perm Steve LegendaryHomes.DelHome",
			"perm Steve LegendaryHomes.ListHomes"};

	/** Steve joins with every player node, then the lines run. */
	static String[] steve(String... lines) {
		// Slot 0 joins, slots 1 to 4 take the nodes and the scenario starts at slot 5, so
		// steve("a", "b") returns seven lines.
		String[] all = new String[lines.length + 5];
		all[0] = "join Steve";
		System.arraycopy(NODES, 0, all, 1, 4);
		System.arraycopy(lines, 0, all, 5, lines.length);
		return all;
	}

	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), steve(lines));
	}

	/** /homes reads plugins/LegendaryHomes below the working directory (target/), so that is the server root here. */
	static String runHere(String... lines) throws IOException {
		// Reverse path order visits children before their folders, so each folder is already empty
		// when its delete runs; File.delete fails on a non-empty folder.
		try (Stream<Path> old = Files.walk(Path.of("plugins"))) {
			old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (NoSuchFileException e) {
			// nothing left from an earlier run
		}
		return Console.run(new File("."), List.of("classes"), steve(lines));
	}

	@Test
	void sethomeKeepsToTheGroupLimitAndThePlayersFolder() {
		// The second a repeats a name and d is one past the limit of 3. ../x and the bare command
		// both take the usage path. Alex, in group vip, is refused while owning no home at all.
		String out = run("server-sethome", "chat Steve /sethome a", "chat Steve /sethome a", "chat Steve /sethome b", "chat Steve /sethome c",
				"chat Steve /sethome d", "chat Steve /sethome ../x", "chat Steve /sethome", "group Alex vip", "join Alex",
				"perm Alex LegendaryHomes.SetHome", "chat Alex /sethome a");
		assertTrue(out.contains("[Steve] \u00A7aHome Set! | /home a\n[Steve] \u00A7aTotal Homes: 1/3"), out);
		assertTrue(out.contains("[Steve] \u00A7cThat Home Already Exist!"), out);
		assertTrue(out.contains("Total Homes: 3/3\n[Steve] \u00A7cYou already have the maximum allowed homes!"), out);
		// Split with -1 keeps trailing pieces, so 3 pieces mean exactly two usage replies: one for
		// ../x and one for the command with no name.
		assertEquals(3, out.split("Usage: /sethome \\[name\\]", -1).length, out);
		assertTrue(out.contains("[Alex] \u00A7cYou already have the maximum allowed homes!"), out);
		// x.yml directly under Homes is where ../x would land if it were resolved from a folder
		// inside Homes.
		assertFalse(new File("server-sethome/plugins/LegendaryHomes/Homes/x.yml").exists());
	}

	@Test
	void homeTeleportsAcrossWorldsToTheBlockCentre() {
		String out = run("server-home", "move Steve 10.7 70 -5.2 nether", "look Steve 91.7 10", "chat Steve /sethome a",
				"move Steve 1 64 1 world", "chat Steve /home a", "state Steve", "chat Steve /home zz", "chat Steve /home");
		// The home was set in the nether at 10.7 70 -5.2. Teleporting to the block centre gives
		// floor(10.7) + 0.5 = 10.5 and floor(-5.2) + 0.5 = -5.5, with y kept at 70.0. The state
		// line shows yaw 91.0, so the 91.7 look has lost its fraction.
		assertTrue(out.contains("[Steve teleported] nether 10.5 70.0 -5.5\n[Steve] \u00A7aTeleported Home! (a)"), out);
		assertTrue(out.contains("world=nether at=10 70 -6 yaw=91.0 pitch=10.0"), out);
		assertTrue(out.contains("[Steve] \u00A7cThat Home Doesnt Exist!"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /home [name]"), out);
	}

	@Test
	void delhomeAndHomesKeepTheCount() throws IOException {
		String out = runHere("chat Steve /homes", "chat Steve /sethome a", "chat Steve /sethome b", "chat Steve /homes",
				"chat Steve /delhome a", "chat Steve /delhome a", "chat Steve /delhome", "chat Steve /home a", "chat Steve /sethome c");
		assertTrue(out.contains("[Steve] \u00A7cYou Dont Have Any Homes!"), out);
		// Either order is accepted, because the order in which the two names are listed isn't
		// fixed.
		assertTrue(out.contains("[Steve] \u00A77Homes(2): \u00A7o\u00A77a, b") || out.contains("Homes(2): \u00A7o\u00A77b, a"), out);
		// Once a is deleted the count drops to 1 of 3, and the repeated /delhome a is told the
		// home doesn't exist.
		assertTrue(out.contains("[Steve] \u00A7aHome Deleted!\n[Steve] \u00A7aTotal Homes: 1/3\n[Steve] \u00A7cThat Home Doesnt Exist!"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /delhome [name]"), out);
		// With a gone, b and the new c make 2 of 3.
		assertTrue(out.contains("Total Homes: 2/3"), out);
	}

	@Test
	void anAdminManagesAnotherPlayersHomes() throws IOException {
		// The admin sets Alex's home base at its own nether spot (3 80 4), then tries base again
		// and ../x, and afterwards lists, visits and deletes it twice.
		String out = runHere("join Alex", "perm Steve LegendaryHomes.Admin", "chat Steve /home admin homes Alex",
				"move Steve 3 80 4 nether", "chat Steve /home admin set Alex base", "chat Steve /home admin set Alex base",
				"chat Steve /home admin set Alex ../x", "chat Steve /home admin homes Alex", "move Steve 0 64 0 world",
				"chat Steve /home admin goto Alex base", "chat Steve /home admin goto Alex nope", "chat Steve /home admin delete Alex base",
				"chat Steve /home admin delete Alex base", "chat Steve /home admin homes", "chat Steve /home admin goto Alex");
		assertTrue(out.contains("[Steve] \u00A7cAlex Does Not Have Any Homes!"), out);
		assertTrue(out.contains("[Steve] \u00A7aAlex's Home Set! | /home base\n[Steve] \u00A7aAlex's Total Homes: 1/3"), out);
		// The usage line right after the duplicate reply is the answer to ../x; the later listing
		// shows base alone.
		assertTrue(out.contains("[Steve] \u00A7cThat Home Already Exist!\n[Steve] \u00A7cUsage: /home admin set <player> <name>"), out);
		assertTrue(out.contains("[Steve] \u00A77Alex's Homes(1): \u00A7o\u00A77base"), out);
		assertTrue(out.contains("[Steve teleported] nether 3.5 80.0 4.5\n[Steve] \u00A7aTeleported To Alex's Home"), out);
		assertTrue(out.contains("[Steve] \u00A7cAlex Has Not Yet Set A Home Named nope"), out);
		assertTrue(out.contains("[Steve] \u00A7aAlex's Home Named base Was Deleted!\n[Steve] \u00A7cAlex Does Not Own a Home Named base"), out);
		assertTrue(out.contains("Usage: /home admin homes <player>"), out);
		assertTrue(out.contains("Usage: /home admin goto <player> <name>"), out);
	}

	@Test
	void eachCommandIsRefusedWithoutItsNode() {
		String out = Console.fresh("server-perm", List.of("classes"), "join Steve", "chat Steve /home a", "chat Steve /sethome a",
				"chat Steve /delhome a", "chat Steve /homes", "perm Steve LegendaryHomes.Home", "chat Steve /home admin homes Steve");
		// Six pieces mean five refusals: four commands with no node, then the admin subcommand
		// with only the Home node.
		assertEquals(6, out.split("\\[Steve\\] \u00A7cYou Dont Have Permission!", -1).length, out);
	}

	@Test
	void anAdminSetsAHomeForAnOfflinePlayerByTheirGroup() {
		// Bob never joined and still gets the limit of 3. Alex is offline but is still judged by
		// group vip.
		String out = run("server-offline", "perm Steve LegendaryHomes.Admin", "group Alex vip", "chat Steve /home admin set Bob base",
				"chat Steve /home admin set Alex base");
		assertTrue(out.contains("[Steve] \u00A7aBob's Home Set! | /home base\n[Steve] \u00A7aBob's Total Homes: 1/3"), out);
		assertTrue(out.contains("[Steve] \u00A7cAlex already has the maximum allowed homes!"), out);
	}
}
