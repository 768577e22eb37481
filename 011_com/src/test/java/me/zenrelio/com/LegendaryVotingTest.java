/*
 * Runs the voting plugin through scripted joins and votes on fresh server folders. Each case
 * checks the broadcast and thank-you lines, the items and money paid, the per-UUID count in
 * votes.yml, the payout of offline votes on the next join, and the skipping of malformed item
 * entries.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryVotingTest {
	static final List<String> PLUGINS = List.of("classes", "Votifier");

	@Test
	void anOnlineVoteSendsTheMessagesRecordsItAndPays() throws Exception {
		String out = Console.fresh("server-vote", PLUGINS, "join Steve", "vote Steve list-a", "vote Steve list-b",
				"state Steve", "money Steve");
		assertTrue(out.contains("[broadcast] \u00A76Steve voted on list-a!\n[Steve] \u00A7aThanks for voting on list-a!"), out);
		assertTrue(out.contains("inventory=[DIAMOND x4, BREAD x10]"), out);
		assertTrue(out.contains("[money Steve] 100.0"), out);
		String votes = Files.readString(new File("server-vote/plugins/LegendaryVoting/votes.yml").toPath());
		// Two votes by one player leave a single key, a 36-character UUID, whose value is 2.
		assertTrue(votes.matches("[0-9a-f-]{36}: 2\\s*"), votes);
	}

	@Test
	void offlineVotesArePaidTimesTheirNumberOnTheNextJoinOnce() {
		String out = Console.fresh("server-vote-offline", PLUGINS, "vote Alex list-a", "vote Alex list-b", "join Alex",
				"state Alex", "money Alex", "quit Alex", "join Alex", "money Alex");
		assertTrue(out.contains("[Alex] \u00A76You were offline while you voted! Check your inventory for your items"), out);
		assertTrue(out.contains("inventory=[DIAMOND x4, BREAD x10]"), out);
		// Splitting with limit -1 keeps trailing empty parts, so parts minus one counts
		// occurrences. The balance 100.0 printed both before and after the rejoin shows the second
		// join paid nothing more.
		assertEquals(2, out.split("\\[money Alex\\] 100.0", -1).length - 1, out);
		assertEquals(1, out.split("You were offline", -1).length - 1, out);
	}

	@Test
	void anItemWithABadOrNoCountIsSkippedAndTheRestArrive() throws Exception {
		File cfg = new File("server-vote-bad/plugins/LegendaryVoting/config.yml");
		Console.fresh("server-vote-bad", List.of());
		cfg.getParentFile().mkdirs();
		// Each entry is a material with an optional count after a colon. "two" cannot be parsed,
		// EMERALD has no count, and only BREAD:5 is given.
		Files.writeString(cfg.toPath(), "Rewards:\n  Items:\n    List:\n    - DIAMOND:two\n    - EMERALD\n    - BREAD:5\n");
		String out = Console.run(new File("server-vote-bad"), PLUGINS, "vote Steve a", "join Steve", "vote Steve b", "state Steve");
		// The parse error appears twice, once for the offline vote paid on join and once for the
		// online vote. Both give BREAD:5, which together make BREAD x10.
		assertEquals(2, out.split("Error! tried to parse two as an int!\nCould not give player item.", -1).length - 1, out);
		assertTrue(out.contains("inventory=[BREAD x10]") && out.contains("You were offline"), out);
	}
}
