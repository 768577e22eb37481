/*
 * Checks the chat line built by this plugin: how colour codes and percent signs in messages are
 * handled, and when a player's own prefix and suffix are added to those of the group.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryChatTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	/** '$' stands for the section sign of a colour code. */
	static void has(String out, String... lines) {
		for (String l : lines) assertTrue(out.contains(l.replace('$', '\u00A7')), l + "\n" + out);
	}

	@Test
	void messageKeepsPercentAndTurnsLowercaseCodesIntoColours() {
		String out = run("server-message", "join Steve", "chat Steve 50% &ahi &Lx");
		// A "%" in the message must not break the format. Only lowercase codes such as &a become
		// colours, and &L is left as typed.
		has(out, "[chat] Steve: 50% $ahi &Lx");
	}

	@Test
	void templateShowsPlayerPrefixAndSuffixOnlyWhereTheyDifferFromTheGroup() {
		// All four players are in admin, whose prefix is [Admin] and suffix *. A player's own
		// value is appended only when it differs, so Steve shows the group pair once and Carl
		// shows both of his own.
		String out = run("server-cases", "prefix g:admin &c[Admin]", "suffix g:admin &7*", "join Steve", "join Alex", "join Bob",
				"join Carl", "group Steve admin", "group Alex admin", "group Bob admin", "group Carl admin",
				"prefix Steve &c[Admin]", "suffix Steve &7*", "chat Steve same",
				"prefix Alex &e[VIP]", "suffix Alex &7*", "chat Alex own prefix", "prefix Bob &c[Admin]", "suffix Bob &d~",
				"chat Bob own suffix", "prefix Carl &e[VIP]", "suffix Carl &d~", "chat Carl both");
		has(out, "[chat] $c[Admin]Steve$7*: same", "[chat] $c[Admin]$e[VIP]Alex$7*: own prefix", "[chat] $c[Admin]Bob$7*$d~: own suffix",
				"[chat] $c[Admin]$e[VIP]Carl$7*$d~: both");
	}

	@Test
	void ownSuffixShowsWhenTheGroupHasNone() {
		// With no group suffix, Bob's own ~ still follows the name.
		String out = run("server-nosuffix", "prefix g:vip &a[V]", "join Bob", "group Bob vip", "prefix Bob &c[B]", "suffix Bob &d~", "chat Bob hi");
		has(out, "[chat] $a[V]$c[B]Bob$d~: hi");
	}
}
