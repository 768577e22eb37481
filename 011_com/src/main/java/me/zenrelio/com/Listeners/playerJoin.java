/*
 * Rewards votes that arrived while a player was offline. When that player joins, the handler looks
 * up their name in the plugin's shared offlinePlayerVotes map, reads the reward settings from the
 * config, and passes them with the stored vote count to Methods.offlineVote.
 */
package me.zenrelio.com.Listeners;

import java.util.List;

import me.zenrelio.com.LegendaryVoting;
import me.zenrelio.com.Methods;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class playerJoin implements Listener
{
    LegendaryVoting plugin;
    public playerJoin(LegendaryVoting instance) {
        this.plugin = instance;
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        if (plugin.offlinePlayerVotes.containsKey(e.getPlayer().getName())){
            // The entry is removed at the end of each pass, so the loop body runs once per join.
            while(plugin.offlinePlayerVotes.containsKey(e.getPlayer().getName())) {
                List<String> items = plugin.getConfig().getStringList("Rewards.Items.List");
                boolean itemsenabled = plugin.getConfig().getBoolean("Rewards.Items.Enabled");
                boolean moneyenabled = plugin.getConfig().getBoolean("Rewards.Money.Enabled");
                double money = plugin.getConfig().getDouble("Rewards.Money.Amount");
                // The stored count multiplies both the money and the item amounts inside
                // offlineVote.
                int voted = plugin.offlinePlayerVotes.get(e.getPlayer().getName());
                Methods.offlineVote(e.getPlayer(), money,items,moneyenabled,itemsenabled,voted);
                e.getPlayer().sendMessage(ChatColor.GOLD + "You were offline while you voted! Check your inventory for your items");
                plugin.offlinePlayerVotes.remove(e.getPlayer().getName());
            }
        }
    }

}
