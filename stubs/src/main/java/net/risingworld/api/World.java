/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api;

import java.io.File;

import net.risingworld.api.objects.world.Chunk;
import standin.Host;

public class World {
	public static String getWorldType() {
		return "Default";
	}

	public static File getWorldFolder() {
		return Host.worldFolder();
	}

	public static File getWorldsFolder() {
		return Host.worldFolder().getParentFile();
	}

	public static String getName() {
		return Host.worldFolder().getName();
	}

	public static String[] getDisabledNpcs() {
		return new String[0];
	}

	public static Chunk getChunk(int x, int z) {
		return new Chunk();
	}
}
