// Stand-in for Votifier's VotifierEvent.
package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;

/**
 * Declares no HandlerList, which real Bukkit events must have.
 */
public class VotifierEvent extends Event {
	private final Vote vote;

	public VotifierEvent(Vote vote) {
		this.vote = vote;
	}

	public Vote getVote() { return vote; }
}
