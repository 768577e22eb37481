// Stand-in for Bukkit's World: a name, a spawn location and the blocks that were given a type.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private Location spawn;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() { return name; }

	public Location getSpawnLocation() { return spawn.clone(); }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.getWorld() == this) list.add(p);
		}
		return list;
	}

	/**
	 * Only prints the drop and returns an unlinked Item; Bukkit spawns an item entity in the
	 * world.
	 */
	public Item dropItem(Location l, ItemStack item) {
		System.out.println("[drop] " + item.getType() + " x" + item.getAmount() + " at " + name + " "
				+ l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
		return new Item();
	}

}
