/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.assets;

public class MaterialAsset {
	public enum Flags {
		DoubleSided
	}

	private final String name;
	private TextureAsset texture;
	private TextureAsset normalMap;

	private MaterialAsset(String name) {
		this.name = name;
	}

	public static MaterialAsset create(String name) {
		return new MaterialAsset(name);
	}

	public void setColor(int rgba) {
	}

	public void setFlags(Flags... flags) {
	}

	public void setTexture(TextureAsset texture) {
		this.texture = texture;
	}

	public void setTextureScale(float x, float y) {
	}

	public void setNormalMap(TextureAsset normalMap) {
		this.normalMap = normalMap;
	}

	public void setNormalMapStrength(float strength) {
	}

	@Override
	public String toString() {
		return name + (texture == null ? "" : " texture " + texture.getPath())
				+ (normalMap == null ? "" : " normal " + normalMap.getPath());
	}
}
