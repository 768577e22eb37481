/*
 * Rewrites the damage a player takes from another entity, replacing it with an integer read from
 * the plugin configuration under a "Damage." key chosen by the damager's kind. The server calls
 * the single handler once per entity-on-entity hit, and each call reads the configuration through
 * the plugin given to the constructor. Hits on non-players, and damagers that match no branch,
 * keep their original damage.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryDamager;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamage implements Listener{
	
	/**
	 * Set once by the constructor; every handled hit reads the configuration through it.
	 */
	LegendaryDamager plugin;
	
	public EntityDamage(LegendaryDamager instance){
		plugin = instance;
	}
	 
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent e){
    
        // Only players are affected; mobs hitting other mobs pass through untouched.
        if(e.getEntity() instanceof Player){
        	
        	 // For ranged attacks this is the projectile rather than the shooter, which is why
        	 // arrows and fireballs get their own branches further down.
        	 Entity mob = e.getDamager();
        	
        	// Branch order matters because instanceof also matches subtypes: PigZombie extends
        	// Zombie in Bukkit, so pig zombies land here and the type name picks their setting.
        	if(mob instanceof Zombie){
        		if(mob.getType().toString().equals("PIG_ZOMBIE")){
        			// The value replaces the damage outright; if the key is absent, getInt yields
        			// 0 and the hit does no damage.
        			e.setDamage(plugin.getConfig().getInt("Damage.PigZombie"));
        		}else if(mob.getType().toString().equals("ZOMBIE")){
        			e.setDamage(plugin.getConfig().getInt("Damage.Zombie"));
        		}else{
        			// Any other zombie kind falls back to the plain zombie setting.
        			e.setDamage(plugin.getConfig().getInt("Damage.Zombie"));
        		}
        	}else if(mob instanceof PigZombie){
        		e.setDamage(plugin.getConfig().getInt("Damage.PigZombie"));
        	}else if(mob instanceof Skeleton){
        		e.setDamage(plugin.getConfig().getInt("Damage.Skeleton"));
        	}else if(mob instanceof Creeper){
        		e.setDamage(plugin.getConfig().getInt("Damage.Creeper"));
        	}else if(mob instanceof Ghast){
        		e.setDamage(plugin.getConfig().getInt("Damage.Ghast"));
        	}else if(mob instanceof MagmaCube){
        		// A magma cube is also a Slime, so this branch comes before the Slime branch and
        		// claims magma cubes first.
        		e.setDamage(plugin.getConfig().getInt("Damage.MagmaCube"));
        	}else if(mob instanceof Slime){
        		if(mob.getType().toString().equals("MAGMA_CUBE")){
        			e.setDamage(plugin.getConfig().getInt("Damage.MagmaCube"));
        		}else if(mob.getType().toString().equals("SLIME")){
        			e.setDamage(plugin.getConfig().getInt("Damage.Slime"));
        		}else{
        			e.setDamage(plugin.getConfig().getInt("Damage.Slime"));
        		}
        	}else if(mob instanceof Wolf){
        		e.setDamage(plugin.getConfig().getInt("Damage.Wolf"));
        	}else if(mob instanceof Spider && !(mob instanceof CaveSpider)){
        		// CaveSpider is a subtype of Spider and has its own setting below
        		e.setDamage(plugin.getConfig().getInt("Damage.Spider"));
        	}else if(mob instanceof CaveSpider){
        		e.setDamage(plugin.getConfig().getInt("Damage.CaveSpider"));
        	}else if(mob instanceof Giant){
        		e.setDamage(plugin.getConfig().getInt("Damage.Giant"));
        	}else if(mob instanceof Blaze){
        		e.setDamage(plugin.getConfig().getInt("Damage.Blaze"));
        	}else if(mob instanceof Silverfish){
        		e.setDamage(plugin.getConfig().getInt("Damage.Silverfish"));
        	}else if(mob instanceof Enderman){
        		e.setDamage(plugin.getConfig().getInt("Damage.Enderman"));
        	}else if(mob instanceof EnderDragon){
        		e.setDamage(plugin.getConfig().getInt("Damage.EnderDragon"));
        	}else if (mob.getType().toString().equals("ARROW")) {
        		
                Projectile arrow = (Arrow) mob;
                // Only arrows shot by a skeleton are rescaled; arrows with any other shooter, or
                // none, keep their damage. For example, with Damage.Skeleton at 6, a skeleton
                // arrow deals 6 however far the bow was drawn.
                if (arrow.getShooter() != null && arrow.getShooter().getType().toString().equals("SKELETON")) {
               	e.setDamage(plugin.getConfig().getInt("Damage.Skeleton")); 
                }
                
        	    
        	}else if(mob.getType().toString().equals("SMALL_FIREBALL")){
        		// Small fireballs are the blaze's projectile, so they reuse the blaze setting; the
        		// large fireball below reuses the ghast one.
        		e.setDamage(plugin.getConfig().getInt("Damage.Blaze"));
        		
        	}else if(mob.getType().toString().equals("FIREBALL")){
        		e.setDamage(plugin.getConfig().getInt("Damage.Ghast"));
        	}else if(mob instanceof IronGolem){
        		e.setDamage(plugin.getConfig().getInt("Damage.IronGolem"));
        	}else if(mob instanceof WitherSkull){
        		// The wither's skull projectile and the wither's own hit share one setting.
        		e.setDamage(plugin.getConfig().getInt("Damage.WitherBoss"));
        	}else if(mob instanceof Wither){
        		e.setDamage(plugin.getConfig().getInt("Damage.WitherBoss"));
        		
        	}
		       
        }
		
	}

}
