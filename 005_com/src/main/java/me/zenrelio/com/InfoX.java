/*
 * Plugin entry point: on enable it makes sure a config file exists with its default keys, then
 * attaches one executor per command, handing each this instance so it can reach the config, the
 * server and the shared message strings.
 */
package me.zenrelio.com;

import me.zenrelio.com.Commands.CheckCommand;
import me.zenrelio.com.Commands.DonateCommand;
import me.zenrelio.com.Commands.ForumCommand;
import me.zenrelio.com.Commands.InfoxCommand;
import me.zenrelio.com.Commands.ListCommand;
import me.zenrelio.com.Commands.MumbleCommand;
import me.zenrelio.com.Commands.SetCommand;
import me.zenrelio.com.Commands.TeamSpeakCommand;
import me.zenrelio.com.Commands.VentriloCommand;
import me.zenrelio.com.Commands.WebsiteCommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class InfoX extends JavaPlugin {


        InfoX plugin;
        /**
         * Prepended to most replies; the trailing white code carries into the following text
         * unless that text sets its own colour.
         */
        public String prefix = "[" + ChatColor.BLUE + "Info" + ChatColor.WHITE + "] ";
        public String noperm = ChatColor.RED + "You Dont Have Permission!";        
       
        public InfoX() {
       
        }
       
        @Override
        public void onEnable() {
                        // Runs first so the config file holds its defaults before any executor is
                        // attached.
                        loadConfiguration();
                // getCommand returns null for a name not declared in the plugin descriptor, so
                // each of these names must be declared there or enabling fails.
                getCommand("set").setExecutor(new SetCommand(this));
                getCommand("teamspeak").setExecutor(new TeamSpeakCommand(this));
                getCommand("ventrilo").setExecutor(new VentriloCommand(this));
                getCommand("mumble").setExecutor(new MumbleCommand(this));
                getCommand("website").setExecutor(new WebsiteCommand(this));
                getCommand("forum").setExecutor(new ForumCommand(this));
                getCommand("donate").setExecutor(new DonateCommand(this));
                getCommand("check").setExecutor(new CheckCommand(this));
                getCommand("infox").setExecutor(new InfoxCommand(this));
                getCommand("list").setExecutor(new ListCommand(this));
        }
       
        public void loadConfiguration() {
            // copyDefaults(true) fills in any keys missing from the live config using the defaults
            // JavaPlugin takes from the bundled config.yml, and saveConfig writes the result to
            // the data folder.
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
       
 
}
