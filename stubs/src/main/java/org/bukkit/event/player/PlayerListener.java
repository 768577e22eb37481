// Stand-in for Bukkit's first event API's PlayerListener: a method per player event, doing nothing.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}
}
