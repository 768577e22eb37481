/*
 * Tests for the InfoX commands: /set and the info commands that print the saved values, /check for
 * an online player's stats, /list, /infox, and the permission checks. Each test runs scripted
 * console lines on a fresh server root.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class InfoXTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	@Test
	void setSavesTheValueThatTheShowCommandPrintsAndReloadReadsTheFile() throws Exception {
		// With no plugins this call only clears the root. The callback form of Console.run lets
		// the test edit the config between lines of the same run.
		Console.fresh("server-set", List.of());
		String out = Console.run(new File("server-set"), List.of("classes"), c -> {
			for (String line : List.of("/set website &cwww.test.org", "/website", "/set forum")) c.line(line);
			// the forum address is edited in the file, as an admin would, then reloaded
			Path cfg = Path.of("server-set", "plugins", "InfoX", "config.yml");
			// Only the address text is replaced, so any colour code stored before it in the file
			// is kept. The value shown after reload starts with that colour.
			Files.writeString(cfg, Files.readString(cfg).replace("www.example.org/forum", "forum.test.org"));
			c.line("/infox reload");
			c.line("/forum");
		});
		assertTrue(out.contains("[console] [\u00A79Info\u00A7f] \u00A7eWebsite Address Set!"), out);
		assertTrue(out.contains("Website Address: \u00A7f\u00A7cwww.test.org"), out);
		assertTrue(out.contains("[console] \u00A7cUsage: /set forum [address]"), out);
		assertTrue(out.contains("Config Reloaded"), out);
		assertTrue(out.contains("Forum Address: \u00A7f\u00A7bforum.test.org"), out);
	}

	@Test
	void eachInfoCommandShowsItsConfiguredValue() {
		String out = run("server-info", "/teamspeak", "/ventrilo", "/mumble", "/donate");
		assertTrue(out.contains("Teamspeak Server IP: \u00A7f\u00A7aexample.org:9987"), out);
		assertTrue(out.contains("\u00A7aexample.org:3784"), out);
		assertTrue(out.contains("\u00A7aexample.org:64738"), out);
		assertTrue(out.contains("\u00A7eDonate at www.example.org/donate"), out);
	}

	@Test
	void checkReportsEachStatOfAnOnlinePlayer() {
		// Position 12.9 70 -0.5 is reported as block X 12 and Z -1, rounded down. "/check" with no
		// arguments gives the general usage, and "/check xp" without a name gives that
		// subcommand's usage.
		String out = run("server-check", "join Steve", "level Steve 7", "move Steve 12.9 70 -0.5",
				"/check gamemode Steve", "/check health Steve", "/check hunger Steve", "/check level Steve",
				"/check xp Steve", "/check location Steve", "/check health Alex", "/check", "/check xp");
		assertTrue(out.contains("Steve's Gamemode: \u00A7aSURVIVAL"), out);
		assertTrue(out.contains("Steve's Health: \u00A7a20.0"), out);
		assertTrue(out.contains("Steve's Hunger: \u00A7a20"), out);
		assertTrue(out.contains("Steve's Level: \u00A7a7"), out);
		assertTrue(out.contains("Steve's xp: \u00A7a0"), out);
		assertTrue(out.contains("X: 12") && out.contains("Y: 70") && out.contains("Z: -1"), out);
		assertTrue(out.contains("There is no player online with that name!"), out);
		assertTrue(out.contains("Usage: /check <gamemode | health | hunger | level | xp | location> <player>"), out);
		assertTrue(out.contains("Usage: /check xp <player>"), out);
	}

	@Test
	void infoxShowsVersionAndHelp() {
		String out = run("server-infox", "/infox", "/infox help");
		assertTrue(out.contains("InfoX v1.0"), out);
		assertTrue(out.contains("/check location <player> "), out);
	}

	@Test
	void listShowsTheOnlineNamesAndCount() {
		// The count uses the "maxplayers" limit of 5 as its denominator.
		String out = run("server-list", "maxplayers 5", "join Alex", "join Steve", "/list");
		assertTrue(out.contains("There are (2/5) players online"), out);
		assertTrue(out.contains("\u00A77Alex, Steve"), out);
	}

	@Test
	void aPlayerWithoutTheNodeIsRefused() {
		// The InfoX.Website node allows /website but not /set or /infox reload, so neither of
		// their success lines may appear.
		String out = run("server-perm", "join Steve", "chat Steve /website", "perm Steve InfoX.Website", "chat Steve /website",
				"chat Steve /set website x", "chat Steve /infox reload");
		assertTrue(out.contains("[Steve] \u00A7cYou Dont Have Permission!"), out);
		assertTrue(out.contains("[Steve] [\u00A79Info\u00A7f] \u00A76Website Address: "), out);
		assertFalse(out.contains("Website Address Set!"), out);
		assertFalse(out.contains("Config Reloaded"), out);
	}
}
