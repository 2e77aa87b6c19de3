/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.events.player.ui;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;

/** A click on a clickable element; button 0 left, 1 right, 2 middle. Mouse positions are not tracked (0). */
public class PlayerUIElementClickEvent extends PlayerEvent {
	private final UIElement element;
	private final int button;
	private final boolean doubleClick;

	public PlayerUIElementClickEvent(Player player, UIElement element, int button, boolean doubleClick) {
		super(player);
		this.element = element;
		this.button = button;
		this.doubleClick = doubleClick;
	}

	public UIElement getUIElement() {
		return element;
	}

	public int getMouseButton() {
		return button;
	}

	public boolean isDoubleClick() {
		return doubleClick;
	}

	public float getAbsoluteMousePositionX() {
		return 0f;
	}

	public float getAbsoluteMousePositionY() {
		return 0f;
	}

	public float getRelativeMousePositionX() {
		return 0f;
	}

	public float getRelativeMousePositionY() {
		return 0f;
	}
}
