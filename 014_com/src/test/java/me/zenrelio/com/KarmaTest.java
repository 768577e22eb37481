/*
 * Scripts the karma plugin on a fresh server per case with joins, ops, permission nodes, /karma
 * commands and ticks, then searches the output. The output is checked for header-led messages,
 * rank-up broadcasts and the group shown by state, across restarts on the same folder.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class KarmaTest {
	/**
	 * The coloured [Karma] header that starts every plugin message.
	 */
	static final String H = "[\u00A76Karma\u00A7f] ";

	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	@Test
	void aNewPlayerStartsAtZeroAndKeepsTheRecordOnRejoin() {
		// The 7 given before the quit is still there after the rejoin, while Alex, who is new,
		// reads 0.
		String out = run("server-join", "join Steve", "op Steve", "chat Steve /karma give Steve 7", "quit Steve", "join Steve",
				"chat Steve /karma", "join Alex", "chat Alex /karma");
		assertTrue(out.contains("[Steve] " + H + "\u00A79You have \u00A7a7\u00A79 Karma!"), out);
		assertTrue(out.contains("[Alex] " + H + "\u00A79You have \u00A7a0\u00A79 Karma!"), out);
	}

	@Test
	void giveTakeAndCheckWorkOnAnOnlinePlayerOnly() {
		String out = run("server-give", "join Steve", "join Alex", "op Steve", "chat Steve /karma give Alex 5",
				"chat Steve /karma take Alex 2", "chat Steve /karma check Alex", "chat Steve /karma give alex 5",
				"chat Steve /karma take Bob 1", "chat Steve /karma check Bob", "chat Steve /karma give Alex",
				"chat Steve /karma take Alex", "chat Steve /karma check", "chat Steve /karma set");
		assertTrue(out.contains("[Alex] " + H + "\u00A77Steve \u00A7bgave you \u00A7a5 \u00A7bKarma! Total: \u00A7a5"), out);
		assertTrue(out.contains("[Steve] " + H + "\u00A79You gave \u00A77Alex \u00A7a5\u00A79 Karma!"), out);
		assertTrue(out.contains("[Alex] " + H + "\u00A77Steve \u00A7btook \u00A7a2 \u00A7bKarma! Total: \u00A7a3"), out);
		assertTrue(out.contains("[Steve] " + H + "\u00A77Alex's \u00A79Karma: \u00A7a3"), out);
		// Parts minus one counts occurrences, so 4 means three misses: lowercase alex, and Bob,
		// who never joined, for take and check.
		assertTrue(out.split("Player Not Found!", -1).length == 4, out);
		assertTrue(out.contains("Usage: /karma give <player> <amount>"), out);
		assertTrue(out.contains("Usage: /karma take <player> <amount>"), out);
		assertTrue(out.contains("Usage: /karma check <player>"), out);
		assertTrue(out.contains("Usage: /karma set group-rank|rank-karma!"), out);
	}

	@Test
	void eachAdminCommandIsRefusedWithoutItsNode() {
		// Steve holds only Karma.Admin.Check, so give, take and both set forms are refused (five
		// parts, four refusals). check still works, and Alex is never messaged.
		String out = run("server-perm", "join Steve", "join Alex", "perm Steve Karma.Admin.Check", "chat Steve /karma give Alex 5",
				"chat Steve /karma take Alex 5", "chat Steve /karma set group-rank vip 2", "chat Steve /karma set rank-karma 2 5",
				"chat Steve /karma check Alex");
		assertTrue(out.split("You Do Not Have Permission To Do That!", -1).length == 5, out);
		assertTrue(out.contains("Alex's \u00A79Karma: \u00A7a0"), out);
		assertFalse(out.contains("[Alex]"), out);
	}

	@Test
	void theTimedAwardRanksUpOnTheExactThresholdUntilTheHighestRank() {
		// Amounts and thresholds come from the default config. The run checks the award at the
		// first full interval, the moves to member and then vip, and the highest-rank notice once
		// the total reaches 60.
		String out = run("server-timer", "group Steve default", "join Steve", "op Steve", "tick 1", "tick 5999",
				"chat Steve /karma", "tick 1", "state Steve", "chat Steve /karma give Steve 20", "tick 6000", "state Steve", "tick 6000");
		assertTrue(out.contains("[Steve] " + H + "\u00A7bYou received \u00A7a10 \u00A7bKarma! Total: \u00A7a10\n[Steve] " + H + "\u00A7cNo New Ranks!"), out);
		assertTrue(out.contains("You have \u00A7a10\u00A79 Karma!"), out);
		assertTrue(out.contains("[broadcast] " + H + "\u00A77Steve \u00A7branked up from \u00A7adefault \u00A7bto \u00A7amember\u00A7b!"), out);
		assertTrue(out.contains("group=member"), out);
		assertTrue(out.contains("ranked up from \u00A7amember \u00A7bto \u00A7avip"), out);
		assertTrue(out.contains("group=vip"), out);
		assertTrue(out.contains("Total: \u00A7a60\n[Steve] " + H + "\u00A7cYou are the Highest Possible Rank To Get With Karma!"), out);
	}

	@Test
	void setRanksAreSavedAndANewPlayerStillStartsAtTheLowestRank() {
		String out = run("server-set", "join Steve", "op Steve", "chat Steve /karma set group-rank builder 2",
				"chat Steve /karma set rank-karma 2 10", "chat Steve /karma set group-rank builder");
		assertTrue(out.contains("[Steve] " + H + "\u00A7aGroup builder Rank set to: 2"), out);
		assertTrue(out.contains("[Steve] " + H + "\u00A7aRank 2 Karma set to: 10"), out);
		assertTrue(out.contains("Usage: /karma set group-rank <group> <rank>!"), out);
		// This second start reuses the folder, so the builder rank set above must have been saved;
		// Alex's first tick moves him from default to builder.
		out = Console.run(new File("server-set"), List.of("classes"), "join Alex", "tick 1", "state Alex");
		assertTrue(out.contains("ranked up from \u00A7adefault \u00A7bto \u00A7abuilder"), out);
		assertTrue(out.contains("group=builder"), out);
	}

	@Test
	void theConsoleRunsTheAdminCommandsAndKarmaPastAThresholdRanksUp() {
		// Lines with no player run as the console. Plain /karma is refused as player-only, the
		// giver is named CONSOLE, and 25 given then 1 taken leaves 24.
		String out = run("server-console", "group Steve default", "join Steve", "/karma", "/karma give Steve 25", "/karma take Steve 1",
				"/karma check Steve", "/karma set group-rank vip three", "join Alex", "/karma check Alex", "tick 1", "state Steve");
		assertTrue(out.contains("[console] " + H + "\u00A7cOnly players can use this command."), out);
		assertTrue(out.contains("[Steve] " + H + "\u00A77CONSOLE \u00A7bgave you \u00A7a25 \u00A7bKarma! Total: \u00A7a25"), out);
		assertTrue(out.contains("[console] " + H + "\u00A77Steve's \u00A79Karma: \u00A7a24"), out);
		// "three" is not a number, so the group-rank usage is shown.
		assertTrue(out.contains("Usage: /karma set group-rank <group> <rank>!") && out.contains("Alex's \u00A79Karma: \u00A7a0"), out);
		// The 25 karma given is enough for the first tick to move Steve from default to member.
		assertTrue(out.contains("ranked up from \u00A7adefault \u00A7bto \u00A7amember") && out.contains("group=member"), out);
	}
}
