/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerChatEvent extends PlayerEvent {
	private String chatName;
	private final String message;
	private boolean cancelled;

	public PlayerChatEvent(Player player, String message) {
		super(player);
		this.chatName = player.getName();
		this.message = message;
	}

	public String getPlayerChatName() {
		return chatName;
	}

	public void setPlayerChatName(String chatName) {
		this.chatName = chatName;
	}

	public String getChatMessage() {
		return message;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
