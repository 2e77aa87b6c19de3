/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui;

import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Unit;

public class UILabel extends UIElement {
	private String text = "";

	public UILabel() {
	}

	public UILabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFontSize(float size) {
		style.fontSize.set(size);
	}

	public void setFontSize(float size, Unit unit) {
		style.fontSize.set(size, unit);
	}

	public void setFont(Font font) {
	}
}
