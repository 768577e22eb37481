/*
 * Rewards votes that Votifier delivers. onEnable writes the default config, keeps Vault's economy
 * provider in the static field, and registers the playerJoin listener (built with this plugin) and
 * this class. onVote counts a vote for an offline player in offlinePlayerVotes. For an online
 * player it builds the player and broadcast messages from the config and passes them, with the
 * reward settings, to Methods.processVote.
 */
package me.zenrelio.com;

import java.util.HashMap;

import me.zenrelio.com.Listeners.playerJoin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

public class LegendaryVoting extends JavaPlugin implements Listener
{
    /**
     * Set once by setupEconomy during onEnable and left null when no Economy service is registered
     * at that moment.
     */
    public static Economy economy = null;
    /**
     * Keyed by player name: the votes that arrived while that player was offline.
     */
    public HashMap<String, Integer> offlinePlayerVotes = new HashMap<String, Integer>();

    public void onEnable() {
        // copyDefaults followed by saveConfig writes any default keys missing from config.yml, so
        // the Messages and Rewards paths read in onVote exist on a fresh install.
        getConfig().options().copyDefaults(true);
        saveConfig();
        setupEconomy();
        getServer().getPluginManager().registerEvents(new playerJoin(this), this);
        // This class is registered as well; without it onVote would never receive a VotifierEvent.
        getServer().getPluginManager().registerEvents(this, this);
    }
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
            economy = economyProvider.getProvider();
        return economy != null;
    }
    /**
     * A vote from a voting site: rewarded now when the player is online, else kept until the next join.
     */
    @EventHandler
    public void onVote(VotifierEvent e) {
        Vote vote = e.getVote();
        Player p = getServer().getPlayer(vote.getUsername());
        // A null lookup means no one of that username is online. The vote is then only counted by
        // name, with no message or reward now.
        if (p == null){
            Integer voted = offlinePlayerVotes.get(vote.getUsername());
            // The first vote stores 1 and each later one adds 1, so votes from list-a and list-b
            // while offline leave 2.
            offlinePlayerVotes.put(vote.getUsername(), voted == null ? 1 : voted + 1);
            return;
        }
        // Only an ampersand followed by a lowercase hex digit becomes a section-sign colour code,
        // so "&a" is converted and "&L" stays as typed.
        String MSG = getConfig().getString("Messages.Player").replace("%player%", p.getName()).replace("%service%", vote.getServiceName()).replaceAll("(&([a-f0-9]))", "\u00A7$2");
        String BCAST = getConfig().getString("Messages.Broadcast").replace("%player%", p.getName()).replace("%service%", vote.getServiceName()).replaceAll("(&([a-f0-9]))", "\u00A7$2");
        // Settings are read again on every vote. The boolean before the money amount is true
        // whenever the item list key exists, even when the list is empty.
        Methods.processVote(p, vote.getServiceName(), vote.getUsername(), getConfig().getBoolean("Database.Enabled"), MSG, BCAST,
                getConfig().getBoolean("Rewards.Items.Enabled"), getConfig().getBoolean("Rewards.Money.Enabled"),
                getConfig().getList("Rewards.Items.List") != null, getConfig().getDouble("Rewards.Money.Amount"),
                getConfig().getStringList("Rewards.Items.List"));
    }
}
