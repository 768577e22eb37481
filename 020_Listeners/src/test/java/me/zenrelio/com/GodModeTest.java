/*
 * Checks the /god toggle against damage, and whether god mode comes back on a rejoin depending on
 * KeepLogout.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class GodModeTest {
	@Test
	void godTogglesAndBlocksDamageWhileOn() {
		// The first /god comes before the node is granted and is refused.
		String out = Console.fresh("server-god", List.of("classes"), "join Steve", "chat Steve /god",
				"perm Steve LegendaryGodMode.God", "chat Steve /god", "damage Steve ZOMBIE 5", "chat Steve /god",
				"damage Steve ZOMBIE 5");
		assertTrue(out.contains("[Steve] \u00A7cYou Dont Have Permission!"), out);
		// Enabled, then a 5-point zombie hit is cancelled, then disabled, and the same hit lands
		// as 5.0.
		assertTrue(out.contains("[Steve] \u00A7aGod Mode Enabled\n[damage Steve] cancelled\n[Steve] \u00A7cGod Mode Disabled\n[damage Steve] 5.0"), out);
	}

	@Test
	void keepLogoutBringsGodModeBackOnJoinOnlyWhenOn() throws Exception {
		String[] lines = {"join Steve", "perm Steve LegendaryGodMode.God", "chat Steve /god", "quit Steve", "join Steve",
				"damage Steve ZOMBIE 5"};
		String kept = Console.fresh("server-god-kept", List.of("classes"), lines);
		// Two occurrences: one reply to /god and one more on the rejoin.
		assertEquals(2, kept.split("God Mode Enabled", -1).length - 1, kept);
		assertTrue(kept.contains("[damage Steve] cancelled"), kept);

		// The second root gets KeepLogout: false before the plugin first loads, so the same lines
		// give one enable and a hit that lands.
		File cfg = new File("server-god-lost/plugins/LegendaryGodMode/config.yml");
		Console.fresh("server-god-lost", List.of());
		cfg.getParentFile().mkdirs();
		Files.writeString(cfg.toPath(), "KeepLogout: false\n");
		String lost = Console.run(new File("server-god-lost"), List.of("classes"), lines);
		assertEquals(1, lost.split("God Mode Enabled", -1).length - 1, lost);
		assertTrue(lost.contains("[damage Steve] 5.0"), lost);
	}
}
