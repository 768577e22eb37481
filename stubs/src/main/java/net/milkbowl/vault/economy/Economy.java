// Stand-in for Vault's Economy: balances by player name, set by the console's "money" verb.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String name) {
		return balances.getOrDefault(name.toLowerCase(), 0.0);
	}

	public void setBalance(String name, double amount) {
		balances.put(name.toLowerCase(), amount);
	}

	public void depositPlayer(String name, double amount) {
		setBalance(name, getBalance(name) + amount);
	}

	public void depositPlayer(OfflinePlayer player, double amount) {
		depositPlayer(player.getName(), amount);
	}

	/** Refused, with no change, when the balance is below the amount. */
	public void withdrawPlayer(String name, double amount) {
		if (getBalance(name) >= amount) setBalance(name, getBalance(name) - amount);
	}
}
