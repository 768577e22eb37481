/*
 * Checks that joining players are opped, that switching the feature off carries over to the next
 * start, and who may run the commands. The last test feeds lines through a callback so the config
 * can be edited and reloaded while the same server runs.
 */
package me.zenrelio.com.autoop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class AutoOperatorTest {
	static final String TAG = "[\u00A7cAutoOperator\u00A7f] ";

	@Test
	void joinOpsAPlayerOrSaysTheyAreOne() {
		// Alex is op before joining, so only Steve is opped and announced.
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
		// on now carries an extra word and only draws a usage line, so the second run starts with
		// the feature off.
		Console.fresh("server-autoop-off", List.of("classes"), "/autooperator off", "/autooperator on now");
		String out = Console.run(new java.io.File("server-autoop-off"), List.of("classes"), "op Alex", "join Alex",
				"join Steve", "state Steve");
		assertTrue(out.contains("[Alex] " + TAG + "Disabled! | /autooperator on to enable it"), out);
		assertTrue(out.contains("[Steve] " + TAG + "Failed to op: Plugin Disabled Check config.yml"), out);
		assertTrue(out.contains("op=false"), out);
	}

	@Test
	void commandsAnswerOpsOnlyAndReloadReadsTheFile() throws Exception {
		Console.fresh("server-autoop-cmd", List.of());
		// The callback feeds lines one by one, which lets the file change between them on the
		// running server.
		String out = Console.run(new File("server-autoop-cmd"), List.of("classes"), c -> {
			// Steve is not op, so his /autooperator on gets no Enabled! reply; the last assertion
			// checks this.
			for (String line : List.of("/autooperator off", "/autooperator on now", "join Steve", "chat Steve /autooperator on")) c.line(line);
			// turned back on in the file, as an admin would, then reloaded
			Path cfg = Path.of("server-autoop-cmd", "plugins", "AutoOperator", "config.yml");
			Files.writeString(cfg, Files.readString(cfg).replace("Enabled: false", "Enabled: true"));
			// After reload the file's Enabled: true takes effect: Alex is opped on join, and the
			// console's on is answered with Enabled!.
			for (String line : List.of("/autooperator reload", "join Alex", "/autooperator on")) c.line(line);
		});
		assertTrue(out.contains("[console] " + TAG + "Disabled!"), out);
		assertTrue(out.contains("[console] \u00A7cUsage: /AutoOperator on"), out);
		assertTrue(out.contains("[Steve] " + TAG + "Failed to op: Plugin Disabled Check config.yml"), out);
		assertTrue(out.contains("[console] " + TAG + "\u00A7eConfig Reloaded!"), out);
		assertTrue(out.contains("[Alex] " + TAG + "You Are Now An Op!"), out);
		assertTrue(out.contains("[console] " + TAG + "Enabled!"), out);
		assertFalse(out.contains("[Steve] " + TAG + "Enabled!"), out);
	}
}
