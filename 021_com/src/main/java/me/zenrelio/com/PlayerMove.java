package me.zenrelio.com;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Applies the potion effects enabled in the config to any player standing inside the configured
 * WorldGuard region, checking on every move event.
 */
public class PlayerMove implements Listener {

    /**
     * Owning plugin, used to read its config and to look up WorldGuard through its server.
     */
    LegendarySpawnEffects plugin;

    public PlayerMove(LegendarySpawnEffects instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        
        // Information about the player.
        int x = e.getPlayer().getLocation().getBlockX();
        int y = e.getPlayer().getLocation().getBlockY();
        int z = e.getPlayer().getLocation().getBlockZ();
        
        // Regions are stored per world, so the same region name can exist in one world and not
        // another.
        World world = e.getPlayer().getWorld();
            // Make sure we are in region before proceeding.
            
           // Getting the region that is specified in the config.
            String region = plugin.getConfig().getString("WorldGuardRegion");
            
            // Checking if the region exists.
            boolean isRegion = getWorldGuard().getRegionManager(world).hasRegion(region);
            // getRegion gives null for an unknown name, so this check has to come before the
            // contains test.
            if (isRegion) {
                // If the region exists, we check if the player is in the region specified.
                if(getWorldGuard().getRegionManager(world).getRegion(region).contains(x, y, z)) {
                    // If the player is in the region, proceed with grabbing boolean values.
                    boolean blindness = plugin.getConfig().getBoolean("Effects.BLINDNESS");
                    boolean confusion = plugin.getConfig().getBoolean("Effects.CONFUSION");
                    boolean damage_resistance = plugin.getConfig().getBoolean("Effects.DAMAGE_RESISTANCE");
                    boolean fast_digging = plugin.getConfig().getBoolean("Effects.FAST_DIGGING");
                    boolean fire_resistance = plugin.getConfig().getBoolean("Effects.FIRE_RESISTANCE");
                    boolean harm = plugin.getConfig().getBoolean("Effects.HARM");
                    boolean heal = plugin.getConfig().getBoolean("Effects.HEAL");
                    boolean hunger = plugin.getConfig().getBoolean("Effects.HUNGER");
                    boolean increase_damage = plugin.getConfig().getBoolean("Effects.INCREASE_DAMAGE");
                    boolean invisibility = plugin.getConfig().getBoolean("Effects.INVISIBILITY");
                    boolean jump = plugin.getConfig().getBoolean("Effects.JUMP");
                    boolean night_vision = plugin.getConfig().getBoolean("Effects.NIGHT_VISION");
                    boolean poison = plugin.getConfig().getBoolean("Effects.POISON");
                    boolean regeneration = plugin.getConfig().getBoolean("Effects.REGENERATION");
                    boolean slow = plugin.getConfig().getBoolean("Effects.SLOW");
                    boolean slow_digging = plugin.getConfig().getBoolean("Effects.SLOW_DIGGING");
                    boolean speed = plugin.getConfig().getBoolean("Effects.SPEED");
                    boolean water_breathing = plugin.getConfig().getBoolean("Effects.WATER_BREATHING");
                    boolean weakness = plugin.getConfig().getBoolean("Effects.WEAKNESS");
                    boolean wither = plugin.getConfig().getBoolean("Effects.WITHER");
                    
                    // Duration in server ticks, at 20 ticks per second, so a value of 200 gives 10
                    // seconds. A missing key reads as 0 unless a default is supplied.
                    int interval = plugin.getConfig().getInt("Intervals.AddEffectEvery");
                    
                    // Check individually which booleans are enabled.
                    if(increase_damage){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, interval, 1));
                    }
                    
                    if(hunger){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, interval, 1));
                    }
                    
                    // HEAL and HARM act instantly, so the interval has no effect on them, and
                    // level II heals or harms more than level I.
                    if(heal){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, interval, 1));
                    }
                    
                    if(harm){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HARM, interval, 1));
                    }
                    
                    if(blindness){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, interval, 1));
                    }
                    
                    if(confusion){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, interval, 1));
                    }
                    
                    if(damage_resistance){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, interval, 1));
                    }
                    
                    if(fast_digging){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, interval, 1));
                    }
                    
                    if(fire_resistance){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, interval, 1));
                    }
                    
                    if(invisibility){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, interval, 1));
                    }
                    
                    if(jump){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, interval, 1));
                    }
                    
                    if(night_vision){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, interval, 1));
                    }
                    
                    if(poison){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, interval, 1));
                    }
                    
                    if(regeneration){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, interval, 1));
                    }
                    
                    if(slow){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, interval, 1));
                    }
                    
                    if(slow_digging){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, interval, 1));
                    }
                    
                    if(speed){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, interval, 1));
                    }
                    
                    if(water_breathing){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, interval, 1));
                    }
                    
                    if(weakness){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, interval, 1));
                    }
                    
                    if(wither){
                        // If it is enabled, we can add the potion effect.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, interval, 1));
                    }
                }
            }
    }
    
    // Fetching the world guard plugin.
    private WorldGuardPlugin getWorldGuard() {
        // Looked up on every call, not cached, so the result follows whatever is loaded under the
        // name "WorldGuard" at the time.
        Plugin pl = plugin.getServer().getPluginManager().getPlugin("WorldGuard");
        // Null when nothing is registered under that name or when the plugin found there is not a
        // WorldGuardPlugin.
        if (pl == null || !(pl instanceof WorldGuardPlugin)) {
            return null;
        }
        return (WorldGuardPlugin) pl;
    }
}
