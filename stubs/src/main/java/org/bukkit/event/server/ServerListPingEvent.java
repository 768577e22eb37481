// Stand-in for Bukkit's ServerListPingEvent.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {
	private String motd;
	private final int online;
	private int max;

	public ServerListPingEvent(String motd, int online, int max) {
		this.motd = motd;
		this.online = online;
		this.max = max;
	}

	public String getMotd() { return motd; }

	public void setMotd(String motd) { this.motd = motd; }

	public int getMaxPlayers() { return max; }
}
