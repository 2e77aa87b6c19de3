/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.objects;

import net.risingworld.api.utils.Vector3f;

public class Area {
	private final Vector3f start, end;

	public Area(Vector3f start, Vector3f end) {
		this.start = start;
		this.end = end;
	}

	public Vector3f getStartPosition() {
		return new Vector3f(start);
	}

	public Vector3f getEndPosition() {
		return new Vector3f(end);
	}
}
