/*
 * Plugin entry point: on enable, it registers the server-list ping listener with the server.
 */
package me.zenrelio.com;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryServerMOTD
   extends JavaPlugin
{
  public void onEnable()
  {
    getServer().getPluginManager().registerEvents(new ServerPing(this), this);
  }
}
