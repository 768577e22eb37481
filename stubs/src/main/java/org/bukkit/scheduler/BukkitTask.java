// Stand-in for Bukkit's BukkitTask: one scheduled task.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Has no isSync as Bukkit's BukkitTask does; every task here runs on the tick loop.
 */
public class BukkitTask {
	private final int id;
	private final Plugin owner;
	final Runnable task;
	long next;
	final long period;

	BukkitTask(int id, Plugin owner, Runnable task, long next, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.next = next;
		this.period = period;
	}

	public int getTaskId() { return id; }

	public Plugin getOwner() { return owner; }

	public void cancel() {
		Bukkit.getServer().getScheduler().cancelTask(id);
	}
}
