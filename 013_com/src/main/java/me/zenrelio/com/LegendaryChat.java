/*
 * Writes the default config, stores Vault's Chat and Permission providers in static fields, and
 * only then registers ChatListener, so the providers are set before any chat event reaches it.
 */
package me.zenrelio.com;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryChat extends JavaPlugin {
	// Vault's providers, read by ChatListener for prefixes, suffixes and the primary group.
	public static Chat chat = null;
	public static Permission permission = null;

	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		chat = getServer().getServicesManager().getRegistration(Chat.class).getProvider();
		permission = getServer().getServicesManager().getRegistration(Permission.class).getProvider();
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
}
