/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

public class StyleLength extends StyleValue {
	private Unit unit = Unit.Pixel;

	public void set(float length) {
		set(length, Unit.Pixel);
	}

	public void set(float length, Unit unit) {
		value = length;
		this.unit = unit;
	}

	public float get() {
		return value instanceof Float ? (Float) value : 0f;
	}

	public Unit getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return value instanceof Float ? value + (unit == Unit.Percent ? "%" : "px") : super.toString();
	}
}
