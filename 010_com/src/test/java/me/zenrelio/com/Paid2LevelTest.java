/*
 * Exercises Paid2Level through the Console harness: level changes trigger payments under the
 * preset or the custom method, and /paid2level subcommands are checked for permissions, usage
 * lines and effects. withMethods starts a root once to get its default files, replaces config.yml
 * with a chosen pair of method flags, and starts the server again.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class Paid2LevelTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	static String withMethods(String root, boolean preset, boolean custom, String... lines) throws Exception {
		// The first run creates the plugin's folder and default config, so the write below has a
		// folder to go into.
		run(root);
		Files.writeString(Path.of(root, "plugins", "Paid2Level", "config.yml"), methods(preset, custom));
		return Console.run(new File(root), List.of("classes"), lines);
	}

	static String methods(boolean preset, boolean custom) {
		// For example, methods(false, true) enables CustomLevels only.
		return "Paid2Level:\n  PresetLevels:\n    Enabled: " + preset + "\n  CustomLevels:\n    Enabled: " + custom + "\n";
	}

	static int count(String out, String text) {
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	void presetPaysAtExactlyFiveTenFifteenAndTwentyAndLevelZeroIsADeath() {
		// Reaching 5, 10, 15 and 20 pays four times, while 4 and 6 pay nothing, and a drop to 0 is
		// reported as a death. The 1000 balance fits 100 + 200 + 300 + 400.
		String out = run("server-preset", "join Steve", "perm Steve Paid2Level.Collect", "level Steve 4", "level Steve 5",
				"level Steve 6", "level Steve 10", "level Steve 15", "level Steve 20", "level Steve 0", "money Steve");
		assertTrue(out.contains("[Steve] \u00A7bYou leveled up from 5 You are now Level 6"), out);
		assertTrue(out.contains("[Steve] \u00A7aYou have been paid \u00A76100$\u00A7a for leveling up!"), out);
		assertTrue(out.contains("paid \u00A76400$"), out);
		assertEquals(4, count(out, "You have been paid"), out);
		assertTrue(out.contains("[Steve] \u00A7bYou Died! You Had a Level of 20"), out);
		assertTrue(out.contains("[money Steve] 1000.0"), out);
	}

	@Test
	void customPaysTheAmountSetForTheLevelOrSaysThereIsNoneAndTheMethodIsSaved() {
		// With the Admin node the switch to custom is saved. Level 3 pays 30 and level 7 has no
		// amount, leaving a balance of 30, and the restart still reports CustomLevels.
		String out = run("server-custom", "join Steve", "perm Steve Paid2Level.Collect", "perm Steve Paid2Level.Admin",
				"chat Steve /paid2level paymethod custom", "level Steve 3", "level Steve 7", "money Steve");
		assertTrue(out.contains("[Steve] [\u00A7bPaid2Level\u00A7f] Method set to CustomLevels"), out);
		assertTrue(out.contains("[Steve] \u00A7aYou hav been paid \u00A7630$\u00A7a for leveling up!"), out);
		assertTrue(out.contains("[Steve] \u00A7aSorry, There is no payment for level 7"), out);
		assertTrue(out.contains("[money Steve] 30.0"), out);
		out = Console.run(new File("server-custom"), List.of("classes"), "join Steve", "op Steve", "chat Steve /paid2level check method");
		assertTrue(out.contains("[Steve] [\u00A7bPaid2Level\u00A7f] Current Method: CustomLevels"), out);
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		Path config = Path.of("server-reload", "plugins", "Paid2Level", "config.yml");
		run("server-reload");
		Files.delete(config);
		// Once the server recreates the deleted file, this thread writes a custom-only config, so
		// the reload after the sleep changes the reported method from PresetLevels to
		// CustomLevels.
		Thread edit = new Thread(() -> {
			try {
				while (!Files.exists(config)) Thread.sleep(20);
				Thread.sleep(200);
				Files.writeString(config, methods(false, true));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		edit.start();
		String out = Console.run(new File("server-reload"), List.of("classes"), "join Steve", "op Steve", "chat Steve /paid2level check method",
				"sleep 1", "chat Steve /paid2level reload", "chat Steve /paid2level check method");
		edit.join();
		assertTrue(out.indexOf("Current Method: PresetLevels") < out.indexOf("[Steve] [\u00A7bPaid2Level\u00A7f] \u00A7fConfig Reloaded!"), out);
		assertTrue(out.indexOf("Config Reloaded!") < out.indexOf("Current Method: CustomLevels"), out);
	}

	@Test
	void aPlayerWithoutCollectIsToldSoAndNotPaid() {
		// Without Paid2Level.Collect, reaching level 5 brings only the refusal and leaves the
		// balance at 0.
		String out = run("server-nocollect", "join Steve", "level Steve 5", "money Steve");
		assertTrue(out.contains("[Steve] \u00A7cYou dont have permission to collect money"), out);
		assertTrue(out.contains("[money Steve] 0.0"), out);
	}

	@Test
	void bothMethodsOrNeitherDisablesThePlugin() throws Exception {
		// With both flags true the plugin logs a severe error and disables itself, so neither the
		// level change nor the command sends Steve anything.
		String out = withMethods("server-both", true, true, "join Steve", "op Steve", "level Steve 5", "chat Steve /paid2level");
		assertTrue(out.contains("[SEVERE] [Paid2Level] BOTH PAYMENT METHODS ARE ENABLED IN THE CONFIG DISABLING PLUGIN"), out);
		assertTrue(out.contains("[server] Disabling Paid2Level"), out);
		assertFalse(out.contains("[Steve]"), out);
		out = withMethods("server-neither", false, false);
		assertTrue(out.contains("BOTH PAYMENT METHODS ARE DISABLED IN THE CONFIG DISABLING PLUGIN"), out);
	}

	@Test
	void infoAndHelpNeedNoNodeButEveryOtherSubcommandIsRefused() {
		// Of the nine subcommands, only the bare command, info and help answer without a node. The
		// welcome line appears twice, and the other six commands are refused.
		String out = run("server-info", "join Steve", "chat Steve /paid2level", "chat Steve /paid2level info", "chat Steve /paid2level help",
				"chat Steve /paid2level reload", "chat Steve /paid2level paymethod preset", "chat Steve /paid2level check method",
				"chat Steve /paid2level get level Steve", "chat Steve /paid2level give level Steve 1", "chat Steve /paid2level set level Steve 1");
		assertTrue(out.contains("[Steve] \u00A73Version:\u00A7f1.0"), out);
		assertEquals(2, count(out, "Welcome to Paid2Level!"), out);
		assertTrue(out.contains("[Steve] \u00A77- /Paid2Level set level <p> <level>"), out);
		assertEquals(6, count(out, "[Steve] \u00A7cSorry, You Dont Have Permission!"), out);
	}

	@Test
	void levelCommandsActOnAnOnlinePlayerAndNameAnUnknownOne() {
		// Giving 3 levels to Alex at level 5 is announced as 8, the resulting level, and get level
		// reads 8. Alex is then set to 2 and given 50 xp, as the state line shows. Bob is offline,
		// so each of the three Bob commands says he can't be found, one of them with the plugin
		// prefix.
		String out = run("server-levels", "join Steve", "join Alex", "perm Steve Paid2Level.Admin", "level Alex 5",
				"chat Steve /paid2level give level Alex 3", "chat Steve /paid2level get level Alex", "chat Steve /paid2level set level Alex 2",
				"chat Steve /paid2level give xp Alex 50", "state Alex", "chat Steve /paid2level get level Bob",
				"chat Steve /paid2level give level Bob 1", "chat Steve /paid2level set level Bob 1");
		assertTrue(out.contains("[Steve] [\u00A7bPaid2Level\u00A7f] Giving Alex 8 Exp"), out);
		assertTrue(out.contains("[Alex] [\u00A7bPaid2Level\u00A7f] Steve Gave You 8 Exp"), out);
		assertTrue(out.contains("[Steve] [\u00A7bPaid2Level\u00A7f] Alex's Level: 8"), out);
		assertTrue(out.contains("[Alex] [\u00A7bPaid2Level\u00A7f] Steve Set Your Level To 2"), out);
		assertTrue(out.contains("[Alex] [\u00A7bPaid2Level\u00A7f] Steve Gave You 50 Exp"), out);
		assertTrue(out.contains("[state Alex] world=world at=0 64 0 yaw=0.0 pitch=0.0 health=20.0 food=20 level=2 xp=50"), out);
		assertTrue(out.contains("[Steve] [\u00A7bPaid2Level\u00A7f] \u00A7cCant Find Player Bob!"), out);
		assertEquals(2, count(out, "[Steve] \u00A7cCant Find Player Bob!"), out);
	}

	@Test
	void incompleteSubcommandsGetTheirUsageLine() {
		// Each subcommand missing its arguments answers with its own usage line.
		String out = run("server-usage", "join Steve", "op Steve", "chat Steve /paid2level paymethod", "chat Steve /paid2level check",
				"chat Steve /paid2level get level", "chat Steve /paid2level give xp Steve", "chat Steve /paid2level set level Steve");
		assertTrue(out.contains("[Steve] \u00A7cUsage: /paid2level paymethod <preset|custom>"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /paid2level check method"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /Paid2Level get level <p>"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /Paid2Level give xp <p> <amount>"), out);
		assertTrue(out.contains("[Steve] \u00A7cUsage: /Paid2Level set level <p> <level>"), out);
	}

	@Test
	void theConsoleRunsTheSubcommands() {
		// The console runs reload and the level commands with no node, and it appears as CONSOLE
		// in the target's messages.
		String out = run("server-console", "join Alex", "/paid2level reload", "/paid2level give level Alex 3", "/paid2level set level Alex 2",
				"/paid2level get level Alex");
		assertTrue(out.contains("[console] [\u00A7bPaid2Level\u00A7f] \u00A7fConfig Reloaded!"), out);
		assertTrue(out.contains("[Alex] [\u00A7bPaid2Level\u00A7f] CONSOLE Gave You 3 Exp"), out);
		assertTrue(out.contains("[Alex] [\u00A7bPaid2Level\u00A7f] CONSOLE Set Your Level To 2"), out);
		assertTrue(out.contains("[console] [\u00A7bPaid2Level\u00A7f] Alex's Level: 2"), out);
	}

	@Test
	void aDropToAPaidLevelPaysNothing() {
		// Falling from 10 to 5 pays nothing even though 5 is a preset level, so the balance stays
		// at the 200 paid for reaching 10. Under custom, the drop to 3 is answered with "no
		// payment".
		String out = run("server-drop", "join Steve", "op Steve", "level Steve 10", "level Steve 5", "chat Steve /paid2level paymethod custom",
				"level Steve 3", "money Steve");
		assertTrue(out.contains("[Steve] \u00A7aSorry, There is no payment for level 3"), out);
		assertTrue(out.contains("[money Steve] 200.0"), out);
	}
}
