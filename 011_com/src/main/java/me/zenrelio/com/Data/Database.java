package me.zenrelio.com.Data;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Database
{
    /**
     * Adds one to the player's vote count, kept by UUID in votes.yml in the plugin's data folder.
     */
    public static void addVote(Player p){
        File file = new File(Bukkit.getServer().getPluginManager().getPlugin("LegendaryVoting").getDataFolder(), "votes.yml");
        YamlConfiguration votes = YamlConfiguration.loadConfiguration(file);
        String uid = p.getUniqueId().toString();
        votes.set(uid, votes.getInt(uid) + 1);
        try{
            votes.save(file);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
