package me.zenrelio.com.autoop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class AutoOperatorTest {
	static final String TAG = "[\u00A7cAutoOperator\u00A7f] ";

	@Test
	void joinOpsAPlayerOrSaysTheyAreOne() {
		String out = Console.fresh("server-autoop", List.of("classes"), "op Alex", "join Steve", "join Alex", "state Steve");
		assertTrue(out.contains("[INFO] [AutoOperator] Enabled"), out);
		assertTrue(out.contains("[Steve] " + TAG + "You Are Now An Op!"), out);
		assertTrue(out.contains("[broadcast] " + TAG + "Steve is now an Op!"), out);
		assertTrue(out.contains("[Alex] " + TAG + "You Are Already An Op!"), out);
		assertTrue(out.contains("op=true"), out);
		assertTrue(out.contains("[INFO] [AutoOperator] Disabled"), out);
	}

	@Test
	void offIsSavedAndGivesTheDisabledReplies() {
		Console.fresh("server-autoop-off", List.of("classes"), "/autooperator off", "/autooperator on now");
		String out = Console.run(new java.io.File("server-autoop-off"), List.of("classes"), "op Alex", "join Alex",
				"join Steve", "state Steve");
		assertTrue(out.contains("[Alex] " + TAG + "Disabled! | /autooperator on to enable it"), out);
		assertTrue(out.contains("[Steve] " + TAG + "Failed to op: Plugin Disabled Check config.yml"), out);
		assertTrue(out.contains("op=false"), out);
	}

	@Test
	void commandsAnswerOpsOnly() {
		String out = Console.fresh("server-autoop-cmd", List.of("classes"), "/autooperator off", "/autooperator on now",
				"/autooperator reload", "join Steve", "chat Steve /autooperator on", "join Alex", "/autooperator on");
		assertTrue(out.contains("[console] " + TAG + "Disabled!"), out);
		assertTrue(out.contains("[console] \u00A7cUsage: /AutoOperator on"), out);
		assertTrue(out.contains("[console] " + TAG + "\u00A7eConfig Reloaded!"), out);
		assertTrue(out.contains("[console] " + TAG + "Enabled!"), out);
		assertTrue(out.contains("[Alex] " + TAG + "Failed to op: Plugin Disabled Check config.yml"), out);
		assertFalse(out.contains("[Steve] " + TAG + "Enabled!"), out);
	}
}
