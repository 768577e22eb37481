// Stand-in for Bukkit's BlockState.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * A class here; Bukkit's BlockState is an interface.
 */
public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() { return block; }

	public Material getType() { return block.getType(); }

}
