/*
 * Checks that moving inside a WorldGuard region grants the effect list, and that moving anywhere
 * else leaves the list empty.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class PlayerMoveTest {
	static final String NONE = "effects=[]";
	/**
	 * Effect text expected in a state line for a player inside the region.
	 */
	static final String SET = "effects=[DAMAGE_RESISTANCE:200:1, REGENERATION:200:1, SPEED:200:1]";

	@Test
	void aPlayerInsideTheRegionGetsEachEnabledEffect() {
		// The region spans -5 to 5 on x and z and 60 to 70 on y, so both moves stay inside it.
		String out = Console.fresh("server-effects", List.of("classes", "WorldGuard"), "join Steve",
				"region world spawn -5 60 -5 5 70 5", "move Steve 2 64 2", "move Steve 3 64 3", "state Steve");
		assertTrue(out.contains(SET), out);
	}

	@Test
	void outsideTheRegionOrWithoutItNoEffect() {
		String out = Console.fresh("server-effects-out", List.of("classes", "WorldGuard"), "join Steve", "join Alex",
				"move Alex 3 64 3", "move Alex 4 64 4", "state Alex",
				"region world spawn 100 60 100 110 70 110", "move Steve 50 64 50", "move Steve 51 64 51", "state Steve");
		// Three pieces mean NONE appears twice: Alex moved before any region existed, and Steve
		// moved far from the one created.
		assertTrue(out.contains("[state Alex]") && out.split(java.util.regex.Pattern.quote(NONE), -1).length == 3, out);
	}

	@Test
	void withoutWorldGuardThePluginIsNotEnabled() {
		String out = Console.fresh("server-effects-nowg", List.of("classes"), "join Steve");
		assertTrue(out.contains("[server] Could not enable LegendarySpawnEffects: it depends on WorldGuard, which is missing"), out);
	}
}
