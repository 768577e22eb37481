package me.zenrelio.com.Data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The names of every player who has joined, kept as the list "Players" in players.yml in the
 * plugin's data folder.
 */
public class PlayersFile {

	static File file() {
		return new File(Bukkit.getServer().getPluginManager().getPlugin("LegendaryMessages").getDataFolder(), "players.yml");
	}

	/** True when players.yml was there; otherwise it is created empty. */
	public static boolean checkPlayersFile() {
		if (file().exists()) {
			return true;
		}
		save(new ArrayList<String>());
		return false;
	}

	public static boolean newPlayerCheck(Player p) {
		return !players().contains(p.getName());
	}

	public static void addNewPlayer(Player p) {
		List<String> players = players();
		players.add(p.getName());
		save(players);
	}

	public static int getTotalPlayers() {
		return players().size();
	}

	static List<String> players() {
		return YamlConfiguration.loadConfiguration(file()).getStringList("Players");
	}

	static void save(List<String> players) {
		YamlConfiguration yml = new YamlConfiguration();
		yml.set("Players", players);
		try {
			yml.save(file());
		} catch (IOException e) {
			System.out.println("[LegendaryMessages] Could not save players.yml: " + e);
		}
	}
}
