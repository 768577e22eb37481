/*
 * On a player kill, moves a share of the victim's economy balance to the killer and tells both the
 * amount and their new balances.
 */
package me.zenrelio.com.Listeners;

import me.zenrelio.com.LegendaryPvPReward;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDied implements Listener {

    LegendaryPvPReward plugin;

    public PlayerDied(LegendaryPvPReward instance) {
        plugin = instance;

    }

    @EventHandler

    public void onPlayerDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        // getKiller is null for non-player deaths and instanceof fails on null, so only player
        // kills pay.
        if (p.getKiller() instanceof Player) {

            Player killer = e.getEntity().getKiller();
            double playermoney = LegendaryPvPReward.economy.getBalance(p.getName());
            // A balance of 1000 with a config value of 4 gives 250.
            double money = playermoney / plugin.getConfig().getInt("PercentTaken");
            // Rounds to whole units, so 250.5 becomes 251.
            double newMoney = Math.round(money);
            // Zero or negative balances skip the transfer, and only the killer is told.
            if (playermoney > 0) {
            LegendaryPvPReward.economy.withdrawPlayer(p.getName(), newMoney);
            LegendaryPvPReward.economy.depositPlayer(killer.getName(), newMoney);
            p.sendMessage(ChatColor.RED + "You just lost $" + newMoney + " For Getting Killed By " + killer.getName());
            killer.sendMessage(ChatColor.YELLOW + "You just earned $" + newMoney + " for Killing " + p.getName());
            // Read after the transfer so the messages show updated balances.
            double newkillermoney = LegendaryPvPReward.economy.getBalance(killer.getName());
            double newplayermoney = LegendaryPvPReward.economy.getBalance(p.getName());
            killer.sendMessage(ChatColor.GREEN + "You now have a balance of " + newkillermoney);
            p.sendMessage(ChatColor.GREEN + "You now have a balance of " + newplayermoney);
            } else {
                killer.sendMessage(ChatColor.RED + "The player you killed didnt have any money!");
            }
        }
    }

}
