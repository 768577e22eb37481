// Stand-in for Bukkit's scheduler: tasks run on the ticks that the console's "tick" verb advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<Integer, BukkitTask>();
	private long currentTick;
	private int nextId = 1;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1).getTaskId();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period).getTaskId();
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Runs on the tick loop like a sync task; Bukkit runs async tasks off the main thread.
		return scheduleSyncRepeatingTask(plugin, task, delay, period);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
		tasks.put(t.getTaskId(), t);
		return t;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(t -> t.getOwner() == plugin);
	}

	/** Runs n ticks: each task whose tick has come runs, and a repeating one is due again after its period. */
	public void tick(long n) {
		// Ticks advance only when this is called; a Bukkit server ticks on its own, about twenty
		// times a second.
		for (long i = 0; i < n; i++) {
			currentTick++;
			for (BukkitTask t : new ArrayList<BukkitTask>(tasks.values())) {
				if (t.next > currentTick || !tasks.containsKey(t.getTaskId())) continue;
				if (t.period <= 0) tasks.remove(t.getTaskId());
				else t.next = currentTick + t.period;
				try {
					t.task.run();
				} catch (RuntimeException e) {
					System.out.println("[server] Task " + t.getTaskId() + " of " + t.getOwner().getName() + " failed: " + e);
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
