/*
 * Each run reads the message text from the config again, so an edited message takes effect on its
 * next broadcast. Only & followed by 0-9 or a-f becomes a colour code, so "&l" stays as written.
 */
package me.zenrelio.com;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * One timed message: each run broadcasts AutoMessages.Messages.<name>.message.
 */
public class AutoMessages2 extends BukkitRunnable {
	LegendaryMessages plugin;
	String name;
	public AutoMessages2(LegendaryMessages instance, String message) {
		plugin = instance;
		name = message;
	}

	public void run() {
		plugin.getServer().broadcastMessage(plugin.getConfig().getString("AutoMessages.Messages." + name + ".message").
			replaceAll("(&([a-f0-9]))", "\u00A7$2"));
	}
}
