/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

/** Common part of the style properties: a value (or a keyword), null while unset. */
public abstract class StyleValue {
	protected Object value;

	public void set(StyleKeyword keyword) {
		value = keyword;
	}

	boolean isSet() {
		return value != null;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
