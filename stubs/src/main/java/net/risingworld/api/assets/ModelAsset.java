/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.assets;

import java.io.File;

public class ModelAsset {
	public static final ModelAsset CubeFrame = new ModelAsset("CubeFrame");

	private final String path;

	private ModelAsset(String path) {
		this.path = path;
	}

	/** Null when the file is missing. */
	public static ModelAsset loadFromFile(String path) {
		return new File(path).isFile() ? new ModelAsset(path) : null;
	}

	public String getPath() {
		return path;
	}
}
