/*
 * Hands out vote rewards. processVote handles a vote from an online player: it broadcasts and
 * messages, optionally records the vote through Database.addVote, then gives items and money.
 * offlineVote gives the same kinds of rewards, scaled by the number of votes stored while the
 * player was away. Money is deposited through the plugin's static economy into the offline-player
 * record found from the player's name via PUUID. Items come from config strings of the form
 * name:count.
 */
package me.zenrelio.com;

import java.util.List;
import java.util.UUID;

import me.zenrelio.com.Data.Database;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Methods
{
    /**
     * Messages go out first, before the vote is stored or any reward is given; items are given
     * only when islist is true, otherwise a log line is printed instead.
     */
    public static void processVote(Player p,String service, String user,Boolean db, String MSG,String BCAST,Boolean itemsenabled,Boolean moneyenabled,Boolean islist,Double money, List<String> items)
    {
        //send messages.
        messages(p,service,MSG,BCAST);
        //add vote.
        if (db)
            Database.addVote(p);
        //give items.
        if (itemsenabled){
            if (islist){
                giveItems(p, items);
            }else{
                System.out.println("getConfig failed.");
            }
        }
        //give money.
        if (moneyenabled){
            giveMoney(p,money);
        }
    }
   public static void offlineVote(Player p,Double money, List<String> items, boolean moneyenabled, boolean itemsenabled, int voted){
       if (moneyenabled){
           String uid = PUUID.getUUID(p.getName());
           // Pays money times voted in one deposit; for example, 5.0 with 3 stored votes deposits
           // 15.0.
           LegendaryVoting.economy.depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(uid)), money * voted);
       }
       if (itemsenabled){
           for (String item:items){
               // Each entry is split on ':' so "name:count" gives the material name at index 0 and
               // the count at index 1.
               String[] parsedItem = item.split(":");
               String name;
               name = parsedItem[0];
               int count = 0;
               try{
                    // Item counts are scaled by voted the same way, so "name:2" with 3 votes adds
                    // 6 of that item in one stack request.
                    count = Integer.parseInt(parsedItem[1]);
               }catch(NumberFormatException e){
                   System.out.println("Error! tried to parse " + parsedItem[1] + " as an int!");
               }catch(ArrayIndexOutOfBoundsException e){
                   // no ":count" after the name
               }
               // A count that is missing or fails to parse stays 0, so that entry is skipped instead of given.
               if (count > 0)
                p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.matchMaterial(name), count*voted)});
               else
                   System.out.println("Could not give player item.");
           }
       }
   }
    public static void giveMoney(Player p, Double money){
        String uid = PUUID.getUUID(p.getName());
        LegendaryVoting.economy.depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(uid)), money);
    }
    public static void messages(Player p,String service, String MSG,String BCAST){
        Bukkit.getServer().broadcastMessage(BCAST);
        p.sendMessage(MSG);
    }
    /**
     * Uses the same parsing as offlineVote but without scaling: each valid entry adds its count
     * exactly once.
     */
    public static void giveItems(Player player,List<String> items){
        for (String item:items){
            String[] parsedItem = item.split(":");
            String name;
            name = parsedItem[0];
            int count = 0;
            try{
                count = Integer.parseInt(parsedItem[1]);
            }catch(NumberFormatException e){
                System.out.println("Error! tried to parse " + parsedItem[1] + " as an int!");
            }catch(ArrayIndexOutOfBoundsException e){
                // no ":count" after the name: count stays 0 and the entry is skipped
            }
            if (count > 0)
            player.getInventory().addItem(new ItemStack[] { new ItemStack(Material.matchMaterial(name), count)});
            else
            System.out.println("Could not give player item.");
        }
    }

}
