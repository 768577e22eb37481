// Stand-in for Bukkit's console sender: its messages print as "[console] text".
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}

	public String getName() { return "CONSOLE"; }

	public boolean hasPermission(String node) { return true; }

	public boolean isOp() { return true; }

	public void setOp(boolean op) {
	}

	public Server getServer() { return Bukkit.getServer(); }
}
