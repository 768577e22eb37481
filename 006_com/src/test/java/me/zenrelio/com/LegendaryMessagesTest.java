/*
 * Drives the LegendaryMessages plugin end to end through the Console harness. Each test prepares a
 * server root and config, feeds it a script of player and console actions, and checks the captured
 * output. said looks only at broadcast lines, so private messages and log lines don't upset its
 * order checks. Together the tests cover file storage, commands, timed messages, MySQL records
 * with a fallback to file, and the updater and metrics against a local HTTP server.
 */
package me.zenrelio.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Console;

/** The MySQL tests use the database and user of config.yml (made by .ci/mariadb), tables lmtest_*. */
class LegendaryMessagesTest {
	/** A fresh server root whose config.yml starts with these lines. */
	static String run(String root, String config, String... lines) throws Exception {
		Console.fresh(root, List.of());
		// The config is written after fresh prepares the root and before run starts it, so the
		// plugin reads these lines when it is enabled.
		write(root + "/plugins/LegendaryMessages/config.yml", config);
		return Console.run(new File(root), List.of("classes"), lines);
	}

	static void write(String file, String text) throws Exception {
		// mkdirs creates any missing folders, so a file can be written before the plugin has made
		// its data folder.
		new File(file).getParentFile().mkdirs();
		Files.writeString(new File(file).toPath(), text);
	}

	/** Asserts that the output holds each part, '&' in a part standing for the colour sign. */
	static void has(String out, String... parts) {
		for (String p : parts) assertTrue(out.contains(p.replace('&', '\u00A7')), p + "\n" + out);
	}

	/** The broadcast lines from the first to the last, '&' for the colour sign. */
	static void said(String out, int first, String... lines) {
		// The 12 characters cut off are the "[broadcast] " prefix. first skips that many earlier
		// broadcasts, and the rest must match to the end, so an extra trailing broadcast fails the
		// test.
		List<String> all = Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[broadcast] ")).map(l -> l.substring(12)).collect(Collectors.toList());
		assertEquals(Arrays.stream(lines).map(l -> l.replace('&', '\u00A7')).collect(Collectors.toList()), all.subList(first, all.size()), out);
	}

	@Test
	void fileStorageAnnouncesJoinsQuitsKicksDeathsAndTheWhitelist() throws Exception {
		// Alex's second join is the returning case. The kick gives both the kick line and, after
		// it, the ordinary quit line. Bob is refused at login once the whitelist is on, so no
		// broadcast names him.
		String out = run("server-file", "", "join Steve", "join Alex", "quit Alex", "join Alex", "kick Alex Spamming",
				"die Steve ZOMBIE", "whitelist on", "join Bob");
		said(out, 0, "&dSteve joined for the first time!", "&71 players have joined so far.", "&dAlex joined for the first time!",
				"&72 players have joined so far.", "&eAlex has left the server.", "&eWelcome back, Alex!", "&cAlex was kicked: Spamming",
				"&eAlex has left the server.", "&cSteve was slain by a Zombie");
		has(out, "[Alex] &aWelcome, Alex!", "[login refused Bob] &cYou are not on the whitelist!");
		assertFalse(out.contains("joined the game") || out.contains("left the game"), out);
		// Starting again on the same root checks that players.yml survived: Alex is known now, so
		// only the returning greeting shows.
		has(Console.run(new File("server-file"), List.of("classes"), "join Alex"), "Loaded players.yml!", "Welcome back, Alex!");
	}

