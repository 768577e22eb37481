package me.zenrelio.com;

import org.bukkit.Bukkit;

public class PUUID
{
    /**
     * The UUID of the player of that name, as the server knows it, as text.
     */
    public static String getUUID(String name){
        return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
    }
}
