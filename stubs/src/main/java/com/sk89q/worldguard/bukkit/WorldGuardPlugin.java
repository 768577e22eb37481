// Stand-in for the WorldGuard plugin: cuboid regions per world, defined by the console's "region"
// verb. Enabled only when named on the stand-in server's command line.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(), k -> new RegionManager());
	}
}