	@Test
	void sayFakeAndMainCommand() throws Exception {
		// Steve first lacks the Say node and then gets it. /fake quit from the console and from op
		// Steve each broadcast a quit line, and Steve's real quit straight after a fake one adds
		// none.
		String out = run("server-commands", "", "join Steve", "chat Steve /say hi", "perm Steve LegendaryMessages.Say", "chat Steve /say",
				"chat Steve /say Hello &aall", "/fake quit", "op Steve", "chat Steve /fake", "chat Steve /fake quit", "quit Steve",
				"join Steve", "chat Steve /fake quit", "chat Steve /fake join", "quit Steve", "/legendarymessages", "/playerinfo Steve");
		has(out, "[Steve] &cYou Dont Have Permission!\n[Steve] &cUsage: /say <message>", "[Steve] &cUsage: /fake <join | quit>",
				"[console] &aLegendaryMessages v2.0", "[console] &f[&aLegendaryMessages&f] &cThis Command Requires StorageType mysql");
		// Index 2 skips Steve's first-join and counter lines. After /fake join, the real quit is
		// announced again.
		said(out, 2, "&6[Server] Hello &aall", "&eCONSOLE has left the server.", "&eSteve has left the server.", "&eWelcome back, Steve!",
				"&eSteve has left the server.", "&eWelcome back, Steve!", "&eSteve has left the server.");
	}

	@Test
	void eachTimedMessageGoesOutEveryItsOwnInterval() throws Exception {
		// Both defaults go out on the first tick. The first then repeats every 6000 ticks, at 6001
		// and 12001 ticks in total, while the second only comes back within the last step, by
		// 18000. Each 5999-tick step stops just short of a due message.
		String out = run("server-timed", "", "tick 1", "tick 5999", "tick 1", "tick 6000", "tick 5999");
		said(out, 0, "&aWelcome to the server!", "&eBe kind to other players.", "&aWelcome to the server!", "&aWelcome to the server!",
				"&eBe kind to other players.");
	}

	/**
	 * With AutoMessages off, no timed lines enter the broadcasts these tests compare, and
	 * Table_Prefix points the plugin at the lmtest_ tables.
	 */
	static final String MYSQL = "StorageType: mysql\nMySQL:\n  Table_Prefix: lmtest_\nAutoMessages:\n  Enabled: false\n";

