package me.zenrelio.com.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;

/**
 * Asks the address in the config key Updates_Address for the newest release, a page with a line
 * such as "Version: 1.1". An address that cannot be reached, or no such line, means no update.
 */
public class Updates {
	public static boolean updates = false;

	public static void checkVersion(String current) {
		updates = false;
		String address = Bukkit.getServer().getPluginManager().getPlugin("LegendaryMessages").getConfig().getString("Updates_Address");
		try {
			URLConnection c = new URL(address).openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(3000);
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.startsWith("Version: ")) {
					updates = newer(line, current);
				}
			}
			in.close();
		} catch (IOException e) {
			updates = false;
		}
	}

	/** Compares "Version: 1.10" with "Version: 1.9" number by number. */
	static boolean newer(String published, String current) {
		String[] a = published.replaceAll("[^0-9.]", "").split("\\.");
		String[] b = current.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
