// Stand-in for Bukkit's Event, with the first event API's Type and Priority.
package org.bukkit.event;

import java.util.function.BiConsumer;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}

	/** The first event API's event types: the event class and the listener method each calls. */
	public enum Type {
		PLAYER_JOIN(PlayerJoinEvent.class, (l, e) -> ((PlayerListener) l).onPlayerJoin((PlayerJoinEvent) e));

		private final Class<? extends Event> eventClass;
		private final BiConsumer<Listener, Event> call;

		Type(Class<? extends Event> eventClass, BiConsumer<Listener, Event> call) {
			this.eventClass = eventClass;
			this.call = call;
		}

		public Class<? extends Event> getEventClass() { return eventClass; }

		public void call(Listener l, Event e) { call.accept(l, e); }
	}

	/** The first event API's priorities, in the order they run. */
	public enum Priority {
		Lowest, Low, Normal, High, Highest, Monitor
	}
}
