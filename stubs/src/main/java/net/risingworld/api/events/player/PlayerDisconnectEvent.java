/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerDisconnectEvent extends PlayerEvent {
	public PlayerDisconnectEvent(Player player) {
		super(player);
	}
}
