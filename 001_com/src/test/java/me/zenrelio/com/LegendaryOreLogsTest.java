/*
 * Tests for the ore-logging plugin. Each test feeds scripted console lines (join, break, tick,
 * perm, chat, sleep) to a fresh server root named for that test and asserts on the text the run
 * prints. Checks look for colour-coded lines or count how often they occur rather than matching
 * the whole output. The AutoBans tests go through autoBans, which writes the plugin's config
 * before the server starts.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryOreLogsTest {
	/** Runs the plugin with AutoBans on, plus the named stand-ins, over the lines. */
	static String autoBans(String root, List<String> plugins, List<String> lines) throws Exception {
		File dir = new File(root, "plugins/LegendaryOreLogs");
		Console.fresh(root, List.of()); // empties the server root
		// The plugin folder has to be created again here, since the root was just emptied and
		// writeString does not create parent folders.
		dir.mkdirs();
		Files.writeString(new File(dir, "config.yml").toPath(), "AutoBans: true\n");
		return Console.run(new File(root), plugins, lines.toArray(new String[0]));
	}

	/**
	 * Returns n identical break lines for the same block. For example, mine("Steve",
	 * "EMERALD_ORE", 8, 1) gives eight copies of "break Steve EMERALD_ORE 1 0 0".
	 */
	static List<String> mine(String player, String ore, int n, int x) {
		return Collections.nCopies(n, "break " + player + " " + ore + " " + x + " 0 0");
	}

	/**
	 * The text is quoted so that brackets and colour codes match literally. The limit of -1 keeps
	 * trailing empty parts, so a match at the very end still counts: "a[x]b[x]" splits into 3
	 * parts, giving 2.
	 */
	static int count(String out, String text) {
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	void breakingOresCountsBlocksAndVeinsListedOnlineThenOffline() {
		// The expected list counts GLOWING_REDSTONE_ORE as redstone and leaves STONE out. It
		// counts the two lapis breaks on either side of the 11-second sleep as two veins. Alex
		// quits before /orelogs, so Alex appears under Offline Players.
		String out = Console.fresh("server-count", List.of("classes"), "join Steve", "join Alex",
				"break Steve DIAMOND_ORE 1 1 1", "break Steve DIAMOND_ORE 1 1 2", "break Steve IRON_ORE 2 1 1",
				"break Steve DIAMOND_ORE 1 1 3", "break Steve REDSTONE_ORE 3 1 1", "break Steve GLOWING_REDSTONE_ORE 3 1 2",
				"break Steve STONE 4 1 1", "break Alex STONE 5 1 1", "break Alex LAPIS_ORE 6 1 1", "sleep 11",
				"break Alex LAPIS_ORE 6 1 2", "quit Alex", "/orelogs");
		// The listing is cut from its heading up to the next "[server]" line, so startup and
		// shutdown text do not take part in the comparison.
		String list = out.substring(out.indexOf("[console] \u00A7aOnline Players"));
		assertEquals(String.join("\n", "[console] \u00A7aOnline Players", "[console] \u00A7cSteve",
				"[console] \u00A77- Mined \u00A7c3\u00A77 diamonds in \u00A7c2\u00A77 veins",
				"[console] \u00A77- Mined \u00A7c1\u00A77 iron in \u00A7c1\u00A77 veins",
				"[console] \u00A77- Mined \u00A7c2\u00A77 redstone in \u00A7c2\u00A77 veins",
				"[console] \u00A74Offline Players", "[console] \u00A7cAlex",
				"[console] \u00A77- Mined \u00A7c2\u00A77 lapis in \u00A7c2\u00A77 veins"), list.substring(0, list.indexOf("\n[server]")));
	}

	@Test
	void orelogsIsRefusedWithoutTheNode() {
		// The first /orelogs comes before the permission is granted and must be refused exactly
		// once. The second /orelogs, after the perm line, must show the coal.
		String out = Console.fresh("server-perm", List.of("classes"), "join Steve", "break Steve COAL_ORE 1 1 1",
				"chat Steve /orelogs", "perm Steve LegendaryOreLogs.Logs", "chat Steve /orelogs");
		assertEquals(1, count(out, "[Steve] \u00A7cYou dont have permission!"), out);
		assertTrue(out.contains("[Steve] \u00A77- Mined \u00A7c1\u00A77 coal in \u00A7c1\u00A77 veins"), out);
	}

	@Test
	void noticeSixThousandTicksBeforeEachResetAndAtItWhenAutoBansIsOff() {
		String notice = "[Steve] [\u00A7aLegendaryOreLogs\u00A7f]\u00A77 Logs are being reset in 5 minutes! View Them With /orelogs";
		// The expected counts fit a reset on the first tick and then every 72000 ticks, with the
		// notice 6000 ticks earlier. After 1 + 65998 ticks the clock is at 65999, one tick before
		// the first notice. After 6001 more ticks the clock is past the reset, so the list printed
		// then must be empty.
		String out = Console.fresh("server-timers", List.of("classes"), "join Steve", "join Alex", "perm Steve LegendaryOreLogs.Logs",
				"tick", "break Alex GOLD_ORE 1 1 1", "tick 65998", "/orelogs", "tick", "/orelogs", "tick 6001", "/orelogs", "tick 65999");
		// Splitting on the notice must give three parts, so the notice appears exactly twice. Gold
		// shows once before the first notice and once between the two. Nothing but the shutdown
		// lines follows the second notice.
		String[] parts = out.split(java.util.regex.Pattern.quote(notice), -1);
		assertEquals(3, parts.length, out);
		assertEquals(1, count(parts[0], "gold in"), out);
		assertEquals(1, count(parts[1], "gold in"), out);
		assertTrue(parts[1].endsWith("[console] \u00A74Offline Players\n"), out);
		// Alex never gets the node, so no plugin-prefixed notice may reach Alex.
		assertFalse(out.contains("[Alex] ["), out);
		assertEquals(2, count(out, "[Steve] [\u00A7aLegendaryOreLogs\u00A7f]\u00A77 Logs have been reset!"), out);
		assertTrue(parts[2].equals("\n[server] Disabling LegendaryOreLogs v1.0\n[server] Disabling Vault vstand-in\n"), out);
	}

	@Test
	void autoBansWarnsThreeTimesThenBansAndThenLeavesTheBannedPlayerAlone() throws Exception {
		// Each of the five passes is followed by 72000 ticks. Steve mines 8 emeralds every pass.
		// Alex mines 24 diamonds in the first pass, with a quit before that pass's reset, and 18
		// in each later pass. The checks expect Steve to get three warnings and then one ban, and
		// Alex to be warned only for the 24. The fifth pass must add nothing for the already
		// banned Steve, giving 4 warnings in total.
		List<String> lines = new ArrayList<String>(List.of("join Steve", "join Alex", "join Mod", "perm Mod LegendaryOreLogs.Logs", "tick"));
		for (int pass = 0; pass < 5; pass++) {
			lines.addAll(mine("Steve", "EMERALD_ORE", 8, 1));
			lines.addAll(mine("Alex", "DIAMOND_ORE", pass == 0 ? 24 : 18, 2));
			if (pass == 0) lines.add("quit Alex");
			lines.add("tick 72000");
			if (pass == 0) lines.add("join Alex");
		}
		String out = autoBans("server-autobans", List.of("classes", "LegendaryBans"), lines);
		for (int n = 1; n <= 3; n++) assertTrue(out.contains("[LegendaryBans] warning Steve by LegendaryOreLogs: Xray | Warning " + n + "/3"), out);
		assertTrue(out.contains("[LegendaryBans] warning Alex by LegendaryOreLogs: Xray | Warning 1/3"), out);
		assertEquals(4, count(out, "[LegendaryBans] warning "), out);
		assertEquals(1, count(out, "[LegendaryBans] ban Steve by LegendaryOreLogs: AutoBan: Xray"), out);
		assertTrue(out.contains("[LegendaryBans] warnings cleared for Steve"), out);
		// Mod holds the node from the first tick, so Mod sees six resets over the 1 + 5 × 72000
		// ticks.
		assertEquals(6, count(out, "[Mod] [\u00A7aLegendaryOreLogs\u00A7f]\u00A77 Logs have been reset!"), out);
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void autoBansWithoutLegendaryBansDisablesThePlugin() throws Exception {
		// Without LegendaryBans the plugin shuts itself down at startup, so Steve's /orelogs must
		// produce no reply at all.
		String out = autoBans("server-nobans", List.of("classes"), List.of("join Steve", "op Steve", "tick", "break Steve DIAMOND_ORE 1 1 1", "chat Steve /orelogs"));
		assertTrue(out.contains("[LegendaryOreLogs] LegendaryBans Plugin is Required To Use AutoBans!\n[LegendaryOreLogs] Shutting Down!\n[server] Disabling LegendaryOreLogs v1.0"), out);
		assertFalse(out.contains("[Steve]"), out);
	}
}
