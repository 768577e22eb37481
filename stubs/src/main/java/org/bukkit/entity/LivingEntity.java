// Stand-in for Bukkit's LivingEntity: health, the last damage, the killer and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;

public abstract class LivingEntity extends Entity {
	private double health = 20;
	private EntityDamageEvent lastDamage;
	private Player killer;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public double getHealth() { return health; }

	/**
	 * Takes any value here; Bukkit throws for health below zero or above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }

	public EntityDamageEvent getLastDamageCause() { return lastDamage; }

	public void setLastDamageCause(EntityDamageEvent e) { lastDamage = e; }

	public Player getKiller() { return killer; }

	public void setKiller(Player killer) { this.killer = killer; }

	public boolean addPotionEffect(PotionEffect effect) {
		effects.removeIf(e -> e.getType() == effect.getType());
		effects.add(effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects); }
}
