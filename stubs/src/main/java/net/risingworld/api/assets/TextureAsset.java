/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.assets;

import java.io.File;

import net.risingworld.api.Plugin;

public class TextureAsset {
	private final String path;

	private TextureAsset(String path) {
		this.path = path;
	}

	/** Null when the bundle has no such asset. */
	public static TextureAsset loadFromAssetBundle(AssetBundle bundle, String name) {
		String found = bundle == null ? null : bundle.find(name);
		if(found == null) {
			System.err.println("TextureAsset: no " + name + " in " + (bundle == null ? null : bundle.getPath()));
			return null;
		}
		return new TextureAsset(bundle.getPath() + "/" + found);
	}

	public static TextureAsset loadFromGame(String path) {
		return new TextureAsset(path);
	}

	/** Null when the file is missing. */
	public static TextureAsset loadFromFile(String path) {
		return new File(path).isFile() ? new TextureAsset(path) : null;
	}

	public static TextureAsset loadFromPlugin(Plugin plugin, String path) {
		return loadFromFile(plugin.getPath() + File.separator + path);
	}

	public String getPath() {
		return path;
	}
}