	static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/legendarymessages", "legendarymessages", "legendarymessages");
	}

	@Test
	void mysqlKeepsEachPlayersRecordAliasesAndPlayTime() throws Exception {
		try (Connection c = db()) {
			// Dropping both tables makes the plugin create them afresh, which the "Creating
			// lmtest_players table" check needs, and player numbers start again at 1.
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS lmtest_players, lmtest_information");
		}
		// Renaming keeps Steve's UUID, so the join as Steven is a returning player with a new
		// alias. The 1.1-second sleeps give each session at least one second of play time.
		String out = run("server-mysql", MYSQL, "join Steve", "move Steve 10 64 -5", "pickup Steve DIAMOND_SWORD", "damage Steve FALL 4",
				"sleep 1.1", "quit Steve", "rename Steve Steven", "join Steven", "join Alex", "sleep 1.1", "/playerinfo Steve",
				"/playerinfo Alex", "/playerinfo Nobody", "/playerinfo", "chat Alex /playerinfo Alex");
		// Steve's stats are the ones saved at his quit: health 16 after 4 fall damage, the sword
		// in hand, and block 10 64 -5.
		has(out, "Creating lmtest_players table", "20 Updates Have Been Added To The Database", "StorageType: mysql", "Welcome back, Steven!",
				"[broadcast] &71 players have joined so far.", "[broadcast] &72 players have joined so far.",
				"Player Info: &fSteve\n[console] &6Names: &fSteve, Steven\n[console] &6Player Number: &f1\n",
				"Played: &f0d 0h 0m 1s\n[console] &6IP: &f127.0.0.1\n[console] &6Health: &f16.0/20&6 Hunger: &f20/20\n[console] &6Item In Hand: "
						+ "&fDIAMOND_SWORD\n[console] &6Location: &fX: 10, Y: 64, Z: -5\n[console] &6Total Players: &f2&6 Newest: &fAlex",
				"Player Info: &fAlex\n[console] &6Names: &fAlex\n[console] &6Player Number: &f2\n",
				"Played: &f0d 0h 0m 1s\n[console] &6IP: &f127.0.0.1\n[console] &6Health: &f20.0/20",
				"[console] &f[&aLegendaryMessages&f] &cPlayer 'Nobody' Not Found",
				"[console] &cUsage: /playerinfo <player>\n[Alex] &cYou Dont Have Permission!", "Disconnected from database 'legendarymessages'");
		assertFalse(out.contains("players.yml"), out);
		try (Connection c = db()) {
			ResultSet rs = c.createStatement().executeQuery("SELECT online_players, total_players, newest_player FROM lmtest_information");
			rs.next();
			// After the run the record is expected to show 0 online, 2 players in total and Alex
			// as the newest.
			assertEquals(List.of("0", "2", "Alex"), List.of(rs.getString(1), rs.getString(2), rs.getString(3)));
		}
		// A second start on the existing tables loads them instead of creating them and finds no
		// schema updates pending.
		has(Console.run(new File("server-mysql"), List.of("classes"), "join Alex"), "Loaded lmtest_players table",
				"No database updates available", "Welcome back, Alex!");
	}

	@Test
	void aFailedConnectionFallsBackToFile() throws Exception {
		// The inserted wrong password makes the connection fail. The plugin falls back to file
		// storage and creates players.yml, and /playerinfo then says it needs mysql.
		String out = run("server-nodb", MYSQL.replace("MySQL:\n", "MySQL:\n  Password: wrong\n"), "join Steve", "/playerinfo Steve");
		has(out, "Failed To Connect To Database 'legendarymessages'\n[console] &f[&aLegendaryMessages&f] Defaulting to File\n"
				+ "[console] &f[&aLegendaryMessages&f] players.yml is missing creating it!", "Steve joined for the first time!", "Requires StorageType mysql");
		assertFalse(out.contains("Disconnecting From Database"), out);
	}

	@Test
	void autoUpdateDownloadsANewerFileAndMetricsReport() throws Exception {
		// A one-element array lets the handler lambda read a file list that the test swaps between
		// runs.
		String[] files = { "" };
		List<String> reports = new ArrayList<String>();
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String at = "http://127.0.0.1:" + web.getAddress().getPort();
		// Every POST body is recorded as a metrics report. The updater's file-list URI gets
		// files[0], and any other path gets the bytes "new jar".
		web.createContext("/", ex -> {
			if (ex.getRequestMethod().equals("POST")) reports.add(new String(ex.getRequestBody().readAllBytes()));
			byte[] b = (ex.getRequestURI().toString().equals("/files?projectIds=39616") ? files[0] : "new jar").getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		web.start();
		try {
			String config = "AutoUpdate: true\nUpdater_Address: " + at + "/files\n";
			files[0] = "[{\"name\": \"LegendaryMessages v1.9\", \"downloadUrl\": \"" + at + "/old.jar\"}, {\"name\": \"LegendaryMessages v2.1\", \"downloadUrl\": \"" + at + "/new.jar\"}]";
			// With v2.1 listed, the updater announces it and saves the download as
			// plugins/update/classes.
			String out = run("server-update", config);
			assertTrue(out.contains("New Version Available! LegendaryMessages v2.1\n") && out.contains("Successfully Updated Please Restart To Finalize"), out);
			assertEquals("new jar", Files.readString(new File("server-update/plugins/update/classes").toPath()));
			// A list holding only the running version reports no update.
			files[0] = "[{\"name\": \"LegendaryMessages v2.0\", \"downloadUrl\": \"" + at + "/new.jar\"}]";
			out = run("server-update", config);
			assertTrue(out.contains("You are currently running the latest version of LegendaryMessages") && !out.contains("New Version"), out);

			write("server-update/plugins/PluginMetrics/config.yml", "address: " + at + "/report\n");
			// With an address set, Metrics reports at the first tick and again 18000 ticks later,
			// so exactly two reports arrive.
			Console.run(new File("server-update"), List.of("classes"), "join Steve", "tick 1", "tick 18000");
			assertEquals(2, reports.size(), reports.toString());
			assertTrue(reports.get(0).matches("guid=[-0-9a-f]{36}&plugin=LegendaryMessages&version=2.0&players=1"), reports.toString());
			write("server-update/plugins/PluginMetrics/config.yml", "address: " + at + "/report\nopt-out: true\n");
			// With opt-out set, start schedules nothing, so another tick adds no report.
			Console.run(new File("server-update"), List.of("classes"), "tick 1");
			assertEquals(2, reports.size(), reports.toString());
		} finally {
			web.stop(0);
		}
	}
}
