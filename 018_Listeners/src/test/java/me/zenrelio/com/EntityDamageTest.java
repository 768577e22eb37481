/*
 * Checks that damage from each listed mob is replaced by its configured amount, while other causes
 * keep the damage they came with.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class EntityDamageTest {
	@Test
	void eachMobSetsItsConfiguredDamage() {
		String[] mobs = {"ZOMBIE", "PIG_ZOMBIE", "SKELETON", "CREEPER", "GHAST", "MAGMA_CUBE", "SLIME", "WOLF", "SPIDER",
				"CAVE_SPIDER", "GIANT", "BLAZE", "SILVERFISH", "ENDERMAN", "ENDER_DRAGON", "IRON_GOLEM", "WITHER",
				"ARROW:SKELETON", "SMALL_FIREBALL", "FIREBALL", "WITHER_SKULL"};
		// Matches mobs by index. ARROW:SKELETON expects 3, like SKELETON itself, and each value
		// prints as 4.0 and so on when joined to the prefix.
		double[] expected = {4, 6, 3, 10, 8, 5, 2, 3, 2, 3, 12, 5, 1, 7, 15, 9, 12, 3, 5, 8, 12};
		String[] lines = new String[mobs.length + 1];
		lines[0] = "join Steve";
		for (int i = 0; i < mobs.length; i++) lines[i + 1] = "damage Steve " + mobs[i] + " 100";
		String out = Console.fresh("server-damage", List.of("classes"), lines);
		// Only damage lines are kept, in order, so the size check catches a missing or extra event
		// before the comparison by index.
		List<String> dealt = out.lines().filter(l -> l.startsWith("[damage Steve]")).toList();
		assertEquals(mobs.length, dealt.size(), out);
		for (int i = 0; i < mobs.length; i++) assertEquals("[damage Steve] " + expected[i], dealt.get(i), mobs[i]);
	}

	@Test
	void aPlayersArrowAndOtherCausesKeepTheirDamage() {
		// A player's arrow, a player's hit and a fall keep their 7, 6 and 5.
		String out = Console.fresh("server-damage-kept", List.of("classes"), "join Steve", "join Alex",
				"damage Steve ARROW:Alex 7", "damage Steve Alex 6", "damage Steve FALL 5");
		assertTrue(out.contains("[damage Steve] 7.0\n[damage Steve] 6.0\n[damage Steve] 5.0"), out);
	}
}
