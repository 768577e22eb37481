// Stand-in for Bukkit's PotionEffectType: the effects the parts name.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION,
	REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS,
	NIGHT_VISION, HUNGER, WEAKNESS, POISON, WITHER;

	public String getName() { return name(); }
}
