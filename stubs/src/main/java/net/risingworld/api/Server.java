/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api;

import net.risingworld.api.objects.Area;
import net.risingworld.api.objects.Player;
import standin.Host;

public class Server {
	public static String getBuild() {
		return "stand-in";
	}

	public static Area[] getAllAreas() {
		return new Area[0];
	}

	public static String[] getAllPermissionGroups() {
		return Host.permissionGroups();
	}

	public static WeatherDefs.Weather getCurrentWeather() {
		WeatherDefs.Weather weather = new WeatherDefs.Weather();
		weather.name = "Clear";
		return weather;
	}

	public static WeatherDefs.Weather[] getNextWeather() {
		return new WeatherDefs.Weather[0];
	}

	public static String getPlatform() {
		return System.getProperty("os.name");
	}

	public static Player[] getAllPlayers() {
		return Host.players().toArray(new Player[0]);
	}

	public static Player getPlayerByUID(String uid) {
		return Host.players().stream().filter(p -> p.getUID().equals(uid)).findFirst().orElse(null);
	}

	/** A setting of the server's settings file, or null. */
	public static String getOption(String key) {
		return Host.setting(key);
	}

	/** The UIDs the world's player database knows under this name. */
	public static String[] getLastKnownPlayerUIDs(String name) {
		return Host.knownPlayers("name", name, "uid").toArray(new String[0]);
	}

	public static String getLastKnownPlayerName(String uid) {
		return Host.knownPlayers("uid", uid, "name").stream().findFirst().orElse(null);
	}
}
