// Stand-in for Bukkit's EntityType: each type with the stand-in class that the console makes for it.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(Player.class), ZOMBIE(Zombie.class), PIG_ZOMBIE(PigZombie.class), SKELETON(Skeleton.class),
	CREEPER(Creeper.class), GHAST(Ghast.class), SLIME(Slime.class), MAGMA_CUBE(MagmaCube.class),
	WOLF(Wolf.class), SPIDER(Spider.class), CAVE_SPIDER(CaveSpider.class), GIANT(Giant.class),
	BLAZE(Blaze.class), SILVERFISH(Silverfish.class), ENDERMAN(Enderman.class),
	ENDER_DRAGON(EnderDragon.class), IRON_GOLEM(IronGolem.class), WITHER(Wither.class),
	ARROW(Arrow.class), SMALL_FIREBALL(SmallFireball.class), FIREBALL(LargeFireball.class),
	WITHER_SKULL(WitherSkull.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() { return entityClass; }

	static EntityType of(Class<?> c) {
		for (EntityType t : values()) {
			if (t.entityClass == c) return t;
		}
		return null;
	}
}
