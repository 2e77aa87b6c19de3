/* Stand-in (stubs/): the host side of a plain replacement of the game server: clock and timers, events, players, world objects, world databases. Not the real server. */
package standin;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import net.risingworld.api.Plugin;
import net.risingworld.api.database.WorldDatabase;
import net.risingworld.api.events.Event;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.general.ShutdownEvent;
import net.risingworld.api.events.player.PlayerChatEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RaycastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.GameObject;

/**
 * One server on one thread. Time moves only in advance(); what a player is shown goes to out, one line
 * each, prefixed by the player's name.
 */
public final class Host {
	/** The shortest step of a repeating timer (one frame). */
	public static final double TICK = 0.02;

	public record PluginInfo(String name, File folder, Map<String, String> description) {
	}

	public static final class Scheduled {
		private final double due;
		private final long order, seq;
		private final Runnable task;
		private boolean done;

		private Scheduled(double due, long order, long seq, Runnable task) {
			this.due = due;
			this.order = order;
			this.seq = seq;
			this.task = task;
		}

		public double due() {
			return due;
		}

		public boolean isDone() {
			return done;
		}

		public void cancel() {
			done = true;
		}
	}

	private static final class Registration {
		final Listener listener;
		final Method method;

		Registration(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}
	}

	private static PrintStream out = System.out;
	private static Properties settings = new Properties();
	private static File worldFolder;
	private static double now;
	private static long orders, seqs;
	/**
	 * Equal due times run by caller order, then creation sequence; the clock here moves only in
	 * advance(), unlike a running game server's.
	 */
	private static final PriorityQueue<Scheduled> queue = new PriorityQueue<>(Comparator
			.comparingDouble((Scheduled s) -> s.due).thenComparingLong(s -> s.order).thenComparingLong(s -> s.seq));
	private static final List<Registration> listeners = new ArrayList<>();
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private static final Map<GameObject, Set<Player>> world = new LinkedHashMap<>();
	private static final Map<WorldDatabase.Target, Connection> databases = new EnumMap<>(WorldDatabase.Target.class);
	private static PluginInfo pending;
	private static boolean stopped;

	private Host() {
	}

	/**
	 * Starts a server on the folder: settings from server.properties, the world Worlds/&lt;World_Name&gt;
	 * with its databases, and the plug-ins of plugins/ (see Plugins).
	 */
	public static void start(File serverFolder, PrintStream output) throws IOException, SQLException {
		out = output;
		stopped = false;
		now = 0;
		queue.clear();
		listeners.clear();
		players.clear();
		plugins.clear();
		world.clear();
		settings = new Properties();
		settings.setProperty("group.default.info_chatnamecolor", "0xFFFFFF");
		settings.setProperty("group.default.info_chatcolor", "0xFFFFFF");
		settings.setProperty("group.default.info_chatrichtext", "true");
		File settingsFile = new File(serverFolder, "server.properties");
		if(settingsFile.exists()) {
			try (FileReader reader = new FileReader(settingsFile)) {
				settings.load(reader);
			}
		}
		worldFolder = new File(serverFolder, "Worlds" + File.separator + settings.getProperty("World_Name", "World"));
		worldFolder.mkdirs();
		openDatabase(WorldDatabase.Target.Players,
				"CREATE TABLE IF NOT EXISTS player (uid TEXT PRIMARY KEY, name TEXT, lastseen INTEGER, playtime INTEGER, `group` TEXT)");
		openDatabase(WorldDatabase.Target.Bans,
				"CREATE TABLE IF NOT EXISTS banlist (uid TEXT, name TEXT, date INTEGER, duration INTEGER)");
		Plugins.load(new File(serverFolder, "plugins"), plugins);
	}

	private static void openDatabase(WorldDatabase.Target target, String table) throws SQLException {
		Connection connection = DriverManager
				.getConnection("jdbc:sqlite:" + new File(worldFolder, target + ".db").getAbsolutePath());
		connection.createStatement().execute(table);
		databases.put(target, connection);
	}

	public static void stop() {
		trigger(new ShutdownEvent());
		plugins.values().forEach(plugin -> {
			try {
				plugin.onDisable();
			} catch(RuntimeException e) {
				report(plugin.getName() + ".onDisable", e);
			}
		});
		for(Connection connection : databases.values()) {
			try {
				connection.close();
			} catch(SQLException e) {
				report("database", e);
			}
		}
		databases.clear();
		stopped = true;
		out.println("server stopped");
	}

	public static boolean isStopped() {
		return stopped;
	}

	static void setPending(PluginInfo info) {
		pending = info;
	}

	/** The descriptor of the plug-in being created by the host; null for one made with new. */
	public static PluginInfo takePluginInfo() {
		PluginInfo info = pending;
		pending = null;
		return info;
	}

	public static Plugin plugin(String name) {
		return plugins.get(name);
	}

	static void print(String line) {
		out.println(line);
	}

	public static void show(Player player, String line) {
		out.println(player.getName() + ": " + line.replace("\n", "\\n"));
	}

