/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

import net.risingworld.api.utils.ColorRGBA;

public class StyleColor extends StyleValue {
	public void set(ColorRGBA color) {
		value = new ColorRGBA(color);
	}

	/** From 0xRRGGBBAA. */
	public void set(int rgba) {
		value = new ColorRGBA(rgba);
	}

	public void set(float r, float g, float b, float a) {
		value = new ColorRGBA(r, g, b, a);
	}

	public ColorRGBA get() {
		return value instanceof ColorRGBA ? (ColorRGBA) value : new ColorRGBA(ColorRGBA.Clear);
	}

	@Override
	public String toString() {
		return value instanceof ColorRGBA ? String.format("%08x", ((ColorRGBA) value).toIntRGBA()) : super.toString();
	}
}
