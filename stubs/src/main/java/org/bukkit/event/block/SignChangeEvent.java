// Stand-in for Bukkit's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class SignChangeEvent extends CancellableEvent {
	private final Block block;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		this.block = block;
		this.player = player;
		this.lines = lines;
	}

	public Block getBlock() { return block; }

	public Player getPlayer() { return player; }

	public String getLine(int i) { return lines[i]; }

	public void setLine(int i, String line) { lines[i] = line; }

	public String[] getLines() { return lines; }
}
