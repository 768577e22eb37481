/*
 * Handles the orelogs command by sending a sender who holds the LegendaryOreLogs.Logs permission
 * each tracked player's mined ore and vein counts. All figures are read from maps on the plugin
 * instance passed to the constructor; the block-break listener fills those maps, and this class
 * only reads them. Online players are listed first, then players the server knows of who are not
 * online, and a name appears only if it is in the players map. For each listed name, an ore line
 * is sent only when that ore's block-count map holds the name, with the vein count taken from the
 * matching map whose name ends in v.
 */
package me.zenrelio.com.Commands;

import me.zenrelio.com.LegendaryOreLogs;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class orelogs implements CommandExecutor {
	
	/**
	 * Plugin instance whose maps, all keyed by player name, are the only source of the figures
	 * sent here.
	 */
	LegendaryOreLogs plugin;
	public orelogs(LegendaryOreLogs instance){
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The name check means this executor answers only orelogs; any other command routed here
		// gets no message but still returns true.
		if(cmd.getName().equalsIgnoreCase("orelogs")){
			// Without the permission the whole report is skipped and only the refusal message is
			// sent.
			if(sender.hasPermission("LegendaryOreLogs.Logs")){
			sender.sendMessage(ChatColor.GREEN + "Online Players");
			for(Player p: plugin.getServer().getOnlinePlayers()){
				// A name missing from players has never broken an ore, so it is left out of the
				// report entirely.
				if(plugin.players.containsKey(p.getName())){
					sender.sendMessage(ChatColor.RED+p.getName());
					if(plugin.diamonds.containsKey(p.getName())){
					// The vein count is read from diamondsv without a key check of its own, so
					// this line relies on the listener having filled diamondsv for the same name.
					sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.diamonds.get(p.getName())+ChatColor.GRAY+" diamonds in "+ChatColor.RED+plugin.diamondsv.get(p.getName())+ChatColor.GRAY+" veins");
					}
					if(plugin.gold.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.gold.get(p.getName())+ChatColor.GRAY+" gold in "+ChatColor.RED+plugin.goldv.get(p.getName())+ChatColor.GRAY+" veins");
						}
					if(plugin.iron.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.iron.get(p.getName())+ChatColor.GRAY+" iron in "+ChatColor.RED+plugin.ironv.get(p.getName())+ChatColor.GRAY+" veins");
						}
					if(plugin.coal.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.coal.get(p.getName())+ChatColor.GRAY+" coal in "+ChatColor.RED+plugin.coalv.get(p.getName())+ChatColor.GRAY+" veins");
						}
					if(plugin.redstone.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.redstone.get(p.getName())+ChatColor.GRAY+" redstone in "+ChatColor.RED+plugin.redstonev.get(p.getName())+ChatColor.GRAY+" veins");
						}
					if(plugin.lapis.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.lapis.get(p.getName())+ChatColor.GRAY+" lapis in "+ChatColor.RED+plugin.lapisv.get(p.getName())+ChatColor.GRAY+" veins");
						}
					if(plugin.emerald.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.emerald.get(p.getName())+ChatColor.GRAY+" emeralds in "+ChatColor.RED+plugin.emeraldv.get(p.getName())+ChatColor.GRAY+" veins");
						}
				}
			}
			sender.sendMessage(ChatColor.DARK_RED + "Offline Players");
			for(OfflinePlayer p: plugin.getServer().getOfflinePlayers()){
				// getOfflinePlayers can include players who are online now; this check keeps them
				// from being listed a second time under this heading.
				if(!p.isOnline()){
					if(plugin.players.containsKey(p.getName())){
						sender.sendMessage(ChatColor.RED+p.getName());
						if(plugin.diamonds.containsKey(p.getName())){
						sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.diamonds.get(p.getName())+ChatColor.GRAY+" diamonds in "+ChatColor.RED+plugin.diamondsv.get(p.getName())+ChatColor.GRAY+" veins");
						}
						if(plugin.gold.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.gold.get(p.getName())+ChatColor.GRAY+" gold in "+ChatColor.RED+plugin.goldv.get(p.getName())+ChatColor.GRAY+" veins");
							}
						if(plugin.iron.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.iron.get(p.getName())+ChatColor.GRAY+" iron in "+ChatColor.RED+plugin.ironv.get(p.getName())+ChatColor.GRAY+" veins");
							}
						if(plugin.coal.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.coal.get(p.getName())+ChatColor.GRAY+" coal in "+ChatColor.RED+plugin.coalv.get(p.getName())+ChatColor.GRAY+" veins");
							}
						if(plugin.redstone.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.redstone.get(p.getName())+ChatColor.GRAY+" redstone in "+ChatColor.RED+plugin.redstonev.get(p.getName())+ChatColor.GRAY+" veins");
							}
						if(plugin.lapis.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.lapis.get(p.getName())+ChatColor.GRAY+" lapis in "+ChatColor.RED+plugin.lapisv.get(p.getName())+ChatColor.GRAY+" veins");
							}
						if(plugin.emerald.containsKey(p.getName())){
							sender.sendMessage(ChatColor.GRAY+"- Mined "+ChatColor.RED+plugin.emerald.get(p.getName())+ChatColor.GRAY+" emeralds in "+ChatColor.RED+plugin.emeraldv.get(p.getName())+ChatColor.GRAY+" veins");
							}
					}
				}
			}

			}else{
				sender.sendMessage(ChatColor.RED+"You dont have permission!");
				
			}
		}
		// Returning true in every case, refusal included, stops Bukkit from sending the command's
		// usage message.
		return true;
	}
}
