/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

public class StyleInt extends StyleValue {
	public void set(int i) {
		value = i;
	}

	public int get() {
		return value instanceof Integer ? (Integer) value : 0;
	}
}
