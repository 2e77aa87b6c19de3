/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

import net.risingworld.api.assets.TextureAsset;

public class StyleBackground extends StyleValue {
	public void set(TextureAsset texture) {
		value = texture;
	}

	@Override
	public String toString() {
		return value instanceof TextureAsset ? ((TextureAsset) value).getPath() : super.toString();
	}
}
