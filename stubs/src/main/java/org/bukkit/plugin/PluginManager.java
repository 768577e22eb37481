// Stand-in for Bukkit's PluginManager: loads plugins from jars or classes folders (each in its own
// class loader), enables them, keeps their commands and listeners, and calls events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	private static class Handler {
		final Plugin plugin;
		final Class<?> type;
		final int priority;
		final boolean ignoreCancelled;
		final Consumer<Event> call;

		Handler(Plugin plugin, Class<?> type, int priority, boolean ignoreCancelled, Consumer<Event> call) {
			this.plugin = plugin;
			this.type = type;
			this.priority = priority;
			this.ignoreCancelled = ignoreCancelled;
			this.call = call;
		}
	}

	/** A class loader that looks in the plugin's own jar or folder before the server's. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] {url}, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				// Child-first, and it never looks in other plugins' loaders; Bukkit's loader asks
				// the server first and can find classes of other plugins.
				if (c == null) {
					try {
						c = findClass(name);
					} catch (ClassNotFoundException e) {
						c = getParent().loadClass(name);
					}
				}
				return c;
			}
		}

		@Override
		public URL getResource(String name) {
			URL u = findResource(name);
			return u != null ? u : super.getResource(name);
		}
	}

	/** Reads plugin.yml from a jar or classes folder and makes the plugin, not yet enabled. */
	public Plugin load(File file) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		Map<String, Object> yml;
		// A jar without plugin.yml fails with a NullPointerException here; Bukkit reports an
		// InvalidDescriptionException.
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		PluginDescriptionFile d = new PluginDescriptionFile(yml);
		JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
		add(p, d, file);
		return p;
	}

	/** Adds a plugin made here (a stand-in plugin) or by load. */
	public void add(JavaPlugin p, PluginDescriptionFile d, File file) {
		p.init(server, d, new File(new File(server.getRoot(), "plugins"), d.getName()), file);
		plugins.put(d.getName(), p);
		for (Map.Entry<String, Map<String, Object>> c : d.getCommands().entrySet()) {
			Map<String, Object> opts = c.getValue() == null ? new LinkedHashMap<String, Object>() : c.getValue();
			List<String> aliases = new ArrayList<String>();
			Object a = opts.get("aliases");
			if (a instanceof List) {
				for (Object o : (List<?>) a) aliases.add(String.valueOf(o));
			} else if (a != null) {
				aliases.add(String.valueOf(a));
			}
			Object usage = opts.get("usage");
			PluginCommand cmd = new PluginCommand(c.getKey(), usage == null ? null : String.valueOf(usage), p);
			// A name or alias taken earlier stays with its first plugin, and no "plugin:name"
			// fallback label is made, unlike Bukkit, which registers that label for every plugin
			// command.
			commands.putIfAbsent(c.getKey().toLowerCase(), cmd);
			for (String alias : aliases) commands.putIfAbsent(alias.toLowerCase(), cmd);
		}
	}

	/** Enables a plugin unless a plugin it depends on is missing or not enabled. */
	public void enablePlugin(Plugin p) {
		for (String dep : p.getDescription().getDepend()) {
			Plugin d = plugins.get(dep);
			if (d == null || !d.isEnabled()) {
				System.out.println("[server] Could not enable " + p.getName() + ": it depends on " + dep + ", which is missing");
				return;
			}
		}
		System.out.println("[server] Enabling " + p.getDescription().getFullName());
		((JavaPlugin) p).setEnabled(true);
		try {
			p.onEnable();
		} catch (RuntimeException e) {
			System.out.println("[server] Error enabling " + p.getName() + ": " + e);
			e.printStackTrace(System.out);
			disablePlugin(p);
		}
	}

	public void disablePlugin(Plugin p) {
		if (!p.isEnabled()) return;
		((JavaPlugin) p).setEnabled(false);
		System.out.println("[server] Disabling " + p.getDescription().getFullName());
		p.onDisable();
		server.getScheduler().cancelTasks(p);
		handlers.removeIf(h -> h.plugin == p);
	}

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public List<Plugin> getPluginList() { return new ArrayList<Plugin>(plugins.values()); }

	public boolean isPluginEnabled(String name) {
		Plugin p = plugins.get(name);
		return p != null && p.isEnabled();
	}

	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	/** Registers each @EventHandler method of the listener. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods, inherited ones included; Bukkit also takes the class's own
		// non-public handler methods.
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h == null || m.getParameterTypes().length != 1) continue;
			m.setAccessible(true);
			handlers.add(new Handler(plugin, m.getParameterTypes()[0], h.priority().ordinal(), h.ignoreCancelled(), e -> {
				try {
					m.invoke(listener, e);
				} catch (InvocationTargetException ex) {
					throw rethrow(ex.getCause());
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			}));
		}
	}

	/** Bukkit's first event API: one event type, one priority, one listener method. */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		handlers.add(new Handler(plugin, type.getEventClass(), priority.ordinal(), false, e -> type.call(listener, e)));
	}

	/** Calls each handler of a matching type, lowest priority first; a failing handler is logged. */
	public <T extends Event> T callEvent(T event) {
		// Returns the event so callers can read it back; Bukkit's callEvent returns nothing.
		List<Handler> list = new ArrayList<Handler>(handlers);
		list.sort(Comparator.comparingInt(h -> h.priority));
		for (Handler h : list) {
			if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
			if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				h.call.accept(event);
			} catch (RuntimeException e) {
				System.out.println("[server] Could not pass " + event.getEventName() + " to " + h.plugin.getName() + ": " + e);
				e.printStackTrace(System.out);
			}
		}
		return event;
	}

	private static RuntimeException rethrow(Throwable t) {
		if (t instanceof RuntimeException) return (RuntimeException) t;
		if (t instanceof Error) throw (Error) t;
		return new RuntimeException(t);
	}
}
