// Stand-in for Bukkit's BukkitRunnable: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getServer().getScheduler().schedule(plugin, this, delay, period);
		return task;
	}

	public void cancel() {
		if (task != null) task.cancel();
	}
}
