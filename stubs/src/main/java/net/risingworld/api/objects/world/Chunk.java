/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.objects.world;

/** The stand-in's world is flat: its surface lies at height 0, texture 0. */
public class Chunk {
	public float getLODSurfaceLevel(int x, int z, boolean interpolate) {
		return 0f;
	}

	public byte getLODSurfaceTexture(int x, int z) {
		return 0;
	}
}
