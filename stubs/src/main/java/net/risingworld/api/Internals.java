/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api;

import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.style.Style;
import standin.Host;

/** Reaches into the game's own interface, addressed by path. */
public class Internals {
	public static void overwriteUIStyle(Player player, String path, Style style) {
		Host.show(player, "style " + path + " " + style);
	}

	public static void addUIElementToPlayer(Player player, UIElement element, String path) {
		player.addUIElement(element, path);
	}

	public static void forceSyncAsset(Player player, TextureAsset asset) {
	}
}
