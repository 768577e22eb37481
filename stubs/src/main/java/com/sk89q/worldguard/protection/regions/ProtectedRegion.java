// Stand-in for WorldGuard's ProtectedRegion: a cuboid between two corners, both included.
package com.sk89q.worldguard.protection.regions;

/**
 * Concrete cuboid here; in WorldGuard this class is abstract.
 */
public class ProtectedRegion {
	private final String id;
	private final int[] min;
	private final int[] max;

	public ProtectedRegion(String id, int[] a, int[] b) {
		this.id = id;
		this.min = new int[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.min(a[2], b[2])};
		this.max = new int[] {Math.max(a[0], b[0]), Math.max(a[1], b[1]), Math.max(a[2], b[2])};
	}

	public String getId() { return id; }

	public boolean contains(int x, int y, int z) {
		return x >= min[0] && x <= max[0] && y >= min[1] && y <= max[1] && z >= min[2] && z <= max[2];
	}
}
