// Stand-in for the Vault plugin: always present, it registers the plain economy, permission and
// chat providers below in the ServicesManager.
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	public final Economy economy = new Economy();
	public final Permission permission = new Permission();
	public final Chat chat = new Chat();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, economy);
		getServer().getServicesManager().register(Permission.class, permission);
		getServer().getServicesManager().register(Chat.class, chat);
	}
}
