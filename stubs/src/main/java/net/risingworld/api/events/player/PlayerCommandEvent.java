/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerCommandEvent extends PlayerEvent {
	private final String command;

	public PlayerCommandEvent(Player player, String command) {
		super(player);
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
