/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui.style;

public class StyleEnum<E extends Enum<E>> extends StyleValue {
	private final E initial;

	public StyleEnum(E initial) {
		this.initial = initial;
	}

	public void set(E e) {
		value = e;
	}

	@SuppressWarnings("unchecked")
	public E get() {
		return value instanceof Enum ? (E) value : initial;
	}
}
