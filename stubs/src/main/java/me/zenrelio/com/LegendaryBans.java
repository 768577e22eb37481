// Stand-in for the LegendaryBans plugin: bans and warnings kept in memory, each one printed as
// "[LegendaryBans] ...". Enabled only when named on the stand-in server's command line.
package me.zenrelio.com;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryBans extends JavaPlugin {
	public final Api api = new Api();

	public static class Api {
		private final Set<String> bans = new HashSet<String>();
		private final List<String[]> warnings = new ArrayList<String[]>();

		public boolean checkBan(String name) {
			return bans.contains(name.toLowerCase());
		}

		public void createBan(String name, String admin, long start, long end, String reason) {
			bans.add(name.toLowerCase());
			System.out.println("[LegendaryBans] ban " + name + " by " + admin + ": " + reason);
		}

		public int countWarningsByAdmin(String name, String admin) {
			int n = 0;
			for (String[] w : warnings) {
				if (w[0].equalsIgnoreCase(name) && w[1].equals(admin)) n++;
			}
			return n;
		}

		public void addWarning(String name, String admin, String reason) {
			warnings.add(new String[] {name, admin});
			System.out.println("[LegendaryBans] warning " + name + " by " + admin + ": " + reason);
		}

		public void clearWarnings(String name) {
			warnings.removeIf(w -> w[0].equalsIgnoreCase(name));
			System.out.println("[LegendaryBans] warnings cleared for " + name);
		}
	}
}
