/*
 * Checks the money that moves when one player kills another, using the economy the plugin looks
 * up.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class PlayerDiedTest {
	@Test
	void aKillMovesTheRoundedShareToTheKiller() {
		String out = Console.fresh("server-pvp", List.of("classes"), "join Steve", "join Alex", "money Steve 1234",
				"die Steve Alex", "money Steve", "money Alex");
		// From 1234 the victim loses 123 (a tenth, 123.4, without its fraction) and keeps 1111;
		// the killer starts at 0 and ends at 123.
		assertTrue(out.contains("[Steve] \u00A7cYou just lost $123.0 For Getting Killed By Alex"), out);
		assertTrue(out.contains("[Alex] \u00A7eYou just earned $123.0 for Killing Steve"), out);
		assertTrue(out.contains("[Alex] \u00A7aYou now have a balance of 123.0"), out);
		assertTrue(out.contains("[Steve] \u00A7aYou now have a balance of 1111.0"), out);
		assertTrue(out.contains("[money Steve] 1111.0") && out.contains("[money Alex] 123.0"), out);
	}

	@Test
	void aPennilessVictimOrAnotherDeathMovesNothing() {
		// The victim has no money and the fall death has no killer, so Alex keeps exactly 50 and
		// no loss is reported.
		String out = Console.fresh("server-pvp-none", List.of("classes"), "join Steve", "join Alex", "money Alex 50",
				"die Steve Alex", "die Alex FALL", "money Alex");
		assertTrue(out.contains("[Alex] \u00A7cThe player you killed didnt have any money!"), out);
		assertTrue(out.contains("[money Alex] 50.0"), out);
		assertFalse(out.contains("You just lost"), out);
	}
}
