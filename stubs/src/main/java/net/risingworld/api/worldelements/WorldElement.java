/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.worldelements;

public abstract class WorldElement {
	private static int nextID = 1;

	private final int id = nextID++;

	public int getID() {
		return id;
	}
}
