/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.worldelements;

import net.risingworld.api.assets.MaterialAsset;
import net.risingworld.api.assets.ModelAsset;

public class Model extends GameObject {
	private ModelAsset mesh;
	private MaterialAsset material;

	public Model() {
	}

	public Model(ModelAsset mesh, MaterialAsset material) {
		this.mesh = mesh;
		this.material = material;
	}

	public void setMesh(ModelAsset mesh) {
		this.mesh = mesh;
	}

	public void setMaterial(MaterialAsset material) {
		this.material = material;
	}

	@Override
	public String toString() {
		return "Model " + (mesh == null ? "-" : mesh.getPath()) + (material == null ? "" : " " + material);
	}
}
