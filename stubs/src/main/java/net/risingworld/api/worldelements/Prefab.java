/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.worldelements;

import net.risingworld.api.assets.PrefabAsset;

public class Prefab extends GameObject {
	private final PrefabAsset asset;

	public Prefab(PrefabAsset asset) {
		this.asset = asset;
	}

	public void setAnimatorParameter(String animator, String parameter, boolean value) {
	}

	@Override
	public String toString() {
		return "Prefab " + (asset == null ? "-" : asset.getSource());
	}
}
