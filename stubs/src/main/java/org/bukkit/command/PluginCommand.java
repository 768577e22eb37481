// Stand-in for Bukkit's PluginCommand: a plugin.yml command, run by its executor or else by the
// plugin's own onCommand.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name);
		this.owner = owner;
		this.usage = usage;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owner : executor;
	}

	public Plugin getPlugin() { return owner; }

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled()) return false;
		boolean ok = executor.onCommand(sender, this, label, args);
		if (!ok && usage != null) {
			for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
		}
		return ok;
	}
}
