/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

public class ColorRGBA {
	public static final ColorRGBA White = new ColorRGBA(1, 1, 1, 1);
	public static final ColorRGBA Clear = new ColorRGBA(0, 0, 0, 0);
	public static final ColorRGBA Red = new ColorRGBA(1, 0, 0, 1);
	public static final ColorRGBA Green = new ColorRGBA(0, 1, 0, 1);
	public static final ColorRGBA Blue = new ColorRGBA(0, 0, 1, 1);
	public static final ColorRGBA Grey = new ColorRGBA(0.5f, 0.5f, 0.5f, 1);
	public static final ColorRGBA Black = new ColorRGBA(0, 0, 0, 1);

	public float r, g, b, a;

	public ColorRGBA(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public ColorRGBA(ColorRGBA c) {
		this(c.r, c.g, c.b, c.a);
	}

	/** From 0xRRGGBBAA. */
	public ColorRGBA(int rgba) {
		this((rgba >>> 24) / 255f, (rgba >>> 16 & 0xFF) / 255f, (rgba >>> 8 & 0xFF) / 255f, (rgba & 0xFF) / 255f);
	}

	public int toIntRGBA() {
		return Math.round(r * 255) << 24 | Math.round(g * 255) << 16 | Math.round(b * 255) << 8 | Math.round(a * 255);
	}
}
