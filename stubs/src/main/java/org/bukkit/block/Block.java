// Stand-in for Bukkit's Block: a world position with a type, and sign lines when it is a sign.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private final String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }

	@SuppressWarnings("deprecation")
	public int getTypeId() { return type.getId(); }

	/** A Sign for a sign block, else a plain state. */
	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) return new Sign(this, lines);
		return new BlockState(this);
	}
}
