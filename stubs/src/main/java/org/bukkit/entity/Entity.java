// Stand-in for Bukkit's Entity: a type and a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.Bukkit;

public abstract class Entity {
	protected Location location;

	/**
	 * Gives null here for any class not listed in EntityType, such as Item; in Bukkit every entity
	 * has a type.
	 */
	public EntityType getType() { return EntityType.of(getClass()); }

	public Location getLocation() { return location.clone(); }

	public void setLocation(Location l) { location = l.clone(); }

	public World getWorld() { return location.getWorld(); }

	public Server getServer() { return Bukkit.getServer(); }

	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	public boolean teleport(Entity e) {
		return teleport(e.getLocation());
	}
}
