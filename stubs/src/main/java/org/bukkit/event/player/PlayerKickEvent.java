// Stand-in for Bukkit's PlayerKickEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	private String reason;
	private String leaveMessage;

	public PlayerKickEvent(Player player, String reason, String leaveMessage) {
		super(player);
		this.reason = reason;
		this.leaveMessage = leaveMessage;
	}

	public String getReason() { return reason; }

	public String getLeaveMessage() { return leaveMessage; }

	public void setLeaveMessage(String message) { leaveMessage = message; }
}
