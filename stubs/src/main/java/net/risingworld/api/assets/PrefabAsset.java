/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.assets;

public class PrefabAsset {
	private final String source;

	private PrefabAsset(String source) {
		this.source = source;
	}

	/** Null when the bundle has no such asset. */
	public static PrefabAsset loadFromAssetBundle(AssetBundle bundle, String name) {
		String found = bundle == null ? null : bundle.find(name);
		if(found == null) {
			System.err.println("PrefabAsset: no " + name + " in " + (bundle == null ? null : bundle.getPath()));
			return null;
		}
		return new PrefabAsset(bundle.getPath() + "/" + found);
	}

	public String getSource() {
		return source;
	}
}
