/*
 * Runs the tp and tphere commands for players. tp moves the sender to a named online player, and
 * tphere brings that player to the sender. Each needs its own permission and exactly one argument.
 */
package me.zenrelio.com;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Console senders are refused because both commands use the sender's own position.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("tp")) {
			
			if (p.hasPermission("SpawnX.Teleport")) {

				// Any other argument count, including none, gets the usage line instead.
				if (args.length == 1) {
					// Bukkit.getPlayer gives null when no online player matches, which the branch
					// below reports.
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(ChatColor.RED + "Cant Find Player "
								+ args[0] + "!");
					} else {
						// Here the sender moves. In tphere below the direction is reversed and the
						// target moves to the sender.
						p.teleport(target);
						sender.sendMessage(ChatColor.GREEN + "Teleported To "
								+ target.getName() + "!");
						target.sendMessage(ChatColor.GREEN + p.getName()
								+ " Teleported To You!");
					}
				} else {
					p.sendMessage(ChatColor.RED + "Usage: /tp <player>");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You Do Not Have Permission!");
			}
		}
		if (cmd.getName().equalsIgnoreCase("tphere")) {
			if (p.hasPermission("SpawnX.TeleportHere")) {
				if (args.length == 1) {
					Player othertarget = Bukkit.getPlayer(args[0]);
					if (othertarget == null) {
						sender.sendMessage(ChatColor.RED + "Cant Find Player "
								+ args[0] + "!");
					} else {
						othertarget.teleport(p);
						sender.sendMessage(ChatColor.GREEN + "Teleported "
								+ othertarget.getName() + " To You!");
						othertarget.sendMessage(ChatColor.GREEN + p.getName()
								+ " Teleported You To Them!");
					}
				} else {
					p.sendMessage(ChatColor.RED + "Usage: /tphere <player>");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You Do Not Have Permission!");
			}
		}
		// Always true, so Bukkit never adds its own usage message on top of the replies above.
		return true;
	}
}
