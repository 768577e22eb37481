/*
 * Rewrites the MOTD shown in the server list on each ping. It reads the server's configured MOTD
 * through the plugin handle and sends back a copy with ampersand codes converted.
 */
package me.zenrelio.com;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPing
  implements Listener
{
  LegendaryServerMOTD plugin;
  
  public ServerPing(LegendaryServerMOTD instance)
  {
    this.plugin = instance;
  }
  
  @EventHandler
  public void onServerListPing(ServerListPingEvent e)
  {
    // Colors 0-9 and lowercase a-f go through one regex, so "&aHi" becomes "§aHi". Format letters
    // are replaced one by one, and uppercase codes such as "&A" stay unchanged.
    String motd = this.plugin.getServer().getMotd();
    
    // Translate '&' color and format codes into Minecraft's section-sign codes
    e.setMotd(motd.replaceAll("(&([a-f0-9]))", "§$2").replace("&k", String.valueOf(ChatColor.MAGIC)).replace("&n", String.valueOf(ChatColor.UNDERLINE)).replace("&l", String.valueOf(ChatColor.BOLD)).replace("&m", String.valueOf(ChatColor.STRIKETHROUGH)).replace("&o", String.valueOf(ChatColor.ITALIC)).replace("&r", String.valueOf(ChatColor.RESET)));
  }
}