	static void report(String where, Throwable e) {
		Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
		out.println("! " + where + ": " + cause);
		cause.printStackTrace();
	}

	// Clock and timers

	public static double now() {
		return now;
	}

	public static long nextOrder() {
		return orders++;
	}

	public static Scheduled schedule(double delay, long order, Runnable task) {
		Scheduled scheduled = new Scheduled(now + Math.max(0, delay), order, seqs++, task);
		queue.add(scheduled);
		return scheduled;
	}

	/** Moves the clock on, running what falls due in order of due time, then start order. */
	public static void advance(double seconds) {
		double target = now + seconds;
		// The 1e-9 slack keeps rounding from holding a timer back: one set at 0.1 with delay 0.2
		// falls due at 0.30000000000000004 yet runs when the clock reaches 0.3.
		for(Scheduled next = queue.peek(); next != null && next.due <= target + 1e-9; next = queue.peek()) {
			queue.poll();
			if(!next.done) {
				now = Math.max(now, next.due);
				next.done = true;
				try {
					next.task.run();
				} catch(RuntimeException e) {
					report("timer", e);
				}
			}
		}
		now = target;
	}

	// Events

	public static void register(Listener listener) {
		// A listener registered twice is kept once; walking up from the class, a name and
		// parameter type already seen is skipped, so an overridden handler runs once, in its
		// subclass form.
		if(listeners.stream().anyMatch(r -> r.listener == listener)) {
			return;
		}
		Set<String> seen = new HashSet<>();
		for(Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
			for(Method method : type.getDeclaredMethods()) {
				if(method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
						&& seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
					method.setAccessible(true);
					listeners.add(new Registration(listener, method));
				}
			}
		}
	}

	public static void unregister(Listener listener) {
		listeners.removeIf(r -> r.listener == listener);
	}

	/** Delivers at once to every listener method whose parameter takes the event; one that throws is reported. */
	public static void trigger(Event event) {
		// Delivery is synchronous; iterating a copy lets a handler unregister listeners, and the
		// contains check skips those removed meanwhile.
		for(Registration r : new ArrayList<>(listeners)) {
			if(listeners.contains(r) && r.method.getParameterTypes()[0].isInstance(event)) {
				try {
					r.method.invoke(r.listener, event);
				} catch(IllegalAccessException | InvocationTargetException e) {
					report(r.listener.getClass().getName() + "." + r.method.getName(), e);
				}
			}
		}
	}

	// Players

	public static Collection<Player> players() {
		return new ArrayList<>(players.values());
	}

	static Player player(String name) {
		Player player = players.get(name);
		if(player == null) {
			out.println("? no player " + name);
		}
		return player;
	}

	/**
	 * A player joins: UID and group from the settings (player.&lt;name&gt;.uid / .group), else the UID the
	 * world knows for the name, else one made from the name; recorded in the world's player table.
	 */
	static void join(String name, String language) throws SQLException {
		if(players.containsKey(name)) {
			out.println("? " + name + " is online");
			return;
		}
		List<String> known = knownPlayers("name", name, "uid");
		// When neither the settings nor the player table know the name, the UID is a fixed base
		// plus the name's hash taken as unsigned 32 bits, so one name always gets the same UID.
		String uid = settings.getProperty("player." + name + ".uid",
				known.isEmpty() ? Long.toString(76561190000000000L + (name.hashCode() & 0xffffffffL)) : known.get(0));
		String group = settings.getProperty("player." + name + ".group", "default");
		try (PreparedStatement update = databases.get(WorldDatabase.Target.Players).prepareStatement(
				"INSERT INTO player (uid, name, lastseen, playtime, `group`) VALUES (?, ?, ?, 0, ?) "
						+ "ON CONFLICT(uid) DO UPDATE SET name = excluded.name, lastseen = excluded.lastseen")) {
			update.setString(1, uid);
			update.setString(2, name);
			update.setLong(3, System.currentTimeMillis() / 1000);
			update.setString(4, group);
			update.executeUpdate();
		}
		Player player = new Player(uid, name, language, group);
		players.put(name, player);
		show(player, "joined as " + uid + ", group " + group + (player.isAdmin() ? ", admin" : ""));
		trigger(new PlayerConnectEvent(player));
		player.setSpawned(true);
		trigger(new PlayerSpawnEvent(player));
	}

	static void leave(Player player) {
		trigger(new PlayerDisconnectEvent(player));
		players.remove(player.getName());
		player.leave();
		world.values().forEach(receivers -> receivers.remove(player));
		// Objects no longer shown to anyone leave the world map.
		world.values().removeIf(Set::isEmpty);
		out.println(player.getName() + " left");
	}

	static void chat(Player player, String text) {
		PlayerChatEvent event = new PlayerChatEvent(player, text);
		trigger(event);
		if(!event.isCancelled()) {
			players().forEach(p -> show(p, "chat " + event.getPlayerChatName() + ": " + text));
		}
	}

	public static String setting(String key) {
		return settings.getProperty(key);
	}

