/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

public class StyleFloat extends StyleValue {
	public void set(float f) {
		value = f;
	}

	public float get() {
		return value instanceof Float ? (Float) value : 0f;
	}
}
