package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendarySpawners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreak implements Listener
{
	LegendarySpawners plugin;
	
	public BlockBreak(LegendarySpawners instance) 
	{
		this.plugin = instance;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{
		// 52 is the block id of a mob spawner
		if (e.getPlayer().hasPermission("LegendarySpawners.Break") && e.getBlock().getTypeId() == 52)
		{
			//Spawner found. Get chance etc
			int chance = plugin.getConfig().getInt("Chance");
			// The roll spans 0 to Chance, with half odds at each end: at Chance 10, Number 5 wins
			// 1 in 10, but 0 or 10 only 1 in 20. A Number outside that range never wins.
			int number = plugin.getConfig().getInt("Number");
			//Roll a number between 0 and chance and compare it with the configured number
			if (Math.round(chance * Math.random()) == number)
			{
				//Lucky player
				e.getPlayer().sendMessage(ChatColor.GREEN + "Lucky You! You got a spawner");
				ItemStack item = new ItemStack(Material.MOB_SPAWNER,1);
				// The event is not cancelled, so the spawner block still breaks as usual.
				e.getBlock().getWorld().dropItem(e.getBlock().getLocation() , item);
			}
			else
			{
				//Unlucky player
				e.getPlayer().sendMessage(ChatColor.RED + "No Spawner. :( Better Luck Next Time!");
			}
		}
	}
	
}