	/** group.&lt;group&gt;.&lt;key&gt;, else group.default.&lt;key&gt;: true/false as Boolean, a number as Integer. */
	public static Object permissionValue(String group, String key) {
		String value = settings.getProperty("group." + group + "." + key, settings.getProperty("group.default." + key));
		// Missing in both gives null; true/false a Boolean; Integer.decode reads hex too, so
		// 0xFFFFFF gives 16777215; other text stays a String.
		if(value == null || value.equals("true") || value.equals("false")) {
			return value == null ? null : Boolean.valueOf(value);
		}
		try {
			return Integer.decode(value);
		} catch(NumberFormatException e) {
			return value;
		}
	}

	/** "default" and every group the settings name. */
	public static String[] permissionGroups() {
		Set<String> groups = new TreeSet<>(List.of("default"));
		settings.stringPropertyNames().forEach(key -> {
			if(key.startsWith("group.")) {
				groups.add(key.substring(6, key.lastIndexOf('.')));
			} else if(key.startsWith("player.") && key.endsWith(".group")) {
				groups.add(settings.getProperty(key));
			}
		});
		return groups.toArray(new String[0]);
	}

	// World

	public static File worldFolder() {
		return worldFolder;
	}

	public static Connection worldDatabase(WorldDatabase.Target target) {
		return databases.get(target);
	}

	/** Column select of the player table's rows whose column where equals value. */
	public static List<String> knownPlayers(String where, String value, String select) {
		List<String> result = new ArrayList<>();
		try (PreparedStatement query = databases.get(WorldDatabase.Target.Players)
				.prepareStatement("SELECT " + select + " FROM player WHERE " + where + " = ?")) {
			query.setString(1, value);
			try (ResultSet rows = query.executeQuery()) {
				while(rows.next()) {
					result.add(rows.getString(1));
				}
			}
		} catch(SQLException e) {
			report("player database", e);
		}
		return result;
	}

	public static void addToWorld(Player player, GameObject object) {
		world.computeIfAbsent(object, o -> new LinkedHashSet<>()).add(player);
	}

	public static void removeFromWorld(Player player, GameObject object) {
		Set<Player> receivers = world.get(object);
		if(receivers != null && receivers.remove(player) && receivers.isEmpty()) {
			world.remove(object);
		}
	}

	/** What the player's ray hits: the aimed object if shown to the player, active and on a layer of the mask. */
	public static RaycastResult raycast(Player player, Object aim, int layerMask) {
		if(aim instanceof Vector3f) {
			return new RaycastResult((Vector3f) aim, null, 0);
		}
		for(Map.Entry<GameObject, Set<Player>> entry : world.entrySet()) {
			// No ray is cast: the hit is the object with the aimed id, searched only among objects
			// shown to this player, and an inactive object hides its whole subtree; the first
			// match decides, so one off the mask gives null.
			GameObject hit = entry.getValue().contains(player) && aim != null ? find(entry.getKey(), (Long) aim) : null;
			if(hit != null) {
				return (layerMask & 1 << hit.getLayer()) != 0
						? new RaycastResult(hit.getWorldPosition(), hit.getWorldPosition(), hit.getID())
						: null;
			}
		}
		return null;
	}

	private static GameObject find(GameObject object, long id) {
		if(!object.isActive()) {
			return null;
		}
		if(object.getID() == id) {
			return object;
		}
		return object.getChilds().stream().map(child -> find(child, id)).filter(o -> o != null).findFirst()
				.orElse(null);
	}

	public static String describe(GameObject object) {
		Vector3f p = object.getLocalPosition();
		return object.getID() + " " + object + " at " + number(p.x) + " " + number(p.y) + " " + number(p.z);
	}

	/** The world's objects (those shown to a player) with their children, one line each. */
	static void printWorld() {
		world.forEach((object, receivers) -> printObject(object, "",
				" for " + String.join(",", receivers.stream().map(Player::getName).toList())));
	}

	private static void printObject(GameObject object, String indent, String receivers) {
		Quaternion q = object.getLocalRotation();
		float[] angles = q.toAngles();
		Vector3f scale = object.getLocalScale();
		out.println(indent + "object " + describe(object) + " rot " + number(angles[0]) + " " + number(angles[1]) + " "
				+ number(angles[2])
				+ " scale " + number(scale.x) + " " + number(scale.y) + " " + number(scale.z) + " layer "
				+ object.getLayer() + (object.isActive() ? "" : " inactive") + receivers);
		object.getChilds().forEach(child -> printObject(child, indent + "  ", ""));
	}

	/** The simple name of the object's class, or of the first named superclass of an anonymous one. */
	public static String typeName(Object object) {
		Class<?> type = object.getClass();
		while(type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}

	private static String number(float f) {
		// Two decimals with trailing zeros cut: 1.50 gives 1.5, 2.00 gives 2, and -0.001 gives
		// -0.00, then -0, then 0.
		String s = String.format(java.util.Locale.ROOT, "%.2f", f).replaceAll("\\.?0+$", "");
		return s.equals("-0") ? "0" : s;
	}
}
