// Stand-in for Bukkit's Material: the block and item types the parts and their tests name, with
// the old numeric ids that the parts compare.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GRAVEL(13),
	GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LAPIS_ORE(21), MOB_SPAWNER(52),
	DIAMOND_ORE(56), SIGN_POST(63), WALL_SIGN(68), REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74),
	EMERALD_ORE(129), IRON_INGOT(265), GOLD_INGOT(266), DIAMOND(264), DIAMOND_SWORD(276),
	BOW(261), ARROW(262), BREAD(297), SIGN(323), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material matchMaterial(String name) {
		String n = name.toUpperCase().replace(' ', '_');
		for (Material m : values()) {
			if (m.name().equals(n) || String.valueOf(m.id).equals(n)) return m;
		}
		return null;
	}
}
