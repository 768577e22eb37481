/*
 * Counts the ore blocks each player breaks and how many separate veins those blocks came from,
 * keyed by player name, in maps on the plugin instance that the orelogs command reads.
 * onBlockBreak filters for ore, then compares the block with that player's previous ore break,
 * held in blocksnplayer, blockids and blocksntime, to decide whether it starts a new vein. A new
 * vein is counted when the player has no previous ore break, when the type id differs from the
 * previous one, or when the 10 second window since it has passed. Every ore break goes to
 * addBlock, and each new vein goes to addNewVein first.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryOreLogs;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class blockbreak implements Listener{
	LegendaryOreLogs plugin;
	public blockbreak(LegendaryOreLogs instance){
		plugin = instance;
	}
	
	/**
	 * Runs on every block break and changes nothing unless isOre accepts the block's type.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Material m = b.getType();
		Player p = e.getPlayer();
		if(isOre(m)){		
			// Marks the name as tracked so the orelogs report lists it; the stored value is never
			// read.
			if(!plugin.players.containsKey(p.getName())){
				plugin.players.put(p.getName(), "yes");
			}
			// With no previous ore break for this player, this block always opens a new vein and
			// becomes the reference for the next one.
			if(!plugin.blocksnplayer.containsKey(p.getName())){
				addNewVein(b, p);
				addBlock(b, m, p);
				plugin.blocksnplayer.put(p.getName(), b);
				plugin.blocksntime.put(b, System.currentTimeMillis());
				// Stores the type id so the next break can test whether it is the same ore type.
				long id = b.getType().getId();
				plugin.blockids.put(p.getName(), id);
				return;
			}else{
				// Kept so its entry in blocksntime can be removed once this block replaces it.
				Block previousBlock = plugin.blocksnplayer.get(p.getName());
				if(b.getType().getId() == plugin.blockids.get(p.getName())){
					// seconds left of the 10 second window after the previous ore of the same type
					long time = ((plugin.blocksntime.get(plugin.blocksnplayer.get(e.getPlayer().getName())) / 1000) + 10 - (System.currentTimeMillis() / 1000));
					// Example: previous break at 1000.9 s and now 1011.2 s gives 1000 + 10 - 1011
					// = -1, a new vein; at 1010.9 s it gives 0, still the same vein. Both times
					// are truncated to whole seconds, so the real window runs from just over 10 up
					// to 11 seconds depending on the fractions.
					if(time < 0){
						addNewVein(b, p);
						addBlock(b, m, p);
						plugin.blocksnplayer.remove(p.getName());
						// blocksnplayer now points at this block, the reference the next break is
						// timed against.
						plugin.blocksnplayer.put(p.getName(), b);
						if(plugin.blockids.containsKey(p.getName())) plugin.blockids.remove(p.getName());
						long id = b.getType().getId();
						plugin.blockids.put(p.getName(), id);
						// Dropping the old block's timestamp keeps only each player's latest
						// reference block in blocksntime.
						if(plugin.blocksntime.containsKey(previousBlock)) plugin.blocksntime.remove(previousBlock);
						plugin.blocksntime.put(b, System.currentTimeMillis());
					}else{
						// Same type within the window: the block counts but no vein is added, and
						// the reference and its timestamp move to this block, so a steady run of
						// breaks keeps extending the same vein.
						addBlock(b, m, p);
						plugin.blocksnplayer.remove(p.getName());
						plugin.blocksnplayer.put(p.getName(), b);
						if(plugin.blockids.containsKey(p.getName())) plugin.blockids.remove(p.getName());
						long id = b.getType().getId();
						plugin.blockids.put(p.getName(), id);
						if(plugin.blocksntime.containsKey(previousBlock)) plugin.blocksntime.remove(previousBlock);
						plugin.blocksntime.put(b, System.currentTimeMillis());
					}
				}else{
					// A different ore type always starts a new vein, however little time has
					// passed.
					addNewVein(b, p);
					addBlock(b, m, p);
					plugin.blocksnplayer.remove(p.getName());
					plugin.blocksnplayer.put(p.getName(), b);
					if(plugin.blockids.containsKey(p.getName())) plugin.blockids.remove(p.getName());
					long id = b.getType().getId();
					plugin.blockids.put(p.getName(), id);
					if(plugin.blocksntime.containsKey(previousBlock)) plugin.blocksntime.remove(previousBlock);
					plugin.blocksntime.put(b, System.currentTimeMillis());
				}
			}		
		}
	}
	
	/**
	 * Ids 73 and 74 are tested by number rather than by constant; both also feed the redstone maps
	 * in addNewVein and addBlock.
	 */
	public boolean isOre(Material m){
		if(m.equals(Material.DIAMOND_ORE) || m.equals(Material.IRON_ORE) || m.equals(Material.GOLD_ORE) || m.equals(Material.COAL_ORE) || m.getId() == 73 || m.getId() == 74 || m.equals(Material.LAPIS_ORE) || m.equals(Material.EMERALD_ORE)){
			return true;
		}
		return false;
	}
	
	/**
	 * Adds one to the vein map chosen by the block's numeric type id; each id reaches at most one
	 * map, an id matching none changes nothing, and a missing name starts at 1.
	 */
	public void addNewVein(Block b, Player p){
		//Checking and Logging Veins The Player Mines
		if(b.getType().getId() == 56){
			// Example: a stored count of 3 is replaced by 4.
			if(plugin.diamondsv.containsKey(p.getName())){
				long x = plugin.diamondsv.get(p.getName());
				long y = x + 1;	
				plugin.diamondsv.remove(p.getName());
				plugin.diamondsv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.diamondsv.put(p.getName(), y);
			}
		}
		if(b.getType().getId() == 14){
			if(plugin.goldv.containsKey(p.getName())){
				long x = plugin.goldv.get(p.getName());
				long y = x + 1;	
				plugin.goldv.remove(p.getName());
				plugin.goldv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.goldv.put(p.getName(), y);
			}
		}
		if(b.getType().getId() == 15){
			if(plugin.ironv.containsKey(p.getName())){
				long x = plugin.ironv.get(p.getName());
				long y = x + 1;	
				plugin.ironv.remove(p.getName());
				plugin.ironv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.ironv.put(p.getName(), y);
			}
		}
		if(b.getType().getId() == 16){
			if(plugin.coalv.containsKey(p.getName())){
				long x = plugin.coalv.get(p.getName());
				long y = x + 1;	
				plugin.coalv.remove(p.getName());
				plugin.coalv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.coalv.put(p.getName(), y);
			}
		}
		// Both ids add to the same redstonev total.
		if(b.getType().getId() == 73 || b.getType().getId() == 74){
			if(plugin.redstonev.containsKey(p.getName())){
				long x = plugin.redstonev.get(p.getName());
				long y = x + 1;	
				plugin.redstonev.remove(p.getName());
				plugin.redstonev.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.redstonev.put(p.getName(), y);
			}
		}
		if(b.getType().getId() == 21){
			if(plugin.lapisv.containsKey(p.getName())){
				long x = plugin.lapisv.get(p.getName());
				long y = x + 1;	
				plugin.lapisv.remove(p.getName());
				plugin.lapisv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.lapisv.put(p.getName(), y);
			}
		}
		if(b.getType().getId() == 129){
			if(plugin.emeraldv.containsKey(p.getName())){
				long x = plugin.emeraldv.get(p.getName());
				long y = x + 1;	
				plugin.emeraldv.remove(p.getName());
				plugin.emeraldv.put(p.getName(), y);
			}else{
				long y = 1;
				plugin.emeraldv.put(p.getName(), y);
			}
		}
		//End checking veins;
	}
	
	/**
	 * Adds one to the block-count map chosen by the material, starting a missing name at 1; it
	 * runs on every ore break, whereas addNewVein runs only when a new vein starts.
	 */
	public void addBlock(Block b, Material m, Player p){
		//Checking And Logging Blocks Player Mines
		if(m.equals(Material.DIAMOND_ORE)){
			if(plugin.diamonds.containsKey(p.getName())){
				long x = plugin.diamonds.get(p.getName());
				long y = x + 1;	
				plugin.diamonds.remove(p.getName());
				plugin.diamonds.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.diamonds.put(p.getName(), x);
			}
		}
		if(m.equals(Material.GOLD_ORE)){
			if(plugin.gold.containsKey(p.getName())){
				long x = plugin.gold.get(p.getName());
				long y = x + 1;	
				plugin.gold.remove(p.getName());
				plugin.gold.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.gold.put(p.getName(), x);
			}
		}
		if(m.equals(Material.IRON_ORE)){
			if(plugin.iron.containsKey(p.getName())){
				long x = plugin.iron.get(p.getName());
				long y = x + 1;	
				plugin.iron.remove(p.getName());
				plugin.iron.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.iron.put(p.getName(), x);
			}
		}
		if(m.equals(Material.COAL_ORE)){
			if(plugin.coal.containsKey(p.getName())){
				long x = plugin.coal.get(p.getName());
				long y = x + 1;	
				plugin.coal.remove(p.getName());
				plugin.coal.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.coal.put(p.getName(), x);
			}
		}
		// Both ids share the redstone counter, matching the redstonev handling in addNewVein.
		if(m.getId() == 73 || m.getId() == 74){
			if(plugin.redstone.containsKey(p.getName())){
				long x = plugin.redstone.get(p.getName());
				long y = x + 1;	
				plugin.redstone.remove(p.getName());
				plugin.redstone.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.redstone.put(p.getName(), x);
			}
		}
		if(m.equals(Material.LAPIS_ORE)){
			if(plugin.lapis.containsKey(p.getName())){
				long x = plugin.lapis.get(p.getName());
				long y = x + 1;	
				plugin.lapis.remove(p.getName());
				plugin.lapis.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.lapis.put(p.getName(), x);
			}
		}
		if(m.equals(Material.EMERALD_ORE)){
			if(plugin.emerald.containsKey(p.getName())){
				long x = plugin.emerald.get(p.getName());
				long y = x + 1;	
				plugin.emerald.remove(p.getName());
				plugin.emerald.put(p.getName(), y);
			}else{
				long x = 1;
				plugin.emerald.put(p.getName(), x);
			}
		}
		//End Checking Blocks
	}
}
