/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.collider;

/** Centre (x, y, z) and size (w, h, d). */
public class BoxCollider extends Collider {
	public BoxCollider(float x, float y, float z, float w, float h, float d) {
	}
}
