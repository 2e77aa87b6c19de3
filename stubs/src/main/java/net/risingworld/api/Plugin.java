/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api;

import java.util.Map;

import net.risingworld.api.database.WorldDatabase;
import net.risingworld.api.events.Event;
import net.risingworld.api.events.Listener;
import standin.Host;

/** A plug-in as the host loads it: name, folder and descriptor; events go through the host. */
public abstract class Plugin {
	private final String name;
	private final String path;
	private final Map<String, String> description;

	protected Plugin() {
		Host.PluginInfo info = Host.takePluginInfo();
		name = info == null ? getClass().getSimpleName() : info.name();
		path = info == null ? null : info.folder().getAbsolutePath();
		description = info == null ? Map.of() : info.description();
	}

	public abstract void onEnable();

	public void onDisable() {
	}

	public void registerEventListener(Listener listener) {
		Host.register(listener);
	}

	public void unregisterEventListener(Listener listener) {
		Host.unregister(listener);
	}

	public void triggerEvent(Event event) {
		Host.trigger(event);
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getDescription(String key) {
		return description.get(key);
	}

	public Plugin getPluginByName(String name) {
		return Host.plugin(name);
	}

	public WorldDatabase getWorldDatabase(WorldDatabase.Target target) {
		return new WorldDatabase(Host.worldDatabase(target));
	}
}
