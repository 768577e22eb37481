/*
 * Replaces the server's death message with a broadcast chosen from config by how the player died.
 * With no recorded damage a fixed text is sent. For damage not dealt by an entity, the cause name
 * picks a Blocks or Other message. Otherwise the damaging entity, or the shooter of a projectile,
 * picks a Mobs or Player message. In each config text, %killed% is filled in (and %killer% and
 * %weapon% for player kills) before &-colour codes are converted.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryMessages;

import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Keeps the plugin instance only to reach its config and server for broadcasting.
 */
public class PlayerDeath implements Listener {
	LegendaryMessages plugin;

	public PlayerDeath(LegendaryMessages instance) {
		plugin = instance;
	}

	/**
	 * Runs at default priority and announces by broadcasting directly, not through the event's
	 * death message.
	 */
	@EventHandler
	public void death(PlayerDeathEvent e) {

		// Once the vanilla message is cleared, a path that broadcasts nothing leaves the death
		// unannounced. For example, an entity kill is silent when Death_Message.Enabled is false.
		e.setDeathMessage(null);
		final Player p = e.getEntity();
		EntityDamageEvent damageEvent = p.getLastDamageCause();
		// A death with no recorded damage, such as health set to zero by a plugin, has no cause
		// to name.
		if (damageEvent == null) {
			plugin.getServer().broadcastMessage(p.getName() + " Just Died...");
			return;
		}
		// Environmental deaths are matched on the cause's enum name. This branch does not read
		// Death_Message.Enabled, so these messages go out whatever that setting is.
		if (!(damageEvent instanceof EntityDamageByEntityEvent)) {
			// Any death with cause CONTACT uses the Cactus text.
			if(damageEvent.getCause().toString().equals("CONTACT")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Blocks.Cactus").
					replace("%killed%", p.getName()).replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("BLOCK_EXPLOSION")){
				// BLOCK_EXPLOSION uses the Tnt text. Explosions caused by an entity, such as a
				// creeper, arrive as entity damage and are handled further down.
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Blocks.Tnt").
					replace("%killed%", p.getName()).replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("DROWNING")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Drown").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("FALL")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Fall").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("FIRE")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Fire").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("SUFFOCATION")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Suffocation").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("VOID")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Void").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("STARVATION")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Syarvation").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("SUICIDE")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Suicide").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("MAGIC")){
				// Deaths with cause MAGIC use the Potion text.
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Potion").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("POISON")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Poison").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("LIGHTNING")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Lightening").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else if(damageEvent.getCause().toString().equals("LAVA")){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Other.Lava").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
			}else{
				// Any cause not listed falls back to a fixed text naming the raw cause. For a
				// player named Sam with cause MELTING, this gives "Sam Died! (Cause:(MELTING))".
				plugin.getServer().broadcastMessage(p.getName() + " Died! (Cause:(" + damageEvent.getCause().toString() + "))");

			}
			
			return;
		}

		// This is the entity that dealt the last damage, such as a mob, a wolf or a player, or
		// the one who shot it when it is an arrow or a fireball.
		Entity damager = ((EntityDamageByEntityEvent) damageEvent).getDamager();
		// An arrow or fireball is credited to whoever shot it, so a skeleton's arrow selects the
		// Skeleton text rather than the fallback.
		if (damager instanceof Projectile) {
			damager = ((Projectile) damager).getShooter();
		}
		// This toggle gates only the entity branches below; when it is false, nothing is broadcast
		// for these deaths.
		if(plugin.getConfig().getBoolean("Death_Message.Enabled")){
			// Subtypes are tested before their parents: PigZombie before Zombie, MagmaCube before
			// Slime and CaveSpider before Spider. In Bukkit each of these extends the later type,
			// so swapping any pair would give the parent's text.
			if (damager instanceof PigZombie){
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.PigZombie").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				
				
				} else if (damager instanceof Zombie)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Zombie").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Skeleton)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Skeleton").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Creeper)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Creeper").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Ghast)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Ghast").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Blaze)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Blaze").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof MagmaCube)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.MagmaCube").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Slime)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Slime").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Wolf)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Wolf").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof CaveSpider)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.CaveSpider").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Spider)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Spider").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Silverfish)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Silverfish").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Enderman)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.Enderman").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof EnderDragon)
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Mobs.EnderDragon").
					replace("%killed%", p.getName()).
					replaceAll("(&([a-f0-9]))", "\u00A7$2"));
				else if (damager instanceof Player) {
				// Killer and weapon come from getKiller() rather than from damager. An empty hand,
				// whose material is AIR, is shown as "hand"; any other material is lowercased, so
				// DIAMOND_SWORD gives "diamond_sword".
				if (p.getKiller().getItemInHand().getType().toString().toLowerCase().equals("air"))
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Player").
				replace("%weapon%", "hand").
				replace("%killer%", p.getKiller().getName()).
				replace("%killed%", p.getName()).
				replaceAll("(&([a-f0-9]))", "\u00A7$2"));
						else
				plugin.getServer().broadcastMessage(plugin.getConfig().getString("Death_Message.Messages.Player").
						replace("%weapon%", p.getKiller().getItemInHand().getType().toString().toLowerCase()).
						replace("%killer%", p.getKiller().getName()).
						replace("%killed%", p.getName()).
						replaceAll("(&([a-f0-9]))", "\u00A7$2"));
					} else {
					// Any other damaging entity, such as an iron golem, gets the fixed text.
					plugin.getServer().broadcastMessage(p.getName() + " Just Died...");
					}
		}
	}
}
