/*
 * Checks the chat plugin's line format, channels and commands by scripting joins, ops,
 * permissions, prefixes, moves and chat on a fresh server per case and searching the output. run
 * starts fresh, has looks for each expected line, and withConfig edits the generated config.yml
 * between a first empty start and the scripted run.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Console;

class LegendaryChatTest {
	static String run(String root, String... lines) {
		return Console.fresh(root, List.of("classes"), lines);
	}

	/** '$' stands for the section sign of a colour code. */
	static void has(String out, String... lines) {
		// On failure the message shows the missing line and then the whole output.
		for (String l : lines) assertTrue(out.contains(l.replace('$', '\u00A7')), l + "\n" + out);
	}

	/** Starts once for the default config, edits it, then runs the lines on the edited config. */
	static String withConfig(String root, String from, String to, String... lines) throws Exception {
		// The first start runs no lines; it only writes the default config.yml, so the text to be
		// replaced exists.
		run(root);
		Path cfg = Path.of(root, "plugins", "LegendaryChat", "config.yml");
		// String.replace changes every match, so callers include following text to pick one
		// setting, such as the world key after Enabled.
		Files.writeString(cfg, Files.readString(cfg).replace(from, to));
		return Console.run(new File(root), List.of("classes"), lines);
	}

	@Test
	void joiningResetsChannelAndNickname() {
		// The nickname and the Help channel set before the quit are both gone after the rejoin.
		String out = run("server-join", "join Steve", "op Steve", "chat Steve /ch help", "chat Steve /lc nick Stevo",
				"chat Steve in help", "quit Steve", "join Steve", "chat Steve back");
		// The first line shows the Help format with the nickname. The second shows the default
		// global format with the real name.
		has(out, "[chat] $f[$bHelp$f] $bStevo: in help", "[chat] $f[$6G$f] $f[$2World$f]  Steve$f: back");
	}

	@Test
	void chatInTheNetherCarriesItsPrefix() {
		has(run("server-nether", "join Steve world_nether", "chat Steve hi"), "[chat] $f[$6G$f] $f[$cNether$f]  Steve$f: hi");
	}

	@Test
	void globalLineShowsPrefixesNicknameAndColourByPermission() {
		// Before Steve holds LegendaryChat.Color, "&ab" stays raw; after it, "&ad" is coloured,
		// and "%" survives both.
		String out = run("server-global", "join Steve", "join Alex", "chat Steve a &ab 50%", "perm Steve LegendaryChat.Color",
				"chat Steve c &ad 50%", "group Steve admin", "prefix g:admin &c[Admin]", "prefix Steve &c[Admin]",
				"chat Steve same", "prefix Steve &e[VIP]", "chat Steve unlike", "perm Steve LegendaryChat.Nickname",
				"chat Steve /lc nickname Alex Ally", "chat Alex nick");
		// A player prefix equal to the admin group prefix shows once; a different one is added
		// after the group prefix.
		has(out, "[chat] $f[$6G$f] $f[$2World$f]  Steve$f: a &ab 50%", "[chat] $f[$6G$f] $f[$2World$f]  Steve$f: c $ad 50%",
				"[chat] $f[$6G$f] $f[$2World$f] $c[Admin] Steve$f: same",
				"[chat] $f[$6G$f] $f[$2World$f] $c[Admin] $e[VIP] Steve$f: unlike", "[chat] $f[$6G$f] $f[$2World$f]  Ally$f: nick");
	}

	@Test
	void worldPrefixAndGlobalTagFollowTheirSettings() throws Exception {
		// Each replace picks its Enabled key by the text after it: the world prefix, then the
		// global tag. The last replace turns off every "Enabled: true" at once.
		String noWorld = withConfig("server-noworld", "Enabled: true\n    world:", "Enabled: false\n    world:", "join Steve", "chat Steve hi");
		has(noWorld, "[chat] $f[$6G$f]  Steve$f: hi");
		String noTag = withConfig("server-notag", "Enabled: true\n          Tag_Color", "Enabled: false\n          Tag_Color", "join Steve", "chat Steve hi");
		has(noTag, "[chat] $f[$2World$f]  Steve$f: hi");
		String none = withConfig("server-none", "Enabled: true", "Enabled: false", "join Steve", "chat Steve hi");
		has(none, "[chat]  Steve$f: hi");
	}

	@Test
	void adminAndModeratorChatReachOnlyTheirNodeHolders() {
		// Steve holds both staff nodes, Alex only the admin one and Bob only the mod one. Each
		// channel line must reach its holders and never the public chat output.
		String out = run("server-staff", "join Steve", "join Alex", "join Bob", "perm Steve LegendaryChat.Channel.Admin",
				"perm Steve LegendaryChat.Channel.Mod", "perm Alex LegendaryChat.Channel.Admin", "perm Bob LegendaryChat.Channel.Mod",
				"chat Steve /ch a", "chat Steve to admins", "chat Steve /ch mod", "chat Steve to mods");
		has(out, "[Steve] [$cAdminChat$f] $7Steve: to admins", "[Alex] [$cAdminChat$f] $7Steve: to admins",
				"[Steve] [$9ModChat$f] $7Steve: to mods", "[Bob] [$9ModChat$f] $7Steve: to mods");
		assertFalse(out.contains("[Bob] [\u00A7cAdminChat") || out.contains("[Alex] [\u00A79ModChat") || out.contains("[chat]"), out);
	}

	@Test
	void localChatReachesOnlyPlayersInRange() {
		// Carl is moved to another world and Alex and Bob to different distances. Only Alex,
		// besides the sender, is expected to receive the local line.
		String out = run("server-local", "join Steve", "join Alex", "join Bob", "join Carl", "op Steve", "move Carl 0 64 0 world_nether",
				"move Alex -50 64 49", "move Bob 60 64 40", "chat Steve /ch local", "chat Steve near");
		has(out, "[Steve] [$eLocal$f] $eSteve: near", "[Alex] [$eLocal$f] $eSteve: near");
		assertFalse(out.contains("[Bob] [") || out.contains("[Carl] [") || out.contains("[chat]"), out);
	}

	@Test
	void chatTurnedOffInConfigIsRefusedAfterReload() throws Exception {
		run("server-off");
		// This form takes a script so that config.yml can be rewritten while Steve is online,
		// between the op and the reload.
		String out = Console.run(new File("server-off"), List.of("classes"), c -> {
			// the option is turned off in the file while Steve is online, as an admin would
			c.line("join Steve");
			c.line("op Steve");
			Path cfg = Path.of("server-off", "plugins", "LegendaryChat", "config.yml");
			Files.writeString(cfg, Files.readString(cfg).replace("Chat: true", "Chat: false"));
			c.line("chat Steve /lc reload");
			c.line("chat Steve hello");
		});
		// After the reload reads "Chat: false", the online player's message is refused and nothing
		// is broadcast.
		has(out, "[Steve] $aLegendaryChat Config Reloaded!", "[Steve] $cError: Your chat is disabled!");
		assertFalse(out.contains("[chat]"), out);
	}

	@Test
	void channelCommandSetsEachChannelOrRefuses() {
		// The first two commands run before the op and give the usage line and a refusal. After
		// the op, each short or full channel name sets its channel.
		String out = run("server-channel", "join Steve", "chat Steve /channel", "chat Steve /ch admin", "op Steve", "chat Steve /ch g",
				"chat Steve /channel help", "chat Steve /ch moderator", "chat Steve /ch admin", "chat Steve /ch l");
		has(out, "[Steve] $cUsage: /<ch | channel> <channel>", "[Steve] $cYou do not have permission!", "Channel Set To Global",
				"Channel Set To Help", "Channel Set To Moderator", "Channel Set To Admin", "Channel Set To Local");
	}

	@Test
	void mainCommandHelpNicknameAndNewWorld() {
		// reload, nick and nw are refused before the op. After it, a one-argument nickname sets
		// the sender's own, newworld without a prefix gives usage, and the new nether prefix shows
		// on Bob's line.
		String out = run("server-main", "join Steve", "join Bob", "chat Steve /lc", "chat Steve /legendarychat help",
				"chat Steve /lc reload", "chat Steve /lc nick Stevo", "chat Steve /lc nw world_nether [N]", "op Steve",
				"chat Steve /lc nick", "chat Steve /lc nickname Stevo", "chat Steve x", "chat Steve /lc newworld world_nether",
				"chat Steve /lc newworld world_nether &4Nether", "move Bob 0 64 0 world_nether", "chat Bob y");
		has(out, "[Steve] $cUsage: /legendarychat <command>", "[Steve] $7/legendarychat newworld <world prefix>",
				"[Steve] $cUsage: /legendarychat nickname <player> <nickname>", "[chat] $f[$6G$f] $f[$2World$f]  Stevo$f: x",
				"[Steve] $cUsage: /legendarychat newworld <world> <prefix>", "[Steve] $aWorld 'world_nether' Set To: &4Nether",
				"[chat] $f[$6G$f] $f[$4Nether$f]  Bob$f: y");
		// reload, nickname and newworld are each refused once before the op
		assertTrue(out.split("You do not have permission!", -1).length == 4 && !out.contains("Reloaded"), out);
	}

	@Test
	void aWorldWithoutAPrefixShowsItsNameAndTheConsoleRunsMainCommands() {
		// Lines with no player name run from the console. A world with no configured prefix shows
		// its raw name, and a one-argument nick from the console gets the usage line.
		String out = run("server-myworld", "join Alex myworld", "chat Alex hi", "/lc reload", "/lc nick Alex Ally", "/lc nick Ally");
		has(out, "[chat] $f[$6G$f] $f[myworld$f]  Alex$f: hi", "[console] $aLegendaryChat Config Reloaded!", "[console] $aNickname Set!",
				"[console] $cUsage: /legendarychat nickname <player> <nickname>");
	}
}
