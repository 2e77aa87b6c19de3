/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.MouseButton;

public class PlayerMouseButtonEvent extends PlayerEvent {
	private final MouseButton button;
	private final boolean pressed;

	public PlayerMouseButtonEvent(Player player, MouseButton button, boolean pressed) {
		super(player);
		this.button = button;
		this.pressed = pressed;
	}

	public MouseButton getButton() {
		return button;
	}

	public boolean isPressed() {
		return pressed;
	}
}
