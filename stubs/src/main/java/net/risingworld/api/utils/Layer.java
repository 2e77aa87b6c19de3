/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

public class Layer {
	public static int getBitmask(int... layers) {
		int mask = 0;
		for(int layer : layers) {
			mask |= 1 << layer;
		}
		return mask;
	}
}
