/*
 * Runs LegendaryStaffList through the Console harness. The tests cover /list and its aliases /who
 * and /online, the permission nodes, the timed player-count broadcast, and reload with
 * rescheduling. count tallies literal occurrences of a line in the output.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryStaffListTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	static int count(String out, String line) {
		return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
	}

	@Test
	void listAndItsAliasesShowTheCountsAndTheStaffOnline() {
		// The three listings are the console's /list, the console's /who after both players get
		// the Staff node, and Alex's /online once Alex also holds the List node, so the header and
		// count appear three times.
		String out = run("server-list", "maxplayers 10", "join Steve", "join Alex", "/list",
				"perm Alex LegendaryStaffList.Staff", "perm Steve LegendaryStaffList.Staff", "/who",
				"perm Alex LegendaryStaffList.List", "chat Alex /online");
		assertEquals(3, count(out, "\u00A76===== \u00A7aA Minecraft Server \u00A76=====\n"), out);
		assertEquals(3, count(out, "] \u00A7eThere are (2/10) Players Online!"), out);
		assertTrue(out.contains("[console] \u00A7bStaff Online(0):\n[console] \u00A7bNone\n[console] \u00A76================"), out);
		assertTrue(out.contains("[console] \u00A7bStaff Online(2):\n[console] \u00A7bSteve, Alex"), out);
		assertTrue(out.contains("[Alex] \u00A7bStaff Online(2):"), out);
	}

	@Test
	void aPlayerWithoutTheNodeIsRefused() {
		String out = run("server-perm", "join Alex", "chat Alex /list", "chat Alex /legendarystafflist reload");
		assertEquals(2, count(out, "[Alex] \u00A7cYou Dont Have Permission!"), out);
		assertFalse(out.contains("Staff Online") || out.contains("Config Reloaded"), out);
	}

	@Test
	void theBroadcastRunsAtEnableAndEveryBroadcastEveryMinutes() {
		// One broadcast goes out at enable and shows 0/20 on the first tick. The next comes 6000
		// ticks later, after Steve's join, and shows 1/20.
		String out = run("server-broadcast", "tick", "tick 5999", "join Steve", "tick");
		assertTrue(out.contains("[broadcast] \u00A7eThere are (0/20) Players Online!\n[broadcast] \u00A76================"), out);
		assertTrue(out.indexOf("joined the game") < out.indexOf("[broadcast] \u00A7eThere are (1/20) Players Online!"), out);
		assertEquals(2, count(out, "[broadcast] \u00A76===== \u00A7aA Minecraft Server"), out);
	}

	@Test
	void versionAndReloadReadsTheFileAndReschedulesTheBroadcast() throws Exception {
		Path cfg = Path.of("server-reload/plugins/LegendaryStaffList/config.yml");
		Files.deleteIfExists(cfg);
		// Once the plugin writes its default config, this thread overwrites it with the name Hub
		// and a 1-minute interval for the reload to pick up.
		Thread edit = new Thread(() -> {
			try {
				while (!Files.exists(cfg)) Thread.sleep(20);
				Thread.sleep(300);
				Files.writeString(cfg, "server_name: Hub\nBroadcast_Every: 1\n");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		edit.start();
		String out = run("server-reload", "/legendarystafflist", "tick", "sleep 1", "/legendarystafflist reload", "tick", "tick 1200");
		edit.join();
		assertTrue(out.contains("[console] \u00A7aLegendaryStaffList v1.0"), out);
		assertTrue(out.contains("Config Reloaded"), out);
		// The old name goes out once before the reload. Afterwards Hub goes out on the next tick
		// and again 1200 ticks later, and the old schedule sends nothing more.
		assertEquals(1, count(out, "[broadcast] \u00A76===== \u00A7aA Minecraft Server"), out);
		assertEquals(2, count(out, "[broadcast] \u00A76===== Hub"), out);
	}
}
